// Stand-in for the WeChat OpenSDK's BaseResp: base of WeChat's answers.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    public int errCode;
}
