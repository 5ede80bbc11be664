/*
 * Stand-in for the legacy Braze (Appboy) SDK, whose com.appboy API no registry serves: the called
 * members only.
 */
package com.appboy.enums;

public enum Month {
    JANUARY, FEBRUARY, MARCH, APRIL, MAY, JUNE, JULY, AUGUST, SEPTEMBER, OCTOBER, NOVEMBER, DECEMBER
}
