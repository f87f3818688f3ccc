/*
 * A mutable box for a nullable Integer result code. The setter takes a primitive int, so only the
 * constructor can store null.
 */
package app.ui;

public final class ResultCodeHolder {
    private Integer resultCode;

    public final Integer getResultCode() {
        return resultCode;
    }

    public final void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public ResultCodeHolder(Integer resultCode) {
        super();
        this.resultCode = resultCode;
    }
}
