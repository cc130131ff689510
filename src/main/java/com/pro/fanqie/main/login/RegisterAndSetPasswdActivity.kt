/*
 * Runs a phone-number screen that either registers a new account or binds a phone to the current
 * WeChat user, depending on the register_type_key extra. The captcha button asks SMSSDK to send a
 * code and starts a 60-second countdown. Submit validates the form, and if the phone has not yet
 * passed SMS verification it submits the code and returns. The SDK callback then stores the
 * verified phone in mCheckedPhone and clicks submit again, and this second pass posts to the
 * server. The SMS handler is registered in onCreate and unregistered in onDestroy, where the timer
 * is also cancelled.
 */
package com.pro.fanqie.main.login

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import cn.smssdk.EventHandler
import cn.smssdk.SMSSDK
import com.pro.common.base.config.XYConfigUtil
import com.pro.common.base.config.XYResponse
import com.pro.common.network.UrlManager
import com.pro.common.user.UserBean
import com.pro.common.utils.L
import com.pro.common.utils.UiUtils
import com.pro.common.utils.XYEventBusUtil
import com.pro.common.utils.XYGsonUtil
import com.pro.common.utils.XYToastUtil
import com.pro.common.utils.t
import com.pro.common.widget.StrokeTextView
import com.pro.fanqie.R
import com.pro.fanqie.base.FanQieBaseActivity
import com.pro.fanqie.base.newwork.LoginQianFuRenParamBean
import com.pro.fanqie.main.login.event.EventPhoneBind
import com.pro.fanqie.main.login.manager.LoginPresenter
import com.pro.fanqie.main.login.utils.LoginUIStyle
import com.pro.fanqie.utils.JumpUtils
import java.util.concurrent.TimeUnit

class RegisterAndSetPasswdActivity : FanQieBaseActivity() {

    /**
     * Log tag for the server responses printed in goRegister and goBind.
     */
    private var TAG = RegisterAndSetPasswdActivity::class.java.simpleName

    /**
     * Built in init but not started there; getCaptcha starts it and onDestroy cancels it.
     */
    private var mCountDownTimer: CountDownTimer? = null

    private var mPresenter: LoginPresenter? = null

    /**
     * Holds this activity and is used as the Context for navigation.
     */
    private var mContext: FragmentActivity? = null

    //短信 SDK 校验通过的手机号
    private var mCheckedPhone: String? = null

