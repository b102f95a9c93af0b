package unnamed;

/**
 * Told how a payment ended: 1 paid, 0 not paid (failed, cancelled or refused).
 */
public interface PayCallback {
    void onPayResult(int resultCode);
}
