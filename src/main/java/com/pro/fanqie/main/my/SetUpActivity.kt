/*
 * A settings screen that sizes a heat-map view to the screen width and wires rows to deleting a
 * local time file, opening the agreement and privacy pages, deleting the account and logging out.
 * Most row clicks go to onClick, which picks an action by comparing the clicked view with each
 * row. Account deletion and logout both open a confirmation dialog, and its submit callback does
 * the work. Account deletion fills the mParam request, posts it as JSON to the login URL and
 * closes the screen on a 200 response.
 */
package com.pro.fanqie.main.my

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.pro.common.base.activity.CommonBaseActivity
import com.pro.common.base.bean.LoginParamBean
import com.pro.common.base.config.XYConfigUtil
import com.pro.fanqie.utils.FanQieDialogProxy
import com.pro.fanqie.main.home.FanqieDialog
import com.pro.common.network.UrlManager
import com.pro.common.user.UserBean
import com.pro.common.utils.L
import com.pro.common.utils.UiUtils
import com.pro.common.utils.XYDeviceUtil
import com.pro.common.utils.XYFileUtil
import com.pro.common.utils.XYGsonUtil
import com.pro.common.utils.XYScreenUtil
import com.pro.common.utils.XYToastUtil
import com.pro.common.widget.titlebar.CommonSimpleTitleBar
import com.pro.fanqie.R
import com.pro.fanqie.main.my.widget.ReLiPicView
import com.pro.fanqie.utils.FanQieJavaUtils
import com.pro.fanqie.utils.FanQieUtils
import com.pro.fanqie.utils.JumpUtils
import kotlinx.android.synthetic.main.activity_set_up.*

class SetUpActivity : CommonBaseActivity(), View.OnClickListener {

    // Set to this in init and used for navigation and for finishing after logout, so it is null
    // until init runs.
    private var mContext: Activity? = null

    private var TAG = "SetUpActivity"

