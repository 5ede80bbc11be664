/*
 * Holds only string constants for gender and tier values; it has no fields or methods.
 */
package com.valnodor.digital.network.models;

public class BeautyPassMember {

    public static final String FEMALE = "female";

    public static final String MALE = "male";

    public static final String TIER_BLACK = "black";

    public static final String TIER_GOLD = "gold";

    public static final String TIER_WHITE = "white";
}
