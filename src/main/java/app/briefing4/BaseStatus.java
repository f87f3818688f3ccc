package app.briefing4;

/**
 * Work record of one service (tax, immigration, social security, certificate of coverage,
 * briefing), as the status cards read it.
 */
public abstract class BaseStatus {

    public abstract int getId();

    public abstract int getPracticeType();

    public abstract int getTypeOfService();

    public abstract String getName();

    public abstract String getPrimaryService();

    public abstract String getCountryCode();
}
