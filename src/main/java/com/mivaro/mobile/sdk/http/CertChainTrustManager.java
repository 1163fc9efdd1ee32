package com.mivaro.mobile.sdk.http;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Date;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Puts an out-of-order server chain into issuer order before handing it to the default trust
 * manager.
 */
public class CertChainTrustManager implements X509TrustManager  {
    private X509TrustManager delegate = null;

    /**
     * Create a new trust manager backed by the given key store.
     *
     * @throws java.security.KeyStoreException         key store error
     * @throws java.security.NoSuchAlgorithmException  key store error
     */
    public CertChainTrustManager(KeyStore keyStore)
            throws KeyStoreException, NoSuchAlgorithmException {
        TrustManagerFactory tmf =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null key store makes the factory use the system default trust store.
        tmf.init(keyStore);
        TrustManager tms[] = tmf.getTrustManagers();
        if (tms.length == 0) {
            throw new NoSuchAlgorithmException("no trust manager found");
        }
        // Only the first manager is used; later ones are ignored.
        this.delegate = (X509TrustManager) tms[0];
    }

    /**
     * Delegate to the system trust store.
     */
    public void checkClientTrusted(X509Certificate[] certificates, String authType)
            throws CertificateException {
        this.delegate.checkClientTrusted(certificates, authType);
    }

    /**
     * Check a certificate chain for validity, even if out of order.
     */
    public void checkServerTrusted(X509Certificate[] certificates, String authType)
            throws CertificateException {
        if (certificates.length == 0) {
            throw new CertificateException("empty certificate chain");
        }

        int chainLength = certificates.length;
        if (certificates.length > 1) {

            // Check 'issued by' relationship between all certificates
            int i;
            // Example: for [leaf, root, intermediate], the intermediate is swapped into slot 1,
            // giving [leaf, intermediate, root]. The caller's array is reordered in place.
            for (i = 0; i < certificates.length; i++) {
                boolean match = false;
                for (int j = i + 1; j < certificates.length; j++) {
                    if (certificates[i].getIssuerDN().equals(certificates[j].getSubjectDN())) {
                        // Found the certificate that issued this one
                        if (j != i + 1) {
                            // Put the certificate where it belongs in the chain
                            X509Certificate cert = certificates[j];
                            certificates[j] = certificates[i + 1];
                            certificates[i + 1] = cert;
                        }
                        match = true;
                        break;
                    }
                }
                // The last certificate has no later candidates, so the loop always breaks here and
                // i stays below the array length.
                if (!match) break;
            }

            // Leave an expired self-signed certificate at the end of the chain out of the check
            chainLength = i + 1;
            X509Certificate last = certificates[chainLength - 1];
            Date currentDate = new Date();
            if (last.getSubjectDN().equals(last.getIssuerDN()) && currentDate.after(last.getNotAfter())) {
                chainLength--;
            }
        }

        this.delegate.checkServerTrusted(Arrays.copyOf(certificates, chainLength), authType);
    }

    /**
     * Delegate to the system trust store.
     */
    public X509Certificate[] getAcceptedIssuers() {
        return this.delegate.getAcceptedIssuers();
    }

}
