package com.anupcowkur.reservoir;

/**
 * Stand-in for the Reservoir cache library (com.anupcowkur:reservoir, not served by Maven
 * Central): result of Reservoir.putAsync.
 */
public interface ReservoirPutCallback {
    void onSuccess();

    void onFailure(Exception e);
}
