/*
 * Holds the credentials that every request carries and builds the Retrofit Api on one OkHttp
 * client. The interceptor reads user_id and token each time a request is sent, so later changes
 * apply to every request sent after them, and a null value leaves that header out. getYXInstance
 * builds a new Retrofit and Api on each call, resolving paths against CommonModule.HOST, so it
 * must run after CommonModule.init.
 */
package com.pro.common.network

import com.pro.common.CommonModule
import com.pro.common.base.config.XYResponse
import com.pro.common.user.UserBean
import com.pro.common.utils.L
import com.pro.common.utils.XYGsonUtil
import com.pro.common.utils.XYToastUtil
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Converter
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST
import java.lang.reflect.Type

/** The request credentials (sent as headers with every request) and the Retrofit service. */
object XYRequestUtil {
    var user_id: String? = null
    var token: String? = null

    @JvmField
    val client: OkHttpClient = OkHttpClient.Builder().addInterceptor { chain ->
        val b = chain.request().newBuilder()
        user_id?.let { b.header("user_id", it) }
        token?.let { b.header("token", it) }
        chain.proceed(b.build())
    }.build()

    interface Api {
        @POST("pro/art/login")
        fun login(@Body param: String): Call<XYResponse<CommonResponse>>

        @POST("pro/art/setting")
        fun getSettings(): Call<XYResponse<CommonResponse>>

        @POST("pro/art/login")
        fun updateMember(@Body param: HashMap<String, String>): Call<XYResponse<UserBean>>
    }

    /** Bodies are JSON via Gson; a String body is sent as it is. */
    private object GsonFactory : Converter.Factory() {
        private val JSON = MediaType.parse("application/json; charset=utf-8")

        override fun requestBodyConverter(
            type: Type, parameterAnnotations: Array<out Annotation>, methodAnnotations: Array<out Annotation>, retrofit: Retrofit
        ) =
            Converter<Any, RequestBody> { RequestBody.create(JSON, it as? String ?: XYGsonUtil.getGson().toJson(it)) }

        override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit) =
            Converter<ResponseBody, Any> { body -> body.use { XYGsonUtil.getGson().fromJson(it.charStream(), type) } }
    }

    fun getYXInstance(): Api = Retrofit.Builder().baseUrl(CommonModule.HOST + "/").client(client)
        .addConverterFactory(GsonFactory).build().create(Api::class.java)

    fun makeErrorText(response: Response<*>) =
        XYToastUtil.show((response.body() as? XYResponse<*>)?.msg ?: "请求出错: ${response.code()}")

    fun makeExceptionText(msg: String, t: Throwable) {
        L.e("XYRequestUtil", "$msg: $t")
        XYToastUtil.show(msg)
    }
}
