/*
 * Wraps three Retrofit calls from XYRequestUtil.getYXInstance(): login, settings fetch and member
 * update. Each is enqueued asynchronously and reported through a callback. All follow one path. On
 * an HTTP failure or a body code other than XYConstants.SUCESS_CODE, an error text is shown and
 * the callback gets null. On a transport failure, an exception text is shown and it gets null. On
 * success, a toast is shown and it receives the data. The companion object holds no state, so the
 * calls are independent of each other.
 */
package com.pro.fanqie.main.login.model

import com.pro.common.base.config.XYResponse
import com.pro.common.network.CommonResponse
import com.pro.common.network.XYRequestUtil
import com.pro.common.user.UserBean
import com.pro.common.utils.XYConstants
import com.pro.common.utils.XYToastUtil

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UserModel {

    companion object {
        fun login(param: String, init: (CommonResponse?) -> Unit){
            // param is passed to the service's login call as is; the result arrives later through
            // the callback, not when this method returns.
            val call = XYRequestUtil.getYXInstance().login(param)
            call.enqueue(object : Callback<XYResponse<CommonResponse>> {
                override fun onResponse(call: Call<XYResponse<CommonResponse>>,
                                        response: Response<XYResponse<CommonResponse>>) {
                    // isSuccessful is tested first, so body() is only dereferenced for responses
                    // that succeeded at the HTTP level.
                    if (!response.isSuccessful || response.body().code != XYConstants.SUCESS_CODE) {
                        XYRequestUtil.makeErrorText(response)
                        init(null)
                        return
                    }
                    // A successful response with null data returns without calling init, so the
                    // caller receives no callback at all in that case.
                    val infoResp = response.body().data ?: return
                    XYToastUtil.show("更新成功")
                    init(infoResp)
                }

                override fun onFailure(call: Call<XYResponse<CommonResponse>>, t: Throwable) {
                    XYRequestUtil.makeExceptionText("请求失败", t)
                    init(null)
                }
            })
        }

        fun getSettings(init: (CommonResponse?) -> Unit){
            // Same response handling as login, but the request takes no parameters.
            val call = XYRequestUtil.getYXInstance().getSettings()
            call.enqueue(object : Callback<XYResponse<CommonResponse>> {
                override fun onResponse(call: Call<XYResponse<CommonResponse>>,
                                        response: Response<XYResponse<CommonResponse>>) {
                    if (!response.isSuccessful || response.body().code != XYConstants.SUCESS_CODE) {
                        XYRequestUtil.makeErrorText(response)
                        init(null)
                        return
                    }
                    val infoResp = response.body().data ?: return
                    XYToastUtil.show("更新成功")
                    init(infoResp)
                }

                override fun onFailure(call: Call<XYResponse<CommonResponse>>, t: Throwable) {
                    XYRequestUtil.makeExceptionText("请求失败", t)
                    init(null)
                }
            })
        }


            // update member
        fun updateMemberInfo(param: HashMap<String, String>, init: (UserBean?) -> Unit){
            // Sends param as the member fields to update and delivers the returned UserBean; the
            // failure and null-data cases behave as in login.
            val call = XYRequestUtil.getYXInstance().updateMember(param)
            call.enqueue(object : Callback<XYResponse<UserBean>> {
                override fun onResponse(call: Call<XYResponse<UserBean>>,
                                        response: Response<XYResponse<UserBean>>) {
                    if (!response.isSuccessful || response.body().code != XYConstants.SUCESS_CODE) {
                        XYRequestUtil.makeErrorText(response)
                        init(null)
                        return
                    }
                    val infoResp = response.body().data ?: return
                    XYToastUtil.show("更新成功")
                    init(infoResp)
                }

                override fun onFailure(call: Call<XYResponse<UserBean>>, t: Throwable) {
                    XYRequestUtil.makeExceptionText("请求失败", t)
                    init(null)
                }
            })
        }
    }




}
