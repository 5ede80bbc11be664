/*
 * Holds one int constant named for a navigation controller view tag.
 */
package androidx.navigation;

public final class b0_2 {
  public static final int nav_controller_view_tag = 0x7f0b05a2;
}
