// Stand-in for the WeChat OpenSDK's WXAPIFactory: WeChat is not installed here.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context ctx, String appId, boolean checkSignature) {
        return new IWXAPI() {
            public boolean registerApp(String id) {
                return false;
            }

            public boolean sendReq(BaseReq req) {
                return false;
            }

            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                return false;
            }
        };
    }
}
