/*
 * Exposes one fixed qualified name, kotlin.internal.PlatformDependent, created once when the class
 * loads and shared by every caller.
 */
package app.reflect.resolve;

import oz.b_2;

public final class PlatformDependentNames {
   private static final b_2 PLATFORM_DEPENDENT_FQ_NAME = new b_2("kotlin.internal.PlatformDependent");

   public static final b_2 getPlatformDependentFqName() {
      return PLATFORM_DEPENDENT_FQ_NAME;
   }
}
