package app.cytalio;

public class SeatNames {

    // partners sit across: South and North, West and East; the user sits South
    private static final String[] NAMES = {"South (you)", "West", "North", "East"};

    public static String nameOf(int seat) {
        return NAMES[seat];
    }
}
