/*
 * Declares a set of rendering switches, written through setters that take a boolean, a policy, a
 * format or a set of b_2 names; only four values are read back through this interface. The nested
 * helper turns the stored AnnotationArgumentsPolicy into two yes-or-no answers, so the policy must
 * be set before either helper is called.
 */
package app.reflect.render;

import java.util.Set;

import oz.b_2;

public interface RenderOptions {
   AnnotationArgumentsPolicy getAnnotationArgumentsPolicy();

   Set<b_2> getExcludedTypes();

   boolean isUnitReturnType();

   boolean isWithDefinedIn();

   void setAnnotationArgumentsPolicy(AnnotationArgumentsPolicy policy);

   void setClassifierNamePolicy(ClassifierNamePolicy policy);

   void setDefaults(boolean value);

   void setExcludedTypes(Set<b_2> types);

   void setModifierSet(Set<? extends RendererModifier> modifiers);

   void setModifiers(boolean value);

   void setParameterNameRendering(RenderingFormat format);

   void setReceiverParameter(boolean value);

   void setRenderCompanion(boolean value);

   void setStarProjection(boolean value);

   void setSyntheticPolicy(SyntheticRenderPolicy policy);

   void setUnitReturnType(boolean value);

   void setVerbose(boolean value);

   // Shared implementations that read the options' annotation-arguments policy.
   final class AnnotationArgumentFilters {
      /**
       * Delegates to the policy's isArgumentsRendered; if getAnnotationArgumentsPolicy returns
       * null, this throws NullPointerException.
       */
      public static boolean isAnnotationArgumentsRendered(RenderOptions options) {
         return options.getAnnotationArgumentsPolicy().isArgumentsRendered();
      }

      /**
       * Works the same way, but asks whether argument types are rendered.
       */
      public static boolean isAnnotationArgumentsTypeRendered(RenderOptions options) {
         return options.getAnnotationArgumentsPolicy().isArgumentTypesRendered();
      }
   }
}