    // One request object kept for the whole screen, so each deletion attempt overwrites the same
    // fields.
    private var mParam = LoginParamBean()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UiUtils.initStartFullBar(window)
        setContentView(R.layout.activity_set_up)
        // Must follow setContentView, because rl_root is looked up in the inflated layout.
        UiUtils.initWindowTheme(this, window, rl_root)
        init()
    }

    private fun init() {
        mContext = this
        //热力图
        view_pic?.post {
            var param = view_pic?.layoutParams

            val leftMargin = if (view_pic?.layoutParams is ViewGroup.MarginLayoutParams) {
                val lp = view_pic?.layoutParams as ViewGroup.MarginLayoutParams
                lp.leftMargin
            } else {
                0
            }
            val rightMargin =
                if (view_pic?.layoutParams is ViewGroup.MarginLayoutParams) {
                    val lp = view_pic?.layoutParams as ViewGroup.MarginLayoutParams
                    lp.rightMargin
                } else {
                    0
                }
            // The horizontal margins are taken off the usable width, and each side counts as 0
            // when the params carry no margins.
            val viewMargin = leftMargin + rightMargin
            //高度还是按照宽度进行自适应排列,自动扩展
            val maxPicWidth =
                (XYScreenUtil.WIDTH - 23 * ReLiPicView.DIVIDER - viewMargin)
            // Worked example: a width of 1080, a DIVIDER of 4 and margins of 20 + 20 give a
            // maxPicWidth of 1080 - 92 - 40 = 948, which is then split evenly over COLUM_COUNT
            // columns.
            val itemSize = 1.0f * maxPicWidth / ReLiPicView.COLUM_COUNT
            // The height follows from the cell size, so the view grows with the width instead of
            // using a fixed height.
            val picHeight = itemSize * ReLiPicView.VER_COUNT + 15 * ReLiPicView.DIVIDER + ReLiPicView.TOP_PADDING
            param?.height = picHeight.toInt()

            L.v("热力图111:: $maxPicWidth   $picHeight ")
            Handler(Looper.getMainLooper())
                .postDelayed({
                    view_pic?.resize(itemSize)
                    // param is the view's own params object with a new height, and assigning it
                    // back asks the view for a new layout.
                    view_pic?.layoutParams = param
                }, 100)
        }

        findViewById<CommonSimpleTitleBar>(R.id.common_title_bar)?.closeLayout?.setOnClickListener {
            finish()
        }


        line_delete_local_time?.setOnClickListener{
           // The toast shows the result that delete returns for the stored time file.
           if(XYFileUtil.delete(FanQieJavaUtils.FILE_TIME_PATH)) {
               XYToastUtil.show("删除成功")
           } else {
               XYToastUtil.show("删除失败")
           }
        }
        line_notify.setOnClickListener(this)
        line_agreement.setOnClickListener(this)
        line_privacy.setOnClickListener(this)
        line_go.setOnClickListener(this)
        tv_exit.setOnClickListener(this)
        XYDeviceUtil.getVersionName(this)
    }

    override fun onClick(v: View?) {
        // test always throws, so this branch shows the exception message followed by "可以了".
        if (v == line_notify) {
            //推送设置
            try {
                test()
            } catch (e: java.lang.Exception) {
                XYToastUtil.show(e.message + "可以了")
            }

        } else if (v == line_agreement) {
            //用户协议
            JumpUtils.gotoUserLegalActivity(mContext)

        } else if (v == line_privacy) {
            //隐私政策
            JumpUtils.gotoPrivacyActivity(mContext)

        } else if (v == line_good_comment) {
            //去评价

        } else if (v == line_go) {
            //去注销
            FanQieDialogProxy.showCommonFanqieDialog(
                this,
                "提示",
                "注意，注销是指将您的账户完全删除，不是退出登录，如果需要退出登录，请点击本页面底部按钮。\n" +
                        "\n" +
                        "若要确定注销账户，请确保您当前没有在有效期内的季度卡，并退出您所参与或者创建的自习室，然后再继续操作。",
                "取消",
                "退出",
                object : FanqieDialog.CommonDlgCallback {
                    // The confirm button of the deletion dialog starts the server request, and
                    // closing the dialog does nothing.
                    override fun onSubmit(dialog: FanqieDialog?) {
                        destroyUser()
                    }

                    override fun onClose(dialog: FanqieDialog?) {}
                })

        } else if (v == tv_exit) {
            exit()
        }
    }

    fun test() {
        try {
            throw RuntimeException("test RuntimeException123")

        } catch (e: java.lang.RuntimeException) {
            System.out.println("里面")
            // The caught exception is rethrown as a new RuntimeException with the same message,
            // which reaches the catch in onClick.
            throw java.lang.RuntimeException(e.message)
        } catch (e: java.lang.Exception) {
            System.out.println("ff")
        }
    }


    fun destroyUser() {
        val user = UserBean.get()
        // has_destroy = "1" marks the request as an account deletion on the shared login endpoint.
        mParam.type = "1"
        mParam.opt = "5"
        mParam.uid = user?.uid
        mParam.has_destroy = "1" //注销用的

        val json = XYGsonUtil.getInstance().toJson(mParam)
        L.v(TAG, "paramJson json: $json")
        UrlManager.post(UrlManager.REAL_URL_LOGIN, json, object : UrlManager.ResCallBack {
            override fun success(string: String?) {
                L.v(TAG, "返回的信息: $string")
                var result = XYConfigUtil.getResponseUserBean(string)
                // If the response cannot be parsed, the code is null and the else branch runs,
                // showing nothing because result is null.
                when (result?.code) {
                    200 -> {
                        XYToastUtil.show("注销成功了，欢迎重新注册登录")
                        // The user data returned by the server is saved locally before the screen
                        // closes.
                        result?.data?.toLocal()
                        finish()
                    }
                    else -> {
                        if(result!=null&&result?.msg!=null) {
                            XYToastUtil.show(result?.msg)
                        }
                    }
                }
            }

            override fun fail(code: Int, message: String?) {
                // Any transport failure gets the same generic network message, whatever the code
                // or message is.
                XYToastUtil.show("网络出错，请重新联网尝试")
            }
        })
    }

    private fun exit() {
        // Logout happens only when the user confirms in this dialog.
        FanQieDialogProxy.showCommonFanqieDialog(
            this,
            "提示",
            "您确定要退出吗?",
            "取消",
            "退出",
            object : FanqieDialog.CommonDlgCallback {
                override fun onSubmit(dialog: FanqieDialog?) {
                    // Clears the user data and the user's preference file, then closes this screen.
                    UserBean.clear()
                    FanQieUtils.initLocalPrefData()
                    mContext?.finish()
                }

                override fun onClose(dialog: FanqieDialog?) {}
            })
    }

}
