// Stand-in for the WeChat OpenSDK's SendAuth: the login request.
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class SendAuth {
    public static class Req extends BaseReq {
        public String scope, state;
    }

    public static class Resp extends BaseResp {
        public String code, state;
    }
}
