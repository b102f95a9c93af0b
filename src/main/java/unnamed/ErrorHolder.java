package unnamed;

public class ErrorHolder {
    /**
     * getValue never reads this field and never returns.
     */
    public Throwable error;

    // Always throws a NullPointerException.
    public Object getValue() {
        throw null;
    }
}