    /**
     * 登录类型
     * 0 表示默认是注册
     * 1 表示重置密码
     * 2 手机号码绑定
     * 3 重置密码
     */
    private var mRegisterType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UiUtils.initStartFullBar(window)
        setContentView(R.layout.activity_register_and_set_password_new)
        UiUtils.initWindowTheme(this, window,
            findViewById<RelativeLayout>(R.id.rl_root)
        )
        LoginUIStyle.init()
        mContext = this
        mPresenter = LoginPresenter()
        // A missing extra or null intent yields 0, so the screen defaults to registration.
        mRegisterType = intent?.getIntExtra("register_type_key", 0) ?: 0
        init()
        refreshRegisterType()
        // Without this registration, SMS send and verify results would never reach this screen,
        // and the two-pass submit would stall after checkCode.
        SMSSDK.registerEventHandler(eventHandler)
    }

    /**
     * Wires click and text listeners and prepares the countdown without starting it.
     */
    private fun init() {
        findViewById<RelativeLayout>(R.id.rl_close)?.setOnClickListener { finish() }
        findViewById<StrokeTextView>(R.id.tv_title)?.setOnClickListener { startActivity(Intent(mContext, RegisterInfoActivity::class.java)) }
        findViewById<TextView>(R.id.tv_captcha).setOnClickListener { getCaptcha() }
        findViewById<StrokeTextView>(R.id.tv_submit).setOnClickListener {
            // Only modes 0 and 2 have a submit action, so in modes 1 and 3 the button does
            // nothing.
            if (mRegisterType == 0) {
                goRegister()
            } else if (mRegisterType == 2) {
                goBind()
            }
        }
        // Clears the phone field and refreshes the clear icon straight away.
        findViewById<RelativeLayout>(R.id.rl_clear)?.setOnClickListener {
            findViewById<EditText>(R.id.edit_phone).setText("")
            showCloseButton()
        }
        findViewById<EditText>(R.id.edit_phone)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                showCloseButton()
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
        // The countdown runs for 60000 ms and ticks every 1000 ms. The label shows whole seconds
        // left, so a tick at 59500 ms displays 59.
        val millisInFuture: Long = TimeUnit.SECONDS.toMillis(60)
        mCountDownTimer = object : CountDownTimer(millisInFuture, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Keeps the button disabled for the whole countdown so repeated taps cannot
                // request more codes.
                findViewById<TextView>(R.id.tv_captcha).isClickable = false
                findViewById<TextView>(R.id.tv_captcha).text =
                    "获取验证码(" + millisUntilFinished / 1000 + ")"
                findViewById<TextView>(R.id.tv_captcha).isEnabled = false
            }

            // Re-enables the button and relabels it so the user can request a new code.
            override fun onFinish() {
                findViewById<TextView>(R.id.tv_captcha).isClickable = true
                findViewById<TextView>(R.id.tv_captcha).text = "重新发送"
                findViewById<TextView>(R.id.tv_captcha).isEnabled = true
            }
        }
        showCloseButton()
    }

    //发送请求获取验证码
    private fun getCaptcha() {
        // Spaces are stripped, so "138 1234 5678" is checked and sent as "13812345678", the same
        // form that goRegister and goBind compare with mCheckedPhone.
        val phone = findViewById<EditText>(R.id.edit_phone)?.text?.toString()?.replace(" ", "")
        // If mPresenter is null, the phone check is skipped and the code is requested anyway.
        if (mPresenter != null && !mPresenter!!.verifyPhoneNumber(phone)) {
            return
        }
        requestCode(phone)
        // The countdown starts as soon as the request is made, before SMSSDK reports whether
        // sending succeeded.
        mCountDownTimer?.start()
        //点击之后 按钮不可以点击
        findViewById<TextView>(R.id.tv_captcha).isClickable = false
        // Clears any earlier code so a stale one is not submitted with the new request.
        findViewById<EditText>(R.id.edit_captcha)?.setText("")
        findViewById<EditText>(R.id.edit_captcha)?.hint = "请输入短信验证码"
    }

    private fun requestCode(phone: String?) {
        // The country code is fixed at 86; the outcome arrives asynchronously in eventHandler as
        // EVENT_GET_VERIFICATION_CODE.
        SMSSDK.getVerificationCode("86", phone)
    }

    private fun checkCode(phone: String?, code: String?) {
        // The verdict comes back through eventHandler as EVENT_SUBMIT_VERIFICATION_CODE.
        SMSSDK.submitVerificationCode("86", phone, code)
    }

    /**
     * Receives SMSSDK results and posts every toast and view access through mHandler rather than
     * running them inside the callback.
     */
    var eventHandler: EventHandler = object : EventHandler() {
        override fun afterEvent(event: Int, result: Int, data: Any?) {
            if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                if (result == SMSSDK.RESULT_COMPLETE) {
                    //成功发送验证码
                    mHandler.post {
                        XYToastUtil.show("发送验证码成功")
                    }
                } else {
                    // A failed send only prints the throwable; the user sees no message, and the
                    // countdown keeps running.
                    val throwable = data as Throwable
                    throwable.printStackTrace()

                }
            } else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {//提交验证码的结果
                if (result == SMSSDK.RESULT_COMPLETE) {
                    //验证码验证成功

                    mHandler.post {
                        //验证通过后继续提交
                        mCheckedPhone = (data as Map<*, *>)["phone"] as String?
                        XYToastUtil.show("验证码验证成功")
                        // Re-runs goRegister or goBind. If the field still holds the phone the SDK
                        // reported, the mCheckedPhone check now passes and the request is sent; if
                        // the field was edited meanwhile, verification starts again.
                        findViewById<StrokeTextView>(R.id.tv_submit).performClick()
                    }
                } else {
                    // On failure, data is cast to Throwable; mCheckedPhone keeps its old value, so
                    // the next submit verifies again.
                    val throwable = data as Throwable
                    throwable.printStackTrace()
                    mHandler.post {
                        XYToastUtil.show("验证码错误，请重新输入")
                    }
                }
            }
        }
    }

    /**
     * Checks the phone, code, both passwords and their match in order, and each failing check
     * shows a toast and stops.
     */
    fun goRegister() {
        val phone = findViewById<EditText>(R.id.edit_phone)?.text?.toString()?.replace(" ", "")
        if (mPresenter != null && !mPresenter!!.verifyPhoneNumber(phone)) {
            return
        }
        val code = findViewById<EditText>(R.id.edit_captcha)?.text?.toString()
        if (TextUtils.isEmpty(code)) {
            XYToastUtil.show("验证码不能为空")
            return
        }
        val pwd = findViewById<EditText>(R.id.edit_password)?.text?.toString()
        if (t.e(pwd)) {
            XYToastUtil.show("密码不能为空")
            return
        }
        val againPwd = findViewById<EditText>(R.id.edit_again_password)?.text?.toString()
        if (t.e(againPwd)) {
            XYToastUtil.show("密码不能为空")
            return
        }
        // Plain string equality, so any difference between the two password fields stops
        // registration.
        if (pwd != againPwd) {
            XYToastUtil.show("两次输入的密码不一致，请重新输入")
            return
        }
        // Two-pass submit: on the first tap mCheckedPhone is null or another number, so only the
        // SMS code is checked. The success callback clicks submit again, and this time execution
        // reaches the request below.
        if (mCheckedPhone != phone) {
            checkCode(phone, code)
            return
        }

        // Only phone and pwd come from the form; opt, type and the profile fields are fixed values
        // sent with every registration.
        val paramBean = LoginQianFuRenParamBean()
        paramBean.opt = "2"
        paramBean.type = "1"
        paramBean.phone = phone

        paramBean.pwd = pwd
        paramBean.nickname = "钱夫人"
        paramBean.sex = "0"
        paramBean.birthday = "1996-01-01"
        paramBean.province = "北京"
        paramBean.city = "北京"

        val paramJson = XYGsonUtil.getInstance().toJson(paramBean)
        UrlManager.post(UrlManager.REAL_URL_LOGIN, paramJson, object : UrlManager.ResCallBack {
            override fun success(result: String?) {
                L.v(TAG, "返回的信息: $result")
                val responseUserBean: XYResponse<UserBean>? =
                    XYConfigUtil.getResponseUserBean(result)
                // Code 200 saves the returned user through toLocal, opens the main screen and
                // closes this one. Other codes show msg only when both the response and msg are
                // non-null, and otherwise nothing is shown.
                if (responseUserBean?.code == 200) {
                    XYToastUtil.show("恭喜您，注册成功！")
                    responseUserBean.data?.toLocal()
                    JumpUtils.gotoMainActivity(mContext)
                    finish()
                } else if (responseUserBean != null && responseUserBean.msg != null) {
                    XYToastUtil.show(responseUserBean?.msg)
                }
            }

            // Every transport failure shows the same network message, whatever the code.
            override fun fail(code: Int, error: String?) {
                XYToastUtil.show("网络出错，请重新联网尝试")
            }

        })
    }

    /**
     * Runs the same field checks as goRegister except the password match, then requires the stored
     * user's wxopenid before SMS verification and binding.
     */
    fun goBind() {
        val phone = findViewById<EditText>(R.id.edit_phone)?.text?.toString()?.replace(" ", "")
        if (mPresenter != null && !mPresenter!!.verifyPhoneNumber(phone)) {
            return
        }
        val code = findViewById<EditText>(R.id.edit_captcha)?.text?.toString()
        if (TextUtils.isEmpty(code)) {
            XYToastUtil.show("验证码不能为空")
            return
        }
        val pwd = findViewById<EditText>(R.id.edit_password)?.text?.toString()
        if (t.e(pwd)) {
            XYToastUtil.show("密码不能为空")
            return
        }
        val againPwd = findViewById<EditText>(R.id.edit_again_password)?.text?.toString()
        if (t.e(againPwd)) {
            XYToastUtil.show("密码不能为空")
            return
        }

        val paramBean = LoginQianFuRenParamBean()
        paramBean.opt = "2"
        paramBean.type = "1"
        paramBean.phone = phone

        paramBean.pwd = pwd
        val userBean: UserBean = UserBean.get()
        paramBean.wxopenid = userBean.wxopenid
        // The openid check comes before checkCode, so without an openid no verification code is
        // submitted.
        if (t.e(userBean.wxopenid)) {
            XYToastUtil.show("获取微信信息出错，请重新用微信登录~")
            return
        }
        // Same two-pass verification as in goRegister.
        if (mCheckedPhone != phone) {
            checkCode(phone, code)
            return
        }

        val paramJson = XYGsonUtil.getInstance().toJson(paramBean)
        UrlManager.post(UrlManager.REAL_URL_PHONE_BIND, paramJson, object : UrlManager.ResCallBack {
            override fun success(result: String?) {
                L.v(TAG, "返回的信息: $result")
                val responseUserBean: XYResponse<UserBean>? = XYConfigUtil.getResponseUserBean(result)
                // On success, broadcasts the bound phone via EventPhoneBind for listeners
                // elsewhere and closes without navigating.
                if (responseUserBean?.code == 200) {
                    XYToastUtil.show("恭喜您，手机绑定成功！")
                    val eventPhoneBind = EventPhoneBind()
                    eventPhoneBind.phone = phone
                    XYEventBusUtil.post(eventPhoneBind)
                    finish()
                } else if (responseUserBean != null && responseUserBean.msg != null) {
                    XYToastUtil.show(responseUserBean?.msg)
                }
            }

            override fun fail(code: Int, error: String?) {
                XYToastUtil.show("网络出错，请重新联网尝试")
            }

        })
    }

    /**
     * Unregistering stops SMSSDK callbacks from reaching a destroyed activity; cancelling the
     * timer stops ticks from updating its views.
     */
    override fun onDestroy() {
        super.onDestroy()
        SMSSDK.unregisterEventHandler(eventHandler)
        mPresenter?.hideSoftInput(window)
        if (mCountDownTimer != null) {
            mCountDownTimer?.cancel()
        }
    }

    /**
     * 刷新登录注册界面显示类型
     */
    private fun refreshRegisterType() {
        // Every mode shows the confirm-password row; only the button and title texts differ, and
        // modes 1 and 3 share the same text. Other values leave the layout unchanged.
        when (mRegisterType) {
            0 -> {
                findViewById<RelativeLayout>(R.id.rl_again_password)?.visibility = View.VISIBLE
                findViewById<StrokeTextView>(R.id.tv_submit)?.text = "注册"
                findViewById<StrokeTextView>(R.id.tv_title)?.text = "注册"
            }
            1 -> {
                findViewById<RelativeLayout>(R.id.rl_again_password)?.visibility = View.VISIBLE
                findViewById<StrokeTextView>(R.id.tv_submit)?.text = "重置密码"
                findViewById<StrokeTextView>(R.id.tv_title)?.text = "重置密码"
            }
            2 -> {
                findViewById<RelativeLayout>(R.id.rl_again_password)?.visibility = View.VISIBLE
                findViewById<StrokeTextView>(R.id.tv_submit)?.text = "确认绑定"
                findViewById<StrokeTextView>(R.id.tv_title)?.text = "绑定手机号码"
            }
            3 -> {
                findViewById<RelativeLayout>(R.id.rl_again_password)?.visibility = View.VISIBLE
                findViewById<StrokeTextView>(R.id.tv_submit)?.text = "重置密码"
                findViewById<StrokeTextView>(R.id.tv_title)?.text = "重置密码"
            }
        }
    }

    /**
     * 是否显示X关闭
     */
    private fun showCloseButton() {
        // Called from the phone TextWatcher on every change and after clearing; INVISIBLE hides
        // the icon but keeps its layout space.
        val phone = findViewById<EditText>(R.id.edit_phone)?.text?.toString()
        if (!t.e(phone)) {
            findViewById<ImageView>(R.id.image_clear)?.visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.image_clear)?.visibility = View.INVISIBLE
        }
    }
}
