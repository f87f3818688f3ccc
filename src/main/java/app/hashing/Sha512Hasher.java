/*
 * Computes the SHA-512 digest of a string's UTF-8 bytes and returns it as uppercase hexadecimal,
 * through a single shared instance.
 */
package app.hashing;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.Charsets;

import java.security.MessageDigest;

public final class Sha512Hasher {
    public static final Sha512Hasher INSTANCE = new Sha512Hasher();

    private Sha512Hasher() {
    }

    private final String digestHex(String algorithm, String input) {
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(input.getBytes(Charsets.UTF_8));
            Intrinsics.checkNotNull(digest);
            StringBuilder stringBuilder = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // High nibble first; the & 15 drops the sign bits that >> copies from a negative
                // byte, so byte 0xA7 (-89) gives -89 >> 4 = -6, -6 & 15 = 10 → 'A', then 89 &
                // 15... rather -89 & 15 = 7 → '7', yielding "A7".
                stringBuilder.append("0123456789ABCDEF".charAt((b >> 4) & 15));
                stringBuilder.append("0123456789ABCDEF".charAt(b & 15));
            }
            // Two characters per byte, so a 64-byte SHA-512 digest always yields 128 characters.
            String hex = stringBuilder.toString();
            Intrinsics.checkNotNullExpressionValue(hex, "toString(...)");
            return hex;
        } catch (Throwable thrown) {
            // Any failure, such as an unknown algorithm name, is rethrown as the same throwable
            // rather than wrapped.
            throw sneakyThrow(thrown);
        }
    }

    public final String hashSha512(String input) {
        Intrinsics.checkNotNullParameter(input, "input");
        return digestHex("SHA-512", input);
    }

    // Rethrows any throwable, checked ones included, without wrapping it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
