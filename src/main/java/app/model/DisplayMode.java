/*
 * Enum with two constants, ADD and NORMAL, and no behaviour of its own.
 */
package app.model;

public enum DisplayMode {
    ADD,
    NORMAL
}
