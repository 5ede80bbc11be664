/*
 * Stand-in for EasingInterpolator (com.daasuu:EasingInterpolator, not served by Maven Central),
 * which the served ShineButton library animates with: the called members only.
 */
package com.daasuu.ei;

public enum Ease {
    QUART_OUT
}
