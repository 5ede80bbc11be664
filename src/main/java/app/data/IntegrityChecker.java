/*
 * Runs a SafetyNet device attestation and reports the result. checkIntegrity builds a
 * random-prefixed nonce and asks SafetyNet to attest it; on success verifyAttestation posts the
 * JWS to AttestationApi and combines the server's verified flag with the basicIntegrity claim
 * decoded from the JWS payload. The combined flag is stored in SessionPrefs, logged to
 * AnalyticsTracker as Valid or Invalid, and passed with the advice text to the IntegrityCallback.
 * After an attestation is requested, each path that ends before the callback logs Failed instead.
 */
package app.data;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.valnodor.digital.MyApp;
import com.valnodor.digital.R;
import com.valnodor.digital.network.models.gson.AttestationGson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Locale;

import javax.inject.Inject;

import analytics.AnalyticsTracker;
import api.AttestationApi;
import app.common.SessionPrefs;
import app.network.JsonRequestBodies;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IntegrityChecker {

    /**
     * Only name() reaches analytics: Valid or Invalid after the payload is decoded, Failed
     * otherwise.
     */
    private enum IntegrityStatus {
        Valid, Invalid, Failed
    }

    /**
     * The verified argument is true only when both the server verdict and basicIntegrity are true;
     * advice is "" when the payload has no advice field.
     */
    public interface IntegrityCallback {
        void onResult(boolean verified, String advice);
    }

    /**
     * Filled by the component call in the constructor; verifyAttestation needs it, so checks must
     * go through a constructed instance.
     */
    @Inject
    AttestationApi service;

    public IntegrityChecker(Context context) {
        MyApp.getInstance().getAppComponent(context).injectIntegrityChecker(this);

    }


    /**
     * The nonce text is the MD5 hex of the stored email, or of "guest" when there is no auth
     * token, then ':' and the epoch millis, e.g. hash "3f2a" and time 12345 give "3f2a:12345"
     * before the random prefix.
     */
    private static byte[] buildNonce() {
        String identifier = md5Hex(SessionPrefs.hasAuthToken() ? SessionPrefs.getUserEmail() : "guest");
        String source = String.format(Locale.US, "%s:%s", identifier, System.currentTimeMillis());
        return createPayload(source);
    }

    /**
     * URL_SAFE selects the '-' and '_' alphabet used by JWS segments; the decoded bytes are read
     * as UTF-8 text.
     */
    private static String decodeBase64(String data) throws UnsupportedEncodingException {
        byte[] decoded = Base64.decode(data, Base64.URL_SAFE);
        return new String(decoded, "UTF-8");
    }

    // Prefixes the nonce text with 24 random bytes.
    private static byte[] createPayload(String nonce) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] salt = new byte[24];
        new SecureRandom().nextBytes(salt);
        try {
            baos.write(salt);
            baos.write(nonce.getBytes());
        } catch (IOException e) {
            // The catch is required because OutputStream.write(byte[]) declares IOException; a
            // null returned here goes straight to attest as the nonce.
            return null;
        }
        return baos.toByteArray();
    }

    private void verifyAttestation(Context context, IntegrityCallback callback, SafetyNetApi.AttestationResponse response) {
        String attestation = response.getJwsResult();
        AttestationGson attestationGson = new AttestationGson(attestation);
        RequestBody requestBody = JsonRequestBodies.create(attestationGson);
        Call<ResponseBody> call = service.submitAttestation(requestBody);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        String jsonString = response.body().string();
                        JSONObject jsonObject = new JSONObject(jsonString);
                        // The server verdict stays false if data or attributes is missing; a
                        // missing verified key makes getBoolean throw, which ends in Failed.
                        boolean verified = false;
                        if (jsonObject.has("data")) {
                            JSONObject dataObject = jsonObject.getJSONObject("data");
                            if (dataObject.has("attributes")) {
                                verified = dataObject.getJSONObject("attributes").getBoolean("verified");
                            }

                        }

                        // The JWS payload is the second dot-separated segment
                        String[] parts = attestation.split("\\.");
                        // A compact JWS has header, payload and signature parts; with fewer than
                        // two parts the callback is skipped and Failed is logged.
                        if (parts.length > 1) {
                            String jwsJson = decodeBase64(parts[1]);
                            JSONObject jws = new JSONObject(jwsJson);
                            boolean signatureValid = false;
                            // SessionPrefs is written only when the claim exists; without it
                            // signatureValid stays false, the stored flag keeps its earlier value,
                            // and Invalid is reported.
                            if (jws.has("basicIntegrity")) {
                                signatureValid = verified && jws.getBoolean("basicIntegrity");
                                SessionPrefs.setHasBasicIntegrity(signatureValid);
                            }
                            String advice = jws.has("advice") ? jws.getString("advice") : "";
                            AnalyticsTracker.trackDeviceAttestation(context, (signatureValid ? IntegrityStatus.Valid : IntegrityStatus.Invalid).name());
                            callback.onResult(signatureValid, advice);
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Reached on an unsuccessful or empty response, a one-part JWS, or any parse
                // error, including a throw from the callback after Valid or Invalid was logged.
                AnalyticsTracker.trackDeviceAttestation(context, IntegrityStatus.Failed.name());
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                AnalyticsTracker.trackDeviceAttestation(context, IntegrityStatus.Failed.name());
            }
        });
    }

    private static void reportFailure(Context context, Exception e) {
        AnalyticsTracker.trackDeviceAttestation(context, IntegrityStatus.Failed.name());
    }

    // Hex digits are appended without zero padding.
    private static String md5Hex(String message) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(message.getBytes());
            byte[] b = md.digest();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < b.length; i++)
                sb.append(Integer.toHexString(b[i] & 0xFF));
            return sb.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when MD5 is unavailable; the empty identifier makes the nonce text start
        // with ':'.
        return "";
    }


    public void checkIntegrity(Context context, IntegrityCallback callback) {
        // An empty api_key resource or any Play Services status other than SUCCESS skips the
        // attestation entirely, with no analytics event and no callback.
        String apiKey = context.getString(R.string.api_key);
        if (!TextUtils.isEmpty(apiKey) &&
                GoogleApiAvailability.getInstance()
                        .isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
            SafetyNet.getClient(context)
                    .attest(buildNonce(), apiKey)
                    .addOnSuccessListener(response -> verifyAttestation(context, callback, response))
                    .addOnFailureListener(e -> reportFailure(context, e));
        }
    }


}
