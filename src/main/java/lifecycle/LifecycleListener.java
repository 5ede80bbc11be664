/*
 * Declares two no-argument callbacks, onStart and onStop, that each implementer must supply.
 */
package lifecycle;

public interface LifecycleListener {
   void onStart();

   void onStop();
}
