/*
 * Three outcomes a load can be in: succeeded, failed, or still in progress.
 */
package app.common;

public enum LoadState {
    SUCCESS,
    ERROR,
    LOADING
}
