/*
 * Stand-in for the personalisation SDK (com.weldevex, not served by any registry): the called
 * members only. Settings given at setup; the app keeps the defaults.
 */
package com.weldevex.engine;

public class DYCustomSettings {
}
