package unnamed;

/**
 * Receives the auth code of an Alipay authorization that succeeded.
 */
public interface AlipayAuthCallback {
    void onAuthCode(String code);
}
