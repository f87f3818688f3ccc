package security;

import java.io.IOException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

/**
 * The decryptor FollowMeWorker builds for each run and hands to analytics. It holds no key yet;
 * its constructor declares the key-store failures that the worker catches.
 */
public final class Decryptor {
    public Decryptor() throws NoSuchAlgorithmException, KeyStoreException, IOException {
    }
}
