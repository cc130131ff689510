/*
 * A login screen that signs the user in either by phone number and password or through WeChat.
 * Phone login checks the input, posts a JSON body to the login URL and acts on the response code.
 * WeChat login shows a loading dialog and starts the WeChat flow. The result then arrives as an
 * EventWXLogin on the event bus, and onWXLogin handles it much like the phone response. The
 * activity is registered on the bus from onCreate until onDestroy, and the clear button's
 * visibility follows the phone field's text.
 */
package com.pro.fanqie.main.login

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.pro.common.base.config.XYConfigUtil
import com.pro.common.network.UrlManager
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
import com.pro.fanqie.main.login.event.EventWXLogin
import com.pro.fanqie.main.login.manager.LoginPresenter
import com.pro.fanqie.main.login.utils.LoginUIStyle
import com.pro.fanqie.main.login.wxlogin.WXLoginUtils
import com.pro.fanqie.utils.FanQieUtils
import com.pro.fanqie.utils.JumpUtils
import com.pro.fanqie.wxapi.WXPayManager
import org.greenrobot.eventbus.Subscribe
import org.json.JSONException

public class LoginNewActivity : FanQieBaseActivity() {

    private var TAG: String = LoginNewActivity::class.java.simpleName

    /**
     * Nullable, and goPhoneLogin treats a null presenter as a passed phone check, so validation
     * only happens while it is set.
     */
    private var mPresenter: LoginPresenter? = null
    /**
     * Holds the activity itself for the JumpUtils calls made from click lambdas.
     */
    private lateinit var mContext: FragmentActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration comes first so an EventWXLogin posted while this screen is alive reaches
        // onWXLogin; onDestroy must undo it.
        XYEventBusUtil.register(this)
        UiUtils.initStartFullBar(window)
        setContentView(R.layout.activity_login_new)
        UiUtils.initWindowTheme(this, window, findViewById<RelativeLayout>(R.id.rl_root))

        LoginUIStyle.init()

        mContext = this

        mPresenter = LoginPresenter()

