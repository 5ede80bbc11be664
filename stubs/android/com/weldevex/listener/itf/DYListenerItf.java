/*
 * Stand-in for the personalisation SDK (com.weldevex, not served by any registry): the called
 * members only.
 */
package com.weldevex.listener.itf;

import android.view.View;

import com.weldevex.state.DYExperimentsState;

import org.json.JSONObject;

public interface DYListenerItf {
    void experimentsReadyWithState(DYExperimentsState state);

    void onSmartActionReturned(String smartAction, JSONObject jsonData);

    void onSmartObjectLoadResult(String smartObject, String status, View dynamicView);
}
