/*
 * Lists three constants, PRETTY, DEBUG and NONE, with no fields or methods.
 */
package app.reflect.render;

public enum ParameterNameRenderMode {
   PRETTY(),
   DEBUG(),
   NONE();
}
