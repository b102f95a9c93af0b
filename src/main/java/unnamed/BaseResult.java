package unnamed;

/**
 * A reply of the device-data report service: whether it succeeded, the error code it gave, and the
 * result code that its subclass reads from them.
 */
public abstract class BaseResult {
    public boolean success;
    public String errorCode;
    public String errorMessage;

    public abstract int getResultCode();
}
