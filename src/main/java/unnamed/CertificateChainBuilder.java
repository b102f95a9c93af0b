package unnamed;

import java.security.GeneralSecurityException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class CertificateChainBuilder extends CertificateCleaner {

    /**
     * Caps the walk at nine steps; a chain still incomplete after that is rejected.
     */
    private static final int MAX_SIGNERS = 9;

    public final CertificateFinder trustRootFinder;

    public CertificateChainBuilder(CertificateFinder trustRootFinder) {
        this.trustRootFinder = trustRootFinder;
    }

    @Override
    public List<Certificate> buildCertificateChain(List<Certificate> certificates, String unused)
            throws SSLPeerUnverifiedException {
        // The first certificate is taken as the leaf. An empty list makes removeFirst throw
        // NoSuchElementException.
        Deque<Certificate> queue = new ArrayDeque<>(certificates);
        List<Certificate> result = new ArrayList<>();
        result.add(queue.removeFirst());

        boolean foundTrustAnchor = false;
        followUpChain:
        for (int c = 0; c < MAX_SIGNERS; c++) {
            X509Certificate toVerify = (X509Certificate) result.get(result.size() - 1);

            X509Certificate trustAnchor = trustRootFinder.findTrustAnchor(toVerify);
            if (trustAnchor != null) {
                // The anchor is not added again when the lone leaf is itself the anchor.
                if (result.size() > 1 || !toVerify.equals(trustAnchor)) {
                    result.add(trustAnchor); // Intermediate cert is trusted. Retain the trust anchor.
                }

                if (isSignedBy(trustAnchor, trustAnchor)) {
                    return result; // The self-signed cert is a root CA. The chain is complete.
                }
                // Anchors that are not self-signed let the loop look one step further; if nothing
                // signs them, the chain still succeeds.
                foundTrustAnchor = true; // Keep going: look for a chain to a more canonical root.
            } else {
                // Find the certificate that verifies the certificate at the chain's end.
                Iterator<Certificate> iterator = queue.iterator();
                while (iterator.hasNext()) {
                    X509Certificate signingCert = (X509Certificate) iterator.next();
                    if (isSignedBy(toVerify, signingCert)) {
                        // Removing the match means each presented certificate is used at most
                        // once, so the walk cannot loop.
                        iterator.remove();
                        result.add(signingCert); // The signing certificate is found.
                        continue followUpChain;
                    }
                }

                // This is the end of the line. This certificate is not signed by another from this chain.
                if (!foundTrustAnchor) {
                    throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + toVerify);
                }
                return result;
            }
        }

        throw new SSLPeerUnverifiedException("Certificate chain too long: " + result);
    }

    /** Returns true if {@code terminalCert} was signed by {@code signingCert}. */
    public final boolean isSignedBy(X509Certificate terminalCert, X509Certificate signingCert) {
        // Cheap name comparison before the costly signature check.
        if (!terminalCert.getIssuerDN().equals(signingCert.getSubjectDN())) {
            return false;
        }
        try {
            // 比较两个证书的issuerdn，相同，则进行验签
            terminalCert.verify(signingCert.getPublicKey());
            return true;
        } catch (GeneralSecurityException verifyFailed) {
            return false;
        }
    }

    /**
     * Equality and hash depend only on trustRootFinder.
     */
    @Override public boolean equals(Object other) {
        return other == this || other instanceof CertificateChainBuilder
                && ((CertificateChainBuilder) other).trustRootFinder.equals(trustRootFinder);
    }

    @Override public int hashCode() {
        return trustRootFinder.hashCode();
    }
}