        init()
    }

    private fun init() {
        findViewById<RelativeLayout>(R.id.rl_close)?.setOnClickListener {
            finish()
        }
        
        findViewById<StrokeTextView>(R.id.tv_submit)?.setOnClickListener {
            //登陆
            goPhoneLogin()
        }

        findViewById<TextView>(R.id.tv_forget_password)?.setOnClickListener {
            // The forgot-password and register links open the same JumpUtils screen, passing 1
            // here and 0 below.
            JumpUtils.goRegisterAndSetPasswrod(mContext, 1)
        }

        findViewById<TextView>(R.id.tv_register)?.setOnClickListener {
            JumpUtils.goRegisterAndSetPasswrod(mContext, 0)
        }

        findViewById<RelativeLayout>(R.id.rl_wechat)?.setOnClickListener {
            //微信登陆
            WXPayManager.WECHAT_TYPE = 0
            showLoading("正在登录...")
            WXLoginUtils.login()
        }

        findViewById<RelativeLayout>(R.id.rl_clear)?.setOnClickListener {
            findViewById<EditText>(R.id.edit_phone).setText("")
            // Re-checks the field so the clear icon's visibility matches the now-empty text.
            showCloseButton()
        }

        findViewById<EditText>(R.id.edit_phone)?.let {
            it.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {}
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int,
                                               after: Int) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int,
                                           count: Int) {

                    showCloseButton()
                }
            })
        }

        //初始化清除按钮
        showCloseButton()
    }

    fun goPhoneLogin() {
        val editPhone: EditText? = findViewById(R.id.edit_phone)
        // Spaces are stripped before validation and sending, so "138 0000 0000" becomes
        // "13800000000"; the result is null if the field is absent.
        var phone = editPhone?.text?.toString()?.replace(" ", "")

        val isPhone = mPresenter?.verifyPhoneNumber(phone) ?: true
        if (!isPhone) {
            XYToastUtil.show("输入的手机号有误，请重新输入")
            return
        }

        //获取密码
        val pwd = findViewById<EditText>(R.id.edit_password).text.toString()
        // Only an empty password is rejected; one made of spaces passes.
        if (TextUtils.isEmpty(pwd)) {
            XYToastUtil.show("密码码不能为空")
            return
        }

        //显示加载框
        showLoading()

        //封装数据
        val paramBean = LoginQianFuRenParamBean()
        // Both fields are sent as the fixed string "1" for this phone-and-password request.
        paramBean.opt = "1"
        paramBean.type = "1"
        paramBean.phone = phone
        paramBean.pwd = pwd
        val paramJson = XYGsonUtil.getInstance().toJson(paramBean)
        UrlManager.post(
                UrlManager.REAL_URL_LOGIN,
                paramJson, object : UrlManager.ResCallBack {
            override fun success(response: String?) {
                // The dialog is dismissed before branching, so every response code closes it.
                hideLoading()
                L.v(TAG, "返回的信息: $response")
                val bean = XYConfigUtil.getResponseUserBean(response)
                // A null bean falls to the else branch, which shows nothing when the bean or its
                // msg is null.
                when (bean?.code) {
                    200 -> {
                        //登陆成功
                        XYToastUtil.show("登录成功了")
                        //在这里开始本地存储
                        bean?.data?.loginType = 0
                        bean?.data?.toLocal()

                        //初始化全局登陆配置
                        FanQieUtils.initLocalPrefData()
                        finish()
                    }
                    100003 -> {
                        XYToastUtil.show("用户名或密码错误，请重试")
                    }
                    100002 -> {
                        // The entered phone and password are handed on under "login_phone" and
                        // "login_pwd", and this screen closes.
                        var intent = Intent(this@LoginNewActivity,RegisterInfoActivity::class.java)
                        intent.putExtra("login_phone",phone)
                        intent.putExtra("login_pwd",pwd)
                        startActivity(intent)
                        finish()
                    }
                    else -> {
                        if (bean != null && (bean.msg != null)) {
                            XYToastUtil.show(bean?.msg)
                        }
                    }
                }
                // The screen closes on success and after opening registration; a wrong password or
                // any other server message keeps it open for another try.
            }

            override fun fail(code: Int, msg: String?) {
                // A transport failure also hides the dialog and shows the message the callback
                // passes in.
                hideLoading()
                XYToastUtil.show(msg)
            }
        })

    }

    /**
     * 初始化清除按钮的显示和隐藏
     */
    private fun showCloseButton() {
        // INVISIBLE rather than GONE keeps the clear icon's space in the layout while the field is
        // empty.
        if (t.e(findViewById<EditText>(R.id.edit_phone)?.text?.toString())) {
            findViewById<ImageView>(R.id.image_clear)?.visibility = View.INVISIBLE
        } else {
            findViewById<ImageView>(R.id.image_clear)?.visibility = View.VISIBLE
        }
    }

    /**
     * No thread mode is given, so EventBus delivers this on the thread that posted the event.
     */
    @Subscribe
    fun onWXLogin(userInfoEvent: EventWXLogin?) {
        L.v(TAG, "--------------> 获取用户资料eventbus: ${userInfoEvent?.userInfoJson}")
        hideLoading()

        // Only a JSONException is caught here, and it produces a retry toast.
        try {
            val bean = XYConfigUtil.getResponseUserBean(userInfoEvent?.userInfoJson)
            when (bean?.code) {
                200 -> {
                    //登陆成功
                    XYToastUtil.show("登录成功")

                    //在这里开始本地存储
                    bean?.data?.loginType = 1
                    // WeChat logins are stored with loginType 1 before the global preferences are
                    // reloaded.
                    bean?.data?.toLocal()

                    //初始化全局登陆配置
                    FanQieUtils.initLocalPrefData()

                    //关闭页面
                    finish()
                }
                else -> {
                    if (bean != null && (bean.msg != null)) {
                        XYToastUtil.show(bean?.msg)
                    }
                }
            }

        } catch (e: JSONException) {
            e.printStackTrace()
            XYToastUtil.show("微信登录异常，请重新尝试")
        }
    }

    override fun onDestroy() {
        //关闭键盘
        mPresenter?.hideSoftInput(window)
        // Unregistering here balances the register call in onCreate, so no WeChat event reaches a
        // destroyed screen.
        XYEventBusUtil.unregister(this)
        super.onDestroy()
    }
}
