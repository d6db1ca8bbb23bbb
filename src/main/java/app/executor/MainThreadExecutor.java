/*
 * Runs commands in a way chosen by kind. With kind 0 it posts to a Handler target and rejects when
 * the post fails. With kind 1 it hands a wrapped command to another Executor. Any other kind posts
 * to a LooperHandler. The no-argument form uses kind 2 on the main looper.
 */
package app.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

import looper.LooperHandler;

import wrappers.WrappedRunnable;

public final class MainThreadExecutor implements Executor {
    public final Object target;
    public final int kind;

    /**
     * target must be the type that kind expects, or execute throws ClassCastException.
     */
    public MainThreadExecutor(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public MainThreadExecutor() {
        this.kind = 2;
        this.target = new LooperHandler(Looper.getMainLooper());
    }

    @Override
    public void execute(final Runnable command) {
        switch (kind) {
            case 0:
                Handler h = (Handler) target;
                Objects.requireNonNull(command);
                // Handler.post returns false when its looper is quitting, and this becomes the
                // RejectedExecutionException of the Executor contract.
                if (!h.post(command)) {
                    throw new RejectedExecutionException(h + " is shutting down");
                }
                break;
            case 1:
                Executor e = (Executor) target;
                e.execute(new WrappedRunnable(4, command));
                break;
            default:
                LooperHandler h2 = (LooperHandler) target;
                // No rejection is raised on this path.
                h2.post(command);
                break;
        }
    }
}
