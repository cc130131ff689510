/*
 * Drives the personal tab: it caches one inflated layout, wires its rows and switches to
 * preferences, activities and dialogs, and swaps between a logged-in profile panel and a
 * logged-out prompt. Three switch rows each keep a boolean in SPFocusUser, with the row text and
 * the switch both able to change it. Login state comes from autoLogin, refreshUser or destroyUser,
 * which post JSON to UrlManager and call showLoginLayout or showUnloginLayout from the response.
 * showLoginLayout points FanQieJavaUtils.FILE_TIME_PATH at a per-uid file, so it should run before
 * refreshTab. refreshTab reads that file on a worker thread, then totals minutes per day into
 * mMapRecord for the heat map.
 */
package com.pro.fanqie.main.my

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.pro.common.base.bean.LoginParamBean
import com.pro.common.base.config.XYConfigUtil
import com.pro.common.dialog.CommonBottomMenuDialog
import com.pro.common.network.UrlManager
import com.pro.common.user.UserBean
import com.pro.common.utils.CommonClickListener
import com.pro.common.utils.L
import com.pro.common.utils.RunTimeUtils
import com.pro.common.utils.XYAgeUtils
import com.pro.common.utils.XYBitmapUtils
import com.pro.common.utils.XYDisplayUtil
import com.pro.common.utils.XYEventBusUtil
import com.pro.common.utils.XYFileUtil
import com.pro.common.utils.XYGsonUtil
import com.pro.common.utils.XYScreenUtil
import com.pro.common.utils.XYToastUtil
import com.pro.common.utils.sharePreference.SPFocusUser
import com.pro.common.utils.t
import com.pro.common.utils.time.TimeUtil
import com.pro.common.widget.FanQieLineItem
import com.pro.common.widget.StrokeTextView
import com.pro.common.widget.SwitchButton
import com.pro.common.widget.XYCircleImageView
import com.pro.fanqie.App
import com.pro.fanqie.R
import com.pro.fanqie.base.BaseFragment
import com.pro.fanqie.base.bean.FocusBean
import com.pro.fanqie.main.home.utils.HomeUtils
import com.pro.fanqie.main.login.LoginActivity
import com.pro.fanqie.main.login.RegisterInfoActivity
import com.pro.fanqie.main.login.event.EventLogin
import com.pro.fanqie.main.my.dlg.ReLiTipsDialog
import com.pro.fanqie.main.my.widget.ReLiPicView
import com.pro.fanqie.main.settings.FeedBackActivity
import com.pro.fanqie.main.vip.VipActivity
import com.pro.fanqie.utils.FanQieJavaUtils
import com.pro.fanqie.utils.JumpUtils
import com.pro.fanqie.utils.constans.FanQieConstans
import com.pro.fanqie.widget.FanQieMoreLine

import java.io.File
import java.util.Calendar
import java.util.Date
import java.util.HashMap

import org.greenrobot.eventbus.Subscribe

class MyFragment : BaseFragment() {

