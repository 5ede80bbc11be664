/*
 * Holds one shared set of two qualified annotation names, kotlin.internal.NoInfer and
 * kotlin.internal.Exact, built by r0_2.g when the class loads and read through INSTANCE.
 */
package app.reflect.render;

import java.util.Set;

import oz.b_2;
import qx.r0_2;

public final class NoInferAnnotations {
   public static final NoInferAnnotations INSTANCE = new NoInferAnnotations();
   private static final Set<b_2> annotationFqNames = r0_2.g(new b_2[]{new b_2("kotlin.internal.NoInfer"),
         new b_2("kotlin.internal.Exact")});

   private NoInferAnnotations() {}

   public final Set<b_2> getAnnotationFqNames() {
      return annotationFqNames;
   }
}
