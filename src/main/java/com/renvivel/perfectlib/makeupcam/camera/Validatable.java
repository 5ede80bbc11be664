/*
 * A contract for objects that check their own state; the implementations here throw an unchecked
 * exception when invalid.
 */
package com.renvivel.perfectlib.makeupcam.camera;

public interface Validatable {
    void validate();
}
