/*
 * Declares a single no-argument, no-result action, run through execute.
 */
package app.bridge;

public interface Task2 {
    void execute();
}
