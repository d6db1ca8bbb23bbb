/*
 * Activity that receives payment SDK results through intents. It hands each response to the
 * callback waiting in WeChatPayUtil and then finishes. onCreate and onNewIntent each build an API
 * object and let it dispatch the intent back into onReq or onResp.
 */
package pro.jalrarix.lianhua.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.plugin.WeChatPayUtil;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import common.ResultCallback;

import dispatch.DispatchRunnable;

public final class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = WeChatPayUtil.createApi(this, null);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls return this one, not the launch
        // intent.
        setIntent(intent);
        IWXAPI api = WeChatPayUtil.createApi(this, null);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // The static callback is read and cleared before posting, so one response reaches it once;
        // a later response with nothing pending is dropped.
        ResultCallback pending = WeChatPayUtil.pendingCallback;
        if (pending != null) {
            WeChatPayUtil.pendingCallback = null;
            // Delivery goes through WeChatPayUtil.handler rather than running inside this
            // callback.
            WeChatPayUtil.handler.post(new DispatchRunnable(3, pending, resp));
        }
        // finish runs whether or not a callback was waiting.
        finish();
    }
}
