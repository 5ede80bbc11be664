/*
 * Concrete, empty subclass of the abstract ServiceModule, so the module can be instantiated.
 */
package app;

public final class ServiceModuleImpl extends ServiceModule {
}
