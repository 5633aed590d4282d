package app.cytalio;

// the deal a rewarded ad is watched for, by its deal code
public class Deal {
    private final String code;

    public Deal(String code) {
        this.code = code;
    }
}
