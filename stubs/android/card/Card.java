/*
 * Stand-in for the card gateway's client-side encryption library (Adyen CSE style), which the
 * build does not rebuild: the called members only. serialize() encrypts the card as the library
 * does, for the public key the backend hands out ("<exponent hex>|<modulus hex>"): the card's JSON
 * under a fresh AES-GCM key, that key under RSA, as "adyenan0_1_1$<key>$<iv+data>" (base64). The
 * stand-in backend decrypts it with its private key.
 */
package card;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.RSAPublicKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public class Card {
    private final JSONObject json;

    private Card(JSONObject json) {
        this.json = json;
    }

    public String serialize(String publicKey) throws GeneralSecurityException {
        if (publicKey == null || !publicKey.contains("|")) throw new GeneralSecurityException("Invalid public key");
        String[] parts = publicKey.split("\\|");
        PublicKey rsa = KeyFactory.getInstance("RSA").generatePublic(
                new RSAPublicKeySpec(new BigInteger(parts[1], 16), new BigInteger(parts[0], 16)));
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(256);
        SecretKey aes = generator.generateKey();
        byte[] iv = new byte[12];
        new SecureRandom().nextBytes(iv);
        Cipher data = Cipher.getInstance("AES/GCM/NoPadding");
        data.init(Cipher.ENCRYPT_MODE, aes, new GCMParameterSpec(128, iv));
        byte[] sealed = data.doFinal(json.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        byte[] ivAndData = new byte[iv.length + sealed.length];
        System.arraycopy(iv, 0, ivAndData, 0, iv.length);
        System.arraycopy(sealed, 0, ivAndData, iv.length, sealed.length);
        Cipher key = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        key.init(Cipher.ENCRYPT_MODE, rsa);
        return "adyenan0_1_1$" + Base64.encodeToString(key.doFinal(aes.getEncoded()), Base64.NO_WRAP)
                + "$" + Base64.encodeToString(ivAndData, Base64.NO_WRAP);
    }

    public static class Builder {
        private final JSONObject json = new JSONObject();

        private Builder put(String key, Object value) {
            try {
                json.put(key, value);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            return this;
        }

        public Builder setNumber(String number) {
            return put("number", number);
        }

        public Builder setHolderName(String holderName) {
            return put("holderName", holderName);
        }

        public Builder setCvv(String cvc) {
            return put("cvc", cvc);
        }

        public Builder setExpiryMonth(String expiryMonth) {
            return put("expiryMonth", expiryMonth);
        }

        public Builder setExpiryYear(String expiryYear) {
            return put("expiryYear", expiryYear);
        }

        public Builder setGenerationTime(Date generationTime) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            return put("generationtime", format.format(generationTime));
        }

        public Card build() {
            return new Card(json);
        }
    }
}
