package app.di.network;

import android.content.Context;

/**
 * Holds the application Context that the network graph hands to its users.
 */
public class ContextHolder {

    private final Context context;

    public ContextHolder(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
