/*
 * Lists three constants, RENDER_OVERRIDE, RENDER_OPEN and RENDER_OPEN_OVERRIDE, with no fields or
 * methods.
 */
package app.reflect.render;

public enum RenderOverrideMode {
   RENDER_OVERRIDE(),
   RENDER_OPEN(),
   RENDER_OPEN_OVERRIDE();
}
