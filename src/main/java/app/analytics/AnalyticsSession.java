package app.analytics;

import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

/**
 * The device's Android key store, opened and loaded when the start screen is built; each of the
 * key store's failures is thrown to the caller.
 */
public final class AnalyticsSession {
    private final KeyStore keyStore;

    public AnalyticsSession() throws CertificateException, NoSuchAlgorithmException,
            KeyStoreException, IOException {
        keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
    }
}
