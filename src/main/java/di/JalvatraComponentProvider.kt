package di

/**
 * Implemented by the application, which hands out the shade finder's component.
 */
interface JalvatraComponentProvider {
    fun jalvatraComponent(): JalvatraComponent?
}
