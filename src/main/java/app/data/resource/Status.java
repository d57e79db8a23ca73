/*
 * State of a Resource: finished, failed, or still in progress.
 */
package app.data.resource;

public enum Status {
    SUCCESS,
    ERROR,
    LOADING
}
