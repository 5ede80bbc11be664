/*
 * Hashes a string with SHA-256 and returns the digest bytes decoded as a String, or an empty
 * string without SHA-256.
 */
package app.discovery;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

class DigestHasher {

    MessageDigest digest;

    DigestHasher() {
        try {
            this.digest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
        }
    }

    String hash(String content) {
        String data = "";
        if (digest != null) {
            // Clears any state left from an earlier call.
            this.digest.reset();
            digest.update(content.getBytes());
            data = new String(digest.digest());
        }
        return data;
    }
}
