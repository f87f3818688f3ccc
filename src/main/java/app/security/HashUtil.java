/*
 * Computes a message digest of a string's UTF-8 bytes and renders it as upper-case hexadecimal.
 * sha256 is the only public entry and fixes the algorithm to SHA-256.
 */
package app.security;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.Charsets;

import java.security.MessageDigest;

public final class HashUtil {

    public static final HashUtil INSTANCE = new HashUtil();

    private HashUtil() {}

    private final String hash(String algorithm, String input) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            byte[] bytes = input.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
            byte[] bytesOfMessage = messageDigest.digest(bytes);
            // Each digest byte becomes two hex characters, so SHA-256's 32 bytes give a
            // 64-character string.
            StringBuilder sb = new StringBuilder(bytesOfMessage.length * 2);
            Intrinsics.checkNotNull(bytesOfMessage);
            // Upper-case hex encoding of the digest
            for (byte b : bytesOfMessage) {
                // Masking after the shift handles negative bytes. For example, 0xA3 is -93, -93 >>
                // 4 is -6, and -6 & 15 is 10, giving "A"; the low nibble 3 then gives "3".
                sb.append("0123456789ABCDEF".charAt((b >> 4) & 15));
                sb.append("0123456789ABCDEF".charAt(b & 15));
            }
            String string = sb.toString();
            Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
            return string;
        } catch (Throwable thrown) {
            // A failure such as NoSuchAlgorithmException is rethrown unchanged, without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    public final String sha256(String input) {
        Intrinsics.checkNotNullParameter(input, "input");
        return hash("SHA-256", input);
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
