package app.briefing4;

/**
 * Common base of the stored status records (tax, immigration, certificate of coverage, briefing):
 * the owning status id, its practice type and type of service as ordinals, its name and country.
 */
public abstract class BaseStatus {
    public abstract int getId();

    public abstract int getPracticeType();

    public abstract int getTypeOfService();

    public abstract String getName();

    public abstract String getCountryCode();
}
