/*
 * A mutable box around one String, set by the constructor and replaceable through setValue; null
 * is accepted.
 */
package app.ui;

public final class StringHolder {
    private String value;

    public final String getValue() {
        return value;
    }

    public final void setValue(String value) {
        this.value = value;
    }

    public StringHolder(String string) {
        super();
        value = string;
    }
}
