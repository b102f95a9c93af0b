/*
 * Indexes a set of X.509 certificates by subject name so the issuer of a given certificate can be
 * found. The constructor groups the certificates under their subject principal, and findIssuer
 * looks up the certificate's issuer name among those subjects. It returns the first candidate
 * whose public key verifies the certificate's signature. Equality and hashing both go through the
 * subject map.
 */
package unnamed;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

public final class CertificateIssuerIndex implements CertificateFinder {
    public final Map<X500Principal, Set<X509Certificate>> certsBySubject = new LinkedHashMap<>();

    public CertificateIssuerIndex(X509Certificate... certs) {
        for (X509Certificate cert : certs) {
            X500Principal subject = cert.getSubjectX500Principal();
            Set<X509Certificate> subjectCerts = certsBySubject.get(subject);

            if (subjectCerts == null) {
                // A set per subject keeps duplicate certificates only once, and its iteration
                // order decides which candidate is tried first.
                subjectCerts = new LinkedHashSet<>(1);
                certsBySubject.put(subject, subjectCerts);
            }

            subjectCerts.add(cert);
        }
    }

    @Override
    public X509Certificate findIssuer(X509Certificate cert) {
        X500Principal issuer = cert.getIssuerX500Principal();
        Set<X509Certificate> issuerCerts = certsBySubject.get(issuer);

        if (issuerCerts != null) {
            for (X509Certificate issuerCert : issuerCerts) {
                PublicKey issuerPublicKey = issuerCert.getPublicKey();

                // Any verification failure, such as a wrong key or an unsupported algorithm, moves
                // on to the next certificate with that subject.
                try {
                    cert.verify(issuerPublicKey);
                    return issuerCert;
                } catch (Exception ignored) {
                }
            }
        }

        // Null means no certificate carries the issuer name, or none of their keys verified the
        // signature.
        return null;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CertificateIssuerIndex)) return false;
        return ((CertificateIssuerIndex) other).certsBySubject.equals(certsBySubject);
    }

    @Override
    public int hashCode() {
        return certsBySubject.hashCode();
    }
}
