/*
 * Checks MainThreadExecutor's modes: kind 0 posts to a Handler and is rejected once that handler's
 * looper has quit, kind 1 hands the command to an Executor, and the no-argument form posts to the
 * main looper. The command records the looper it ran on, so each test can tell whether it ran and
 * where.
 */
package app.executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainThreadExecutorTest {
    private final List<Looper> ranOn = new ArrayList<>();
    private final Runnable command = () -> ranOn.add(Looper.myLooper());

    @Test
    public void handlerKindPostsUntilItsLooperQuits() {
        HandlerThread thread = new HandlerThread("worker");
        thread.start();
        MainThreadExecutor executor = new MainThreadExecutor(0, new Handler(thread.getLooper()));
        executor.execute(command);
        // Robolectric's paused loopers run nothing until idled, so this drains the worker's queue.
        shadowOf(thread.getLooper()).idle();
        assertEquals(List.of(thread.getLooper()), ranOn);
        thread.quit();
        // After quit the post fails, and the executor reports it as RejectedExecutionException.
        assertThrows(RejectedExecutionException.class, () -> executor.execute(command));
    }

    @Test
    public void executorKindHandsTheCommandOn() {
        // A direct executor runs the command at once on the test thread, where no looper is
        // recorded beyond the entry itself.
        new MainThreadExecutor(1, (java.util.concurrent.Executor) Runnable::run).execute(command);
        assertEquals(1, ranOn.size());
    }

    @Test
    public void defaultRunsOnTheMainLooper() {
        new MainThreadExecutor().execute(command);
        // Posting alone runs nothing; the command runs only when the main looper is idled.
        assertEquals(List.of(), ranOn);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(Looper.getMainLooper()), ranOn);
    }
}
