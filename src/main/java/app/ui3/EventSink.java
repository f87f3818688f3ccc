/*
 * Receives dispatched argument arrays, each tagged with the Stage it comes from.
 */
package app.ui3;

public interface EventSink {
    void dispatch(Object[] args, Stage stage);

    enum Stage {
        BRIEFING,
        E_SIGN,
        TAX_SUMMARY,
        CANADA_SPOUSE
    }
}
