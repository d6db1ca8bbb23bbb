/*
 * Packs a deferred retry step into a Runnable so it can be posted and run later. For the activity
 * kind it carries only the state string, the waiting result and the attempt count, and running it
 * hands them back to awaitRegistrationId one attempt further on. For the upload kind it works
 * under the uploader's synchronization guard: it runs a StoreSection on the event store, then
 * either logs and updates state for the transport context or reschedules it, depending on
 * connectivity. A failed critical section schedules the work again, and the completion hook runs
 * in every case.
 */
package app.plugin;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import common.ResultCallback;

import java.util.Objects;

import pro.jalrarix.lianhua.MainActivity;

import transport.EventStore;
import transport.RescheduleSection;
import transport.StoreSection;
import transport.Uploader;

/**
 * One Runnable covers two jobs, fixed by the constructor. kind 0 resumes awaitRegistrationId on
 * the activity, and kind 1 runs an upload step of transportContext for uploader.
 */
public final class RetryTask implements Runnable {
    public final int kind;
    /**
     * The attempt number the task was built with; run() passes it on or increments it, and the
     * task never stores a new one.
     */
    public final int attempt;
    /**
     * target, arg and extra are typed by kind: for kind 0 they are the activity, the state string
     * and a ResultCallback; for kind 1 they are an Uploader, a TransportContext and a completion
     * Runnable.
     */
    public final Object target;
    public final Object arg;
    public final Object extra;

    public RetryTask(MainActivity mainActivity, String state, ResultCallback result, int attempt) {
        this.kind = 0;
        this.target = mainActivity;
        this.arg = state;
        this.extra = result;
        this.attempt = attempt;
    }

    public RetryTask(Uploader uploader, TransportContext transportContext, int attempt, Runnable onComplete) {
        this.kind = 1;
        this.target = uploader;
        this.arg = transportContext;
        this.attempt = attempt;
        this.extra = onComplete;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (kind) {
            case 0: {
                MainActivity mainActivity = (MainActivity) target;
                String state = (String) arg;
                ResultCallback result = (ResultCallback) extra;
                // The counter grows by one per hop; for example, a task built with attempt 2 calls
                // awaitRegistrationId with 3.
                mainActivity.awaitRegistrationId(state, result, attempt + 1);
                return;
            }
            default: {
                Uploader uploader = (Uploader) target;
                TransportContext transportContext = (TransportContext) arg;
                Runnable onComplete = (Runnable) extra;
                SynchronizationGuard guard = uploader.guard;
                try {
                    EventStore store = uploader.eventStore;
                    // A missing event store throws NullPointerException before any critical
                    // section runs; the catch does not handle it, so it escapes after the finally
                    // block.
                    Objects.requireNonNull(store);
                    guard.runCriticalSection(new StoreSection(store, 1));
                    // With no active, connected network, the transport context is handed to a
                    // RescheduleSection with the same attempt instead of uploading now.
                    NetworkInfo activeNetworkInfo = ((ConnectivityManager) uploader.context.getSystemService("connectivity")).getActiveNetworkInfo();
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                        uploader.logAndUpdateState(transportContext, attempt);
                    } else {
                        guard.runCriticalSection(new RescheduleSection(uploader, transportContext, attempt));
                    }
                } catch (SynchronizationException exception) {
                    // When a critical section fails with SynchronizationException, the work is
                    // scheduled again with the next attempt number, so attempt 1 becomes 2.
                    uploader.workScheduler.schedule(transportContext, attempt + 1, false);
                } finally {
                    // Runs on every exit, including the reschedule path and any exception escaping
                    // the try, so the caller's completion hook always fires.
                    onComplete.run();
                }
                return;
            }
        }
    }
}
