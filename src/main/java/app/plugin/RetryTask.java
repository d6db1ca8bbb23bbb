package app.plugin;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import common.ResultCallback;

import java.util.Objects;

import pro.jalrarix.lianhua.MainActivity;

import s0.i_2;

import y0.f_2;

import z0.g_2;

/**
 * One Runnable covers two jobs, fixed by the constructor. kind 0 resumes awaitRegistrationId on
 * the activity, and kind 1 runs a step of chain for owner.
 */
public final class RetryTask implements Runnable {
    public final int kind;
    public final int attempt;
    public final Object target;
    public final Object arg;
    public final Object extra;

    public RetryTask(MainActivity mainActivity, String deviceToken, ResultCallback result, int attempt) {
        this.kind = 0;
        this.target = mainActivity;
        this.arg = deviceToken;
        this.extra = result;
        this.attempt = attempt;
    }

    public RetryTask(m2.a_2 owner, i_2 chain, int attempt, Runnable onComplete) {
        this.kind = 1;
        this.target = owner;
        this.arg = chain;
        this.attempt = attempt;
        this.extra = onComplete;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        Object extra = this.extra;
        int attempt = this.attempt;
        Object arg = this.arg;
        Object target = this.target;
        switch (kind) {
            case 0: {
                MainActivity mainActivity = (MainActivity) target;
                String registrationId = (String) arg;
                ResultCallback result = (ResultCallback) extra;
                int playerIdle = MainActivity.PLAYER_IDLE;
                // Passes attempt + 1, so each rerun advances the count.
                mainActivity.awaitRegistrationId(registrationId, result, attempt + 1);
                return;
            }
            default: {
                m2.a_2 owner = (m2.a_2) target;
                i_2 chain = (i_2) arg;
                Runnable onComplete = (Runnable) extra;
                g_2 executor = (g_2) owner.f;
                try {
                    g_2 store = (g_2) owner.c;
                    // Throws NullPointerException before anything is queued.
                    Objects.requireNonNull(store);
                    executor.f(new y0.e_2(store, 1));
                    // With no active, connected network, the chain is handed to a new f_2 task
                    // with the same attempt instead of running now.
                    NetworkInfo activeNetworkInfo = ((ConnectivityManager) owner.a.getSystemService("connectivity")).getActiveNetworkInfo();
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                        owner.h(chain, attempt);
                    } else {
                        executor.f(new f_2(owner, chain, attempt));
                    }
                } catch (a1.a_2 exception) {
                    ((w.c_2) owner.d).j(chain, attempt + 1, false);
                } finally {
                    // Runs on every path, including an uncaught exception, so onComplete always
                    // fires.
                    onComplete.run();
                }
                return;
            }
        }
    }
}
