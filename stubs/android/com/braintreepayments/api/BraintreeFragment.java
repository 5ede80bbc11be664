/*
 * Stand-in for the Braintree v2 Android SDK (BraintreeFragment/PayPal), which the build does not
 * rebuild: the called members only. There is no PayPal browser switch; the buyer approves at once,
 * and the one-time-payment nonce is made from the client token the app fetched from its backend
 * ("paypal-one-time-" + token), which the stand-in backend accepts for that token only.
 */
package com.braintreepayments.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.braintreepayments.api.interfaces.BraintreeListener;

import java.util.ArrayList;
import java.util.List;

public class BraintreeFragment extends Fragment {
    private final List<BraintreeListener> listeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private String authorization;

    /** Like the SDK, an empty authorization is refused. */
    public static BraintreeFragment newInstance(FragmentActivity activity, String authorization)
            throws InvalidArgumentException {
        if (activity == null) throw new InvalidArgumentException("Activity is null");
        if (TextUtils.isEmpty(authorization)) throw new InvalidArgumentException("Authorization provided is invalid: " + authorization);
        BraintreeFragment fragment = new BraintreeFragment();
        fragment.authorization = authorization;
        return fragment;
    }

    public <T extends BraintreeListener> void addListener(T listener) {
        listeners.add(listener);
    }

    String getAuthorization() {
        return authorization;
    }

    /** Calls every listener of the given type on the main thread, as the SDK does. */
    <T extends BraintreeListener> void post(Class<T> type, Callback<T> call) {
        main.post(() -> {
            for (BraintreeListener l : new ArrayList<>(listeners)) if (type.isInstance(l)) call.on(type.cast(l));
        });
    }

    interface Callback<T> {
        void on(T listener);
    }
}
