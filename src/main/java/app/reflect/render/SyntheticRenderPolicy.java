/*
 * Lists three constants, ALL, ONLY_NON_SYNTHESIZED and NONE, with no fields or methods.
 */
package app.reflect.render;

public enum SyntheticRenderPolicy {
   ALL(),
   ONLY_NON_SYNTHESIZED(),
   NONE();
}
