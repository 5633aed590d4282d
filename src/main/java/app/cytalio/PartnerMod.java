package app.cytalio;

// a playing habit that can be switched on for the robots (see ValratixGame.setPartnerMods)
public class PartnerMod {
    private final String name;
    private final boolean enabled;

    public PartnerMod(String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
