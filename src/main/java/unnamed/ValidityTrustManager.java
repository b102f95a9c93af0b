/*
 * Supplies an X509TrustManager for TLS setup. It accepts a server chain only when its first
 * certificate is within its validity period and the platform's default trust manager also accepts
 * the chain. getTrustManagers hands out one shared single-element array built on first use.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class ValidityTrustManager implements X509TrustManager {

  /**
   * Synchronized so that concurrent first calls cannot build two arrays; every caller receives the
   * same array object.
   */
  public static synchronized TrustManager[] getTrustManagers() {
    if (instances == null) {
      instances = new TrustManager[1];
      instances[0] = new ValidityTrustManager();
    }
    return instances;
  }

  public static TrustManager[] instances = null;

  // Platform default trust manager that validates the chain against the system CAs
  private static X509TrustManager systemTrustManager() throws CertificateException {
    // Builds a fresh factory on every call; passing a null KeyStore makes init load the platform's
    // default CA store. Setup errors become a CertificateException, and so does a factory that
    // offers no X509TrustManager.
    try {
      TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      factory.init((KeyStore) null);
      for (TrustManager manager : factory.getTrustManagers()) {
        if (manager instanceof X509TrustManager) {
          return (X509TrustManager) manager;
        }
      }
    } catch (GeneralSecurityException e) {
      throw new CertificateException(e);
    }
    throw new CertificateException("No system trust manager");
  }

  @Override
  public void checkClientTrusted(X509Certificate[] chain, String authType)
      throws CertificateException {

  }

  @Override
  public void checkServerTrusted(X509Certificate[] chain, String authType)
      throws CertificateException {
    // Empty arguments raise IllegalArgumentException rather than CertificateException, so callers
    // see a different exception type for them.
    if (chain == null || chain.length == 0) {
      throw new IllegalArgumentException("parameter is not used");
    }
    if (authType == null || authType.length() == 0) {
      throw new IllegalArgumentException("parameter is not used");
    }
    try {
      // The leaf's date check runs before the chain check. Any failure from either, runtime
      // exceptions included, is replaced by one CertificateException that drops the original
      // cause.
      chain[0].checkValidity();
      systemTrustManager().checkServerTrusted(chain, authType);
    } catch (Exception e) {
      throw new CertificateException("Certificate not valid or trusted.");
    }
  }


  @Override
  public X509Certificate[] getAcceptedIssuers() {
    return new X509Certificate[0];
  }

}
