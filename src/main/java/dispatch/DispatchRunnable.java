/*
 * Answers a pending call when run on the thread it was posted to: callback is cast to
 * ResultCallback, response to BaseResp, and success receives a map of errCode then errStr.
 */
package dispatch;

import com.tencent.mm.opensdk.modelbase.BaseResp;

import collections.MapBuilder;

import common.ResultCallback;

import util.result.Pair;

/**
 * Answers a pending call on the thread it is posted to. kind 3 answers a pay call with the
 * response's errCode and errStr.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object callback;
    public final Object response;

    public DispatchRunnable(int kind, Object callback, Object response) {
        this.kind = kind;
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        // run does not read kind, so every instance takes this path; a response that is not a
        // BaseResp, or a callback that is not a ResultCallback, throws ClassCastException on the
        // running thread.
        BaseResp resp = (BaseResp) response;
        ((ResultCallback) callback).success(MapBuilder.mapOf(new Pair[] {
                new Pair("errCode", resp.errCode),
                new Pair("errStr", resp.errStr)}));
    }
}