    /**
     * Set in onCreate from activity; listeners and dialogs use it, so it is null if they run
     * before onCreate.
     */
    private var mContext: FragmentActivity? = null
    /**
     * Root view inflated once and reused by every later onCreateView call; all findViewById
     * lookups go through it.
     */
    private var mView: View? = null
    private var mUser: UserBean? = null
    /**
     * Last avatar file resolved by showLocalHeader, kept so the main-thread post can decode it.
     */
    private var mFilePath: File? = null
    /**
     * Request body reused by destroyUser; because it is a field, values set by earlier calls stay
     * in it.
     */
    private var mParam: LoginParamBean = LoginParamBean()
    /**
     * Written on the worker thread in refreshTab and read on the main thread in refreshReLiView.
     */
    private var mFocusBean: FocusBean? = null
    /**
     * Reference date for the heat map; only its year filters records, and its Calendar is passed
     * to the view.
     */
    private var mCurDate: Date = Date()
    /**
     * Maps a "year-MM-dd" key to that day's summed focus time, in minutes unless DEBUG is set; it
     * is cleared and rebuilt on each refresh.
     */
    var mMapRecord: HashMap<String, Int> = hashMapOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = activity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Because of this check, a later onCreateView after the view is destroyed returns the same
        // view without inflating, registering on the event bus or running init again.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_mine, container, false)
            XYEventBusUtil.register(this)
            init()
        }
        return mView
    }

    /**
     * Wires every click target once per inflated view; nothing here reads login state at setup
     * time, except that the profile-edit click checks hasLoginInfo when tapped.
     */
    private fun init() {
        //----------------------------------------------------------调试入口
        if (FanQieConstans.DEBUG) {
            // These two debug-only shortcuts exist only when FanQieConstans.DEBUG is true;
            // otherwise the title and top image take no clicks here.
            mView?.findViewById<StrokeTextView>(R.id.tv_title)?.setOnClickListener(object : CommonClickListener() {
                override fun realClick(v: View?) {
                    JumpUtils.goSetupActivity(mContext)
                }
            })
            mView?.findViewById<ImageView>(R.id.image_top_bg)?.setOnClickListener(object : CommonClickListener() {
                override fun realClick(v: View?) {
                    JumpUtils.goLogin(mContext)
                }
            })
        }

        //----------------------------------------------------------热力图提示
        mView?.findViewById<LinearLayout>(R.id.ll_reli_tips)?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View?) {
                ReLiTipsDialog(mContext!!).show()
            }
        })

        //----------------------------------------------------------计算热力图
        mView?.findViewById<ReLiPicView>(R.id.view_pic)?.post {
            // Runs from the view's message queue. The height comes from the screen width, not the
            // view's measured width, and re-assigning layoutParams requests a new layout.
            val params = mView?.findViewById<ReLiPicView>(R.id.view_pic)?.layoutParams
            //印记总宽
            val markTotalWidthDP = 72
            val markTotalWidth = XYDisplayUtil.dp2px(markTotalWidthDP)
            // Screen width minus 23 dividers and the 72 dp mark column is shared across
            // COLUM_COUNT cells. With a 1080 px screen, a 6 px divider and a 216 px mark, that is
            // 1080 - 138 - 216 = 726 px.
            val picViewWidth: Float = (XYScreenUtil.WIDTH - (23 * ReLiPicView.DIVIDER) - markTotalWidth).toFloat()
            val itemSize: Float = 1.0f * picViewWidth / ReLiPicView.COLUM_COUNT
            // Height is VER_COUNT square cells, plus 15 dividers, plus TOP_PADDING; resize gets
            // the same itemSize so the cells match the new height.
            val itemViewHeight: Float = itemSize * ReLiPicView.VER_COUNT + (15 * ReLiPicView.DIVIDER) + ReLiPicView.TOP_PADDING
            params?.height = itemViewHeight.toInt()

            L.v("热力图111:: $picViewWidth   $itemViewHeight ")

            mView?.findViewById<ReLiPicView>(R.id.view_pic)?.resize(itemSize)
            mView?.findViewById<ReLiPicView>(R.id.view_pic)?.layoutParams = params
        }

        //----------------------------------------------------------计算背景图的高度
        mView?.findViewById<ImageView>(R.id.image_top_bg)?.post {

            val params = mView?.findViewById<ImageView>(R.id.image_top_bg)?.layoutParams

            //设置背景图的高度
            //去除左右两边距 之后的实际宽度
            val actureWidth = XYScreenUtil.WIDTH - XYDisplayUtil.dp2px(32)
            if (params != null) {
                // Keeps a 997:510 width-to-height ratio. If dp2px(32) returns 96 on a 1080 px
                // screen, the width is 984 and the height is (984 * 510 / 997).toInt() = 503.
                params.height = (actureWidth * 510f / 997).toInt()
            }
            mView?.findViewById<ImageView>(R.id.image_top_bg)?.layoutParams = params
        }

        //----------------------------------------------------------设置是否播放 音效
        val openMusicEffect = SPFocusUser.getBoolean("set_up_music_effect", true)
        mView?.findViewById<SwitchButton>(R.id.switch_button_music_effect)?.responseClickWhenClose = true
        mView?.findViewById<SwitchButton>(R.id.switch_button_music_effect)?.isOpened = openMusicEffect
        //点击文字
        mView?.findViewById<RelativeLayout>(R.id.rl_set_music_effect)?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View?) {
                // Reads the stored value again instead of the switch, so the row text flips the
                // preference and then makes the switch match it.
                val openMusicEffect = SPFocusUser.getBoolean("set_up_music_effect", true)
                SPFocusUser.putBoolean("set_up_music_effect", !openMusicEffect)
                mView?.findViewById<SwitchButton>(R.id.switch_button_music_effect)?.isOpened = !openMusicEffect
            }
        })
        //点击switch
        mView?.findViewById<SwitchButton>(R.id.switch_button_music_effect)?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View?) {
                // Stores whatever isOpened reports at click time; null or a missing switch stores
                // false.
                val open = mView?.findViewById<SwitchButton>(R.id.switch_button_music_effect)?.isOpened ?: false
                SPFocusUser.putBoolean("set_up_music_effect", open)
            }
        })

        //----------------------------------------------------------设置是否 开启通知
        val openNotify = SPFocusUser.getBoolean("set_up_notify", true)
        mView?.findViewById<SwitchButton>(R.id.switch_button_notify)?.responseClickWhenClose = true
        mView?.findViewById<SwitchButton>(R.id.switch_button_notify)?.isOpened = openNotify
        //点击文字
        mView?.findViewById<RelativeLayout>(R.id.rl_set_notify)?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View?) {
                val openNotify = SPFocusUser.getBoolean("set_up_notify", true)
                SPFocusUser.putBoolean("set_up_notify", !openNotify)
                mView?.findViewById<SwitchButton>(R.id.switch_button_notify)?.isOpened = !openNotify
            }
        })

        //点击去用户通知设置
        mView?.findViewById<FanQieMoreLine>(R.id.rl_set_fan_qie)?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View?) {
                JumpUtils.goSeFanQieActivity(mContext)
            }
        })

        //点击switch
        mView?.findViewById<SwitchButton>(R.id.switch_button_notify)?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View?) {
                val open = mView?.findViewById<SwitchButton>(R.id.switch_button_notify)?.isOpened ?: false
                SPFocusUser.putBoolean("set_up_notify", open)
            }
        })

        //----------------------------------------------------------设置 严格模式
        //默认无所谓模式
        val mode = SPFocusUser.getBoolean("set_up_strict", false)
        mView?.findViewById<SwitchButton>(R.id.switch_button_mode)?.responseClickWhenClose = true
        mView?.findViewById<SwitchButton>(R.id.switch_button_mode)?.isOpened = mode
        //点击文字
        mView?.findViewById<RelativeLayout>(R.id.rl_set_mode)?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View?) {
                val mode = SPFocusUser.getBoolean("set_up_strict", false)
                SPFocusUser.putBoolean("set_up_strict", !mode)
                mView?.findViewById<SwitchButton>(R.id.switch_button_mode)?.isOpened = !mode
            }
        })

        //点击switch
        mView?.findViewById<SwitchButton>(R.id.switch_button_mode)?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View?) {
                val open = mView?.findViewById<SwitchButton>(R.id.switch_button_mode)?.isOpened ?: false
                SPFocusUser.putBoolean("set_up_strict", open)
            }
        })

        //----------------------------------------------------------设置 联系我们
        mView?.findViewById<FanQieMoreLine>(R.id.rl_set_contact)?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View?) {
                // 获取系统剪贴板
                val clipboard = mContext?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                // 创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
                val clipData = ClipData.newPlainText("Label", "123456789")
                // 把数据集设置（复制）到剪贴板
                clipboard?.setPrimaryClip(clipData)
                XYToastUtil.show("QQ已复制到剪切板")
            }
        })

        //----------------------------------------------------------设置 联系我们 用户协议
        mView?.findViewById<FanQieMoreLine>(R.id.rl_set_agreement)?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View?) {
                JumpUtils.gotoUserLegalActivity(mContext)
            }
        })

        //----------------------------------------------------------设置 联系我们 隐私政策
        mView?.findViewById<FanQieMoreLine>(R.id.rl_set_privacy)?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View?) {
                JumpUtils.gotoPrivacyActivity(mContext)
            }
        })

        //----------------------------------------------------------数据上传
        mView?.findViewById<FanQieLineItem>(R.id.line_upload_data)?.setOnClickListener(object : CommonClickListener() {

            override fun realClick(v: View?) {
                XYToastUtil.show("已上传")
            }

        })

        mView?.findViewById<FanQieLineItem>(R.id.line_switch_bg)?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View?) {
                XYToastUtil.show("待开发")
            }
        })

        mView?.findViewById<FanQieLineItem>(R.id.line_report)?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View?) {
                val intent = Intent(mContext, FeedBackActivity::class.java)
                startActivity(intent)
            }
        })

        mView?.findViewById<FanQieLineItem>(R.id.line_stu)?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View?) {
                XYToastUtil.show("敬请期待")
            }
        })

        mView?.findViewById<XYCircleImageView>(R.id.image_header)?.setOnClickListener(object : CommonClickListener() {

            override fun realClick(v: View?) {
                // The cast throws if mContext is null, for example when tapped before onCreate.
                val menu = CommonBottomMenuDialog(mContext as FragmentActivity, "上传头像")
                menu.showChooseDialog()
            }
        })

        //修改个人资料
        mView?.findViewById<ImageView>(R.id.icon_baseinfo_more)?.setOnClickListener(object : CommonClickListener() {

            override fun realClick(v: View?) {
                // Without stored login info the profile-edit icon opens login; with it, the icon
                // opens RegisterInfoActivity.
                if (!hasLoginInfo()) {
                    val intent = Intent(mContext, LoginActivity::class.java)
                    startActivity(intent)
                } else {
                    val intent = Intent(mContext, RegisterInfoActivity::class.java)
                    startActivity(intent)
                }
            }
        })

        mView?.findViewById<LinearLayout>(R.id.ll_unlogin_layout)?.setOnClickListener(object : CommonClickListener() {

            override fun realClick(v: View?) {
                val intent = Intent(mContext, LoginActivity::class.java)
                startActivity(intent)
            }
        })

        mView?.findViewById<TextView>(R.id.line_vip)?.setOnClickListener(object : CommonClickListener() {

            override fun realClick(v: View?) {
                val intent = Intent(mContext, VipActivity::class.java)
                startActivity(intent)
            }
        })
    }

    /**
     * 读取专注记录并刷新热力图
     */
    fun refreshTab() {

        // 子线程 解析 ---------》 主线程 绑定
        Thread(Runnable {
            // Parsing is done off the main thread, timed with RunTimeUtils "read" start and end
            // markers.
            L.v(TAG, "进入的时间: ${RunTimeUtils.start("read")}")
            // The safe cast sets mFocusBean to null when the file yields nothing or a different
            // type, and the view is then drawn with an empty map.
            mFocusBean = XYFileUtil.readObject(FanQieJavaUtils.FILE_TIME_PATH) as? FocusBean

            L.v(TAG, "进入的时间: ${RunTimeUtils.end("read")}")
            // The Handler is bound to the main looper, so refreshReLiView runs on the UI thread
            // 300 ms after the read ends.
            Handler(Looper.getMainLooper()).postDelayed({
                refreshReLiView()
            }, 300)
        }).start()
    }

    /**
     * 刷新热力图
     */
    private fun refreshReLiView() {
        // Clearing first means a refresh replaces the totals and never adds to totals from an
        // earlier read.
        mMapRecord.clear()
        if (mFocusBean != null) {
            val focusList = mFocusBean?.focusList
            if (focusList != null) {
                for (bean in focusList) {
                    //遍历之前 刷新一下 时间
                    val dateInfo = HomeUtils.getDateInfo(mCurDate)
                    // Only records whose startYear equals the year of mCurDate are counted; other
                    // years are skipped.
                    if (bean?.startYear == dateInfo?.startYear) {
                        //这段时间 属于 今年
                        val startMonth = TimeUtil.getTwoCharTime(bean?.startMonth)
                        val startDay = TimeUtil.getTwoCharTime(bean?.startDay)
                        // Each record is keyed by its start day, so a session that runs past
                        // midnight counts fully on the day it began.
                        val startDate = "${bean?.startYear}-$startMonth-$startDay"
                        // Missing start or end times count as 0. Milliseconds become seconds:
                        // endTime - startTime = 1,500,000 gives 1500.
                        var duration = ((bean?.endTime ?: 0L) - (bean?.startTime ?: 0L)) / 1000
                        var curDuration = mMapRecord[startDate]
                        //duration 秒 转化为 分钟
                        val isNeedChange = if (FanQieConstans.DEBUG) false else true
                        if (isNeedChange) {
                            // Integer division truncates: 1500 s gives 25 min, and 119 s gives 1
                            // min. In DEBUG the value stays in seconds.
                            duration /= 60
                        }

                        // A missing entry, or a negative stored total, is overwritten instead of
                        // added to. Two 25-minute sessions on one day sum to 50.
                        if (curDuration == null || curDuration < 0) {
                            //首次
                            mMapRecord[startDate] = duration.toInt()
                        } else {
                            curDuration += duration.toInt() //累加
                            mMapRecord[startDate] = curDuration
                        }
                        L.v(TAG, "热力图 :: $startDate   duration: ${mMapRecord[startDate]}")
                    }
                }
            }
        }

        var calendar: Calendar = Calendar.getInstance()
        calendar.time = mCurDate

        // The view gets the reference date as a Calendar along with the per-day map, and draws
        // from those.
        mView?.findViewById<ReLiPicView>(R.id.view_pic)?.setData(calendar, mMapRecord)
    }

    /**
     * 注销用户
     */
    fun destroyUser() {
        // The uid comes from the stored UserBean; the other values are fixed codes sent with the
        // request.
        var user = UserBean.get()
        mParam.type = "1"
        mParam.opt = "5"
        mParam.uid = user?.uid
        mParam.has_destroy = "1"

        val paramJson = XYGsonUtil.getInstance().toJson(mParam)
        L.v(TAG, "paramJson json: $paramJson")

        UrlManager.post(UrlManager.REAL_URL_LOGIN, paramJson, object : UrlManager.ResCallBack {

            override fun success(response: String) {
                L.v(TAG, "返回的信息: $response")
                val responseBean = XYConfigUtil.getResponseUserBean(response)
                if (responseBean?.code == 200) {
                    XYToastUtil.show("注销成功了，欢迎重新注册登录")
                    // On code 200 the returned user data is saved locally before the layout
                    // switches to the logged-out state.
                    responseBean.data?.toLocal()
                    //显示 未登录状态
                    showUnloginLayout()
                } else {
                    // On any other code, a message is shown only when the response parsed and
                    // carries msg; network failure is ignored.
                    if (responseBean != null && responseBean?.msg != null) {
                        XYToastUtil.show(responseBean?.msg)
                    }
                }
            }

            override fun fail(errorCode: Int, msg: String?) {}
        })
    }

    /**
     * 获取最新 用户信息
     */
    fun refreshUser(userJson: String?) {
        // Only code 200 changes the layout: has_destroy "0" shows the profile, and any other
        // value, including null, shows the logged-out prompt.
        val responseBean = XYConfigUtil.getResponseUserBean(userJson)
        if (responseBean?.code == 200) {

            val has_destroy = responseBean?.data?.has_destroy
            if (has_destroy == "0") {
                showLoginLayout(responseBean?.data)//登陆状态
            } else {
                showUnloginLayout()//未登录状态
            }
        }
    }

    fun autoLogin() {

        // The request is sent only when hasLoginInfo reports both phone and pwd as non-empty;
        // otherwise the logged-out layout is shown directly.
        if (hasLoginInfo()) {
            var user = UserBean.get()
            // A fresh LoginParamBean is used here, unlike destroyUser, so no values carry over
            // from other requests.
            val paramBean = LoginParamBean()
            paramBean.opt = "1"
            paramBean.phone = user.phone
            paramBean.pwd = user.pwd

            val paramJson = XYGsonUtil.getInstance().toJson(paramBean)

            UrlManager.post(UrlManager.REAL_URL_LOGIN, paramJson, object : UrlManager.ResCallBack {

                override fun success(response: String) {
                    L.v(TAG, "返回的信息: $response")
                    val responseBean = XYConfigUtil.getResponseUserBean(response)
                    if (responseBean?.code == 200) {
                        // The response data is saved locally before the layout is chosen, so
                        // UserBean.get() reflects the server copy afterwards.
                        responseBean?.data?.toLocal()
                        val has_destroy = responseBean?.data?.has_destroy
                        if (has_destroy == "0") {
                            showLoginLayout(responseBean?.data)//登陆状态
                        } else {
                            showUnloginLayout()//未登录状态
                        }
                    } else {
                        // A non-200 reply falls back to the logged-out prompt, while a transport
                        // failure leaves the layout unchanged.
                        showUnloginLayout()//未登录状态
                    }
                }

                override fun fail(errorCode: Int, msg: String?) {}
            })
        } else {
            showUnloginLayout()//未登录状态
        }
    }

    /**
     * Registered in onCreateView and unregistered in onDestroyView; it only toasts the nickname
     * from the event and does not touch the layout.
     */
    @Subscribe
    fun onEvent(e: EventLogin?) {
        XYToastUtil.show("用户信息: ${e?.user?.nickname}")
    }

    /**
     * Repoints the shared focus-record file at a name suffixed with the user's uid, so a later
     * refreshTab reads that user's records; a null user gives the suffix "null".
     */
    fun showLoginLayout(user: UserBean?) {
        //更新 缓存文件
        FanQieJavaUtils.FILE_TIME_PATH = XYFileUtil.getInnerCacheFilePath(App.instance, "${FanQieJavaUtils.FILE_USER_TIME_FILE_NAME}_${user?.uid}")
        //显示基础信息
        mView?.findViewById<LinearLayout>(R.id.ll_base_info)?.visibility = View.VISIBLE
        mView?.findViewById<LinearLayout>(R.id.ll_unlogin_layout)?.visibility = View.GONE
        //设置昵称
        mView?.findViewById<TextView>(R.id.tv_nickname)?.text = user?.nickname
        // Age is 0 when t.e(birthday) is true; otherwise XYAgeUtils derives it from the birthday
        // value.
        val age: Int = if (!t.e(user?.birthday)) XYAgeUtils.getAgeFromBirthTime(user?.birthday) else 0
        mView?.findViewById<TextView>(R.id.tv_desc)?.text = "${user?.sexDesc} | ${age}岁 | ${user?.height}cm | ${user?.education}"
        mView?.findViewById<TextView>(R.id.tv_account)?.text = "专注ID: ${user?.uid}"

        //显示个性签名
        if (!t.e(user?.slogan)) {
            // When t.e(slogan) is true, the slogan's visibility is left as it was, for example
            // hidden by showUnloginLayout.
            mView?.findViewById<TextView>(R.id.tv_slogan)?.visibility = View.VISIBLE
            mView?.findViewById<TextView>(R.id.tv_slogan)?.text = user?.slogan
        }
    }

    /**
     * Hides both the profile panel and the slogan, so a later showLoginLayout shows the slogan
     * again only if one exists.
     */
    fun showUnloginLayout() {
        mView?.findViewById<LinearLayout>(R.id.ll_base_info)?.visibility = View.GONE
        mView?.findViewById<TextView>(R.id.tv_slogan)?.visibility = View.GONE

        mView?.findViewById<LinearLayout>(R.id.ll_unlogin_layout)?.visibility = View.VISIBLE
    }

    fun hasLoginInfo(): Boolean {
        var user = UserBean.get()
        // True only when t.e is false for both phone and pwd; autoLogin and the profile-edit click
        // branch on this.
        return !t.e(user.phone) && !t.e(user.pwd)
    }

    fun showLocalHeader(fileUri: Uri?) {
        if (fileUri == null) {
            XYToastUtil.show("获取图片失败，请重新选择或选择其他图片")
            return
        }
        if (fileUri.toString().contains("file://")) {
            val path: String = fileUri.toString().replace("file://", "")
            mFilePath = File(path)
        } else {
            val path = XYBitmapUtils.getPath(mContext, fileUri)
            mFilePath = File(path)
        }

        // Whether the file exists is only logged; the decode below is attempted either way.
        if (mFilePath?.exists() == true) {
            L.v(TAG, "----------- 文件存在~ ")
        } else {
            L.v(TAG, "----------- 文件不存在！ ")
        }

        // Decoding is posted to the main looper and fills the header only when openImage returns a
        // bitmap, so a failed decode keeps the old avatar.
        Handler(Looper.getMainLooper()).post {
            val bitmap = XYBitmapUtils.openImage(mFilePath?.absolutePath)
            if (bitmap != null) {
                mView?.findViewById<XYCircleImageView>(R.id.image_header)?.setImageBitmap(bitmap)
            }

        }
    }

    override fun onDestroyView() {
        // Pairs with the registration done in onCreateView.
        XYEventBusUtil.unregister(this)
        super.onDestroyView()
    }
}
