// Stand-in for the WeChat OpenSDK's WXAPIFactory: plays WeChat's part for a login request as a user who approves
// (the same WeChat user each time), returning to the app's wxapi.WXEntryActivity; pay is never sent and never succeeds.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import java.util.UUID;

public class WXAPIFactory {
    private static final String CODE = "wx_auth_code", ERR_CODE = "wx_auth_err_code", STATE = "wx_auth_state";

    public static IWXAPI createWXAPI(Context ctx, String appId, boolean checkSignature) {
        return new IWXAPI() {
            public boolean registerApp(String id) {
                return false;
            }

            /** A login request opens the app's WXEntryActivity with WeChat's answer: a code made for it, errCode 0, its state. */
            public boolean sendReq(BaseReq req) {
                if (!(req instanceof SendAuth.Req)) return false;
                ctx.startActivity(new Intent().setClassName(ctx, ctx.getPackageName() + ".wxapi.WXEntryActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(CODE, UUID.randomUUID().toString().replace("-", ""))
                        .putExtra(ERR_CODE, 0)
                        .putExtra(STATE, ((SendAuth.Req) req).state));
                return true;
            }

            /** Hands the answer that sendReq put in the intent to the handler; false for an intent that carries none. */
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(CODE)) return false;
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.code = intent.getStringExtra(CODE);
                resp.errCode = intent.getIntExtra(ERR_CODE, -1);
                resp.state = intent.getStringExtra(STATE);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
