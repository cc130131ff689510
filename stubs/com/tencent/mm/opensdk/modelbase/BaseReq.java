// Stand-in for the WeChat OpenSDK's BaseReq: base of the requests.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
