/*
 * Stand-in for the personalisation SDK (com.weldevex, not served by any registry): the called
 * members only. The experiments state that setup reports.
 */
package com.weldevex.state;

public enum DYExperimentsState {
    DY_NOT_READY,
    DY_READY_AND_UPDATED,
    DY_READY_NO_UPDATE_NEEDED
}
