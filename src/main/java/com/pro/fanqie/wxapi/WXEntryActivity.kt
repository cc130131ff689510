/*
 * Handles the reply to a WeChat auth request. On success, a worker thread makes two blocking HTTP
 * calls to WeChat, first to trade the code for a token and then to fetch the profile, and then
 * posts a login bean to the app server. Every outcome goes through done(), which moves to the
 * handler from App.getHandler() before posting the event. The activity has no screen of its own
 * and closes right after passing its intent on.
 */
package com.pro.fanqie.wxapi

import android.app.Activity
import android.os.Bundle
import com.pro.common.network.UrlManager
import com.pro.common.utils.XYEventBusUtil
import com.pro.common.utils.XYGsonUtil
import com.pro.fanqie.App
import com.pro.fanqie.R
import com.pro.fanqie.base.newwork.LoginQianFuRenParamBean
import com.pro.fanqie.main.login.event.EventWXLogin
import com.pro.fanqie.main.login.wxlogin.WXBeanUtils
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import java.net.URL

/**
 * WeChat's answer to WXLoginUtils.login(). The code is exchanged for the token and the user info,
 * the user signs in at the app server, and the server's answer is posted as EventWXLogin; a
 * refusal or failure posts an empty one, so the login screen stops waiting.
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity finishes right after the intent is handed on, so it never shows anything.
        // The worker started in onResp only needs the app handler, not this activity.
        WXPayManager.getWXPayApi(this)?.handleIntent(intent, this)
        finish()
    }

    override fun onReq(req: BaseReq?) {}

    override fun onResp(resp: BaseResp?) {
        val code = (resp as? SendAuth.Resp)?.code
        // If the response is not a SendAuth.Resp, has an unsuccessful errCode, or carries no code,
        // the flow ends at once with done(null).
        if (resp?.errCode != WXPayManager.WX_SUCCESS || code == null) return done(null)
        // The resource string is read here, before the thread starts, so the worker does not touch
        // the activity.
        val api = getString(R.string.wx_api)
        Thread {
            try {
                // readText() blocks, which is why these calls run on the worker. If parsing yields
                // no token, the second URL contains the text "null" for access_token and openid.
                val token = WXBeanUtils.getWxLoginToken(URL("$api/oauth2/access_token?appid=$APP_ID&secret=$APP_SECRET&code=$code&grant_type=authorization_code").readText())
                val info = WXBeanUtils.getWxUserInfo(URL("$api/userinfo?access_token=${token?.access_token}&openid=${token?.openid}").readText())
                val bean = LoginQianFuRenParamBean()
                bean.opt = "1"
                bean.type = "1"
                // The profile's openid is used first; the token's openid is the fallback.
                bean.wxopenid = info?.openid ?: token?.openid
                bean.wxnickname = info?.nickname
                bean.wxsex = info?.sex
                bean.wxheadimgurl = info?.headimgurl
                bean.wxunionid = info?.unionid
                // The bean is sent as Gson JSON. On success the server's raw answer is passed on;
                // any failure code becomes done(null).
                UrlManager.post(UrlManager.REAL_URL_LOGIN, XYGsonUtil.getInstance().toJson(bean), object : UrlManager.ResCallBack {
                    override fun success(result: String?) = done(result)
                    override fun fail(code: Int, msg: String?) = done(null)
                })
            } catch (e: Exception) {
                // Any exception from the URLs, the parsing or the post also ends in done(null).
                e.printStackTrace()
                done(null)
            }
        }.start()
    }

    private fun done(json: String?) {
        // The event is posted from the handler's thread rather than the worker, so subscribers
        // receive it there.
        App.getHandler().post { XYEventBusUtil.post(EventWXLogin().apply { userInfoJson = json }) }
    }

    companion object {
        private const val APP_ID = "YOUR_WECHAT_APP_ID"
        private const val APP_SECRET = "YOUR_WECHAT_APP_SECRET"
    }
}
