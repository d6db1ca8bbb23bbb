/*
 * Forwards run to the wrapped command on whichever thread runs this wrapper; a null command fails
 * only then, with NullPointerException, not at construction.
 */
package wrappers;

/**
 * Runs the wrapped command. kind only tags the caller.
 */
public final class WrappedRunnable implements Runnable {
    public final int kind;
    public final Runnable command;

    public WrappedRunnable(int kind, Runnable command) {
        this.kind = kind;
        this.command = command;
    }

    @Override
    public void run() {
        command.run();
    }
}
