/*
 * Collects a new user's nickname, sex, birthday and region after sign-up, then posts them as a
 * JSON profile update to the login URL. onCreate reads the phone and password extras and calls
 * init, which wires the listeners, and then initData, which fills a random nickname, the default
 * birthday and the province. Sex is switched by sliding a background view with a ValueAnimator,
 * and mAnimRunning gates it. Birthday and region come from picker dialogs that write back into
 * mBirthday, mProvince, mCity and the select indexes. goHome checks the fields, builds the param
 * bean, and on a 200 reply stores the returned user and opens the main screen.
 */
package com.pro.fanqie.main.login

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.pro.common.base.config.XYConfigUtil
import com.pro.common.network.UrlManager
import com.pro.common.user.UserBean
import com.pro.common.utils.L
import com.pro.common.utils.UiUtils
import com.pro.common.utils.XYConstants
import com.pro.common.utils.XYDisplayUtil
import com.pro.common.utils.XYGsonUtil
import com.pro.common.utils.XYToastUtil
import com.pro.common.utils.XYUtils
import com.pro.common.utils.t
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.pro.common.widget.timepickerview.SingleOptionsPicker
import com.pro.fanqie.R
import com.pro.fanqie.base.FanQieBaseActivity
import com.pro.fanqie.base.newwork.LoginQianFuRenParamBean
import com.pro.fanqie.main.login.bean.Data
import com.pro.fanqie.utils.FanQieUtils
import com.pro.fanqie.utils.JumpUtils

import kotlinx.android.synthetic.main.activity_register_info.*

import java.util.Calendar

class RegisterInfoActivity : FanQieBaseActivity() {

    private val TAG = RegisterInfoActivity::class.java.simpleName
    private var mPhoneNumber: String? = null
    private var mPwd: String? = null
    private var mUser: UserBean? = null
    //判断用户 设置的是性别
    //1 为女   0 为男
    private var mSex: Int = 0
    //生日
    private var mBirthday: String = "1996-01-01"
    //选中的省、市下标
    private var select1: Int = 0
    private var select2: Int = 0
    /**
     * Rebuilt from the base config on each showLocation call; options2Items holds each province's
     * city names at the same index.
     */
    private var options1Items: MutableList<Data> = ArrayList()
    private val options2Items = ArrayList<ArrayList<String>>()
    /**
     * These two fields, not the label text, are what goHome sends as province and city.
     */
    private var mProvince = "北京"
    private var mCity = "北京"

    private lateinit var mContext: FragmentActivity

    /**
     * mAnimRunning is set true in onAnimationStart and false in onAnimationEnd, so the sex buttons
     * ignore taps during a slide.
     */
    private var mAnimator: ValueAnimator? = null
    private var mAnimRunning: Boolean = false
    /**
     * start and end are fractions of the 80dp slide: 0 gives a 100dp left margin (male) and 1
     * gives 180dp (female).
     */
    private var start = 0f
    private var end = 1.0f
    private var auth_id: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UiUtils.initStartFullBar(window)
        setContentView(R.layout.activity_register_info)
        // Runs after setContentView because it needs rl_root, which exists only once the layout is
        // inflated.
        UiUtils.initWindowTheme(this, window, rl_root)

        //获取
        mPhoneNumber = intent?.getStringExtra("login_phone")
        mPwd = intent?.getStringExtra("login_pwd")
        mContext = this
        mUser = UserBean.get()

        if (t.e(mPhoneNumber)) {
            mPhoneNumber = "13800000000"
        }
        if (t.e(mPwd)) {

        }
        // init must come first: it registers the nickname TextWatcher, so the setText in initData
        // passes through it.
        init()
        initData()
    }

    private fun init() {
        rl_close?.setOnClickListener {
            finish()
        }
        //跳过
        tv_pass?.setOnClickListener {
            // Skipping opens the main screen without sending any profile data.
            JumpUtils.gotoMainActivity(mContext)
            finish()
        }

        //编辑框 输入后刷新
        edit_nickname.addTextChangedListener(object : TextWatcher {
            // Keeps the clear button shown only while the nickname has text.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                showCloseButton()
            }

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

        })
        //清除编辑框内容
        rl_clear?.setOnClickListener {
            edit_nickname?.setText("")
            // Called again after clearing so the button state matches the now empty field.
            showCloseButton()
        }

        //性别 包含点击事件
        rl_sex_male.setOnClickListener {
            // Only a change of side animates; tapping the side already chosen, or any side while a
            // slide runs, does nothing. Male runs end to start, back to 100dp.
            if (mSex == 1 && !mAnimRunning) {
                mSex = 0
                startAnim(rl_sex_bg, end, start)

            }
        }
        //女
        rl_sex_female.setOnClickListener {
            // Female runs start to end, sliding the background from 100dp to 180dp.
            if (mSex == 0 && !mAnimRunning) {
                mSex = 1
                startAnim(rl_sex_bg, start, end)
            }
        }

        //生日 包含点击事件
        rl_birthday.setOnClickListener {
            showBirthday()
        }
        //地区 包含点击事件
        rl_location.setOnClickListener {
            showLocation()
        }
        //提交 包含点击事件
        tv_submit.setOnClickListener {
            goHome()
        }
    }

    private fun initData() {
        // The random name is only set when non-empty; otherwise the field keeps its layout text.
        val name = FanQieUtils.getRandomName()
        if (!t.e(name)) {
            edit_nickname?.setText(name)
        }
        //生日
        tv_birthday?.text = mBirthday
        //地区
        tv_location?.text = mProvince
        showCloseButton()
    }

    /**
     * Reads the date shown in the label and opens the picker on it; for example "1996-01-01"
     * splits into 1996, 1 and 1.
     */
    private fun showBirthday() {
        //获取现在的生日
        val birthDay = tv_birthday?.text?.let {
            if (it.indexOf("-") < 0) mBirthday else it
        }?.split("-")

        if (birthDay?.size ?: 0 > 1) {
            showBirthdayPicker(birthDay!![0].toInt(), birthDay[1].toInt(), birthDay[2].toInt())
        }
    }

    fun showBirthdayPicker(year: Int, month: Int, day: Int) {
        val today = Calendar.getInstance()
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        //初始显示的日期
        selectedDate.set(year, month - 1, day)
        val currentYear = today.get(Calendar.YEAR)
        //可选范围: 1940 年到今年
        startDate.set(1940, Calendar.JANUARY, 1)
        val endDate = Calendar.getInstance()
        endDate.set(currentYear, Calendar.DECEMBER, 31)
        // The picker shows only year, month and day; on confirm, the chosen date is formatted into
        // mBirthday and shown in the label.
        val pvTime = TimePickerBuilder(this, OnTimeSelectListener { date, v ->
            mBirthday = XYUtils.getTime(date)
            tv_birthday?.text = mBirthday
        }).setType(booleanArrayOf(true, true, true, false, false, false)).setCancelText("取消")
                .setSubmitText("确定").setTitleSize(20).setOutSideCancelable(true).setDate(selectedDate)
                .setSubmitColor(Color.parseColor("#FF2856")).setCancelColor(Color.parseColor("#989898"))
                .setRangDate(startDate, endDate).setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .build()

        pvTime.show()
    }

    private fun showLocation() {

        val config = XYConfigUtil.getBaseConfig()

        // With no city map in the config, the region picker does not open at all.
        if (config?.city == null) return

        // Builds one Data per province id with its cities from config.city[id]; a province with no
        // entry there gets an empty city list.
        options1Items = ArrayList<Data>().apply {
            val map = config.province!!
            map.forEach { (id, name) ->
                val bean = Data()
                bean.name = name
                bean.index = id

                val citys = ArrayList<Data.CityBean>()
                val mutableMap = config.city!![id]

                mutableMap?.forEach { (index, name) ->
                    citys.add(Data.CityBean().let it1@ { it1 ->
                        it1.name = name
                        it1.index = index
                        return@it1 it1
                    })
                }

                bean.city = citys
                add(bean)
            }
        }

        // Flattens the city beans into plain name lists that sit at the same index as their
        // province.
        for (i in 0..(options1Items.size - 1)) {  //遍历省份
            val options2Items_childItem = java.util.ArrayList<String>()
            val size = options1Items[i].city.size
            if (size > 0) {     //该省份的所有城市
                for (j in 0..(size - 1)) {

                    val str_city = options1Items[i].city[j].name
                    options2Items_childItem.add(str_city)
                }
            }
            options2Items.add(options2Items_childItem)
        }

        // Opens on the last choice through select1 and select2. The callback shows province and
        // city joined with no separator, so "A" and "B" display as "AB". It also saves both
        // indexes and names for goHome.
        val pvOptions = SingleOptionsPicker(this,
                select1, select2, options1Items, options2Items) { options1, option2, options3, v ->
            tv_location.text = options1Items[options1].pickerViewText + options2Items[options1][option2]
            select1 = options1
            select2 = option2
            mProvince = options1Items[options1].pickerViewText
            mCity = options2Items[options1][option2]
        }

        pvOptions.show()
    }


    /**
     * Checks run in order and the first failure shows a toast and returns before any request is
     * sent.
     */
    private fun goHome() {
        val nickName = edit_nickname?.text?.toString()
        if (t.e(nickName)) {
            XYToastUtil.show("名称不能为空！")
            return
        }
        // Length counts characters, so a 21-character nickname is rejected and a 20-character one
        // passes.
        if (nickName?.length ?: 0 > 20) {
            XYToastUtil.show("昵称不能超过20个字")
            return
        }

        if (t.e(tv_birthday.text.toString())) {
            XYToastUtil.show("生日不能为空！")
            return
        }
        if (t.e(tv_location.text.toString())) {
            XYToastUtil.show("地区不能为空！")
            return
        }
        // sex is sent as "0" or "1" from mSex, and the birthday is read from the label text.
        val param = LoginQianFuRenParamBean().apply {
            opt = "3"
            type = "1"
            uid = UserBean.get().uid
            this.nickname = nickName
            sex = mSex.toString()
            birthday = tv_birthday?.text?.toString()
            province = mProvince
            city = mCity
        }
        // The bean is turned into JSON with Gson and logged before posting.
        val paramJson = XYGsonUtil.getInstance().toJson(param)
        L.v(TAG, "paramJson json: " + paramJson)

        UrlManager.post(UrlManager.REAL_URL_LOGIN, paramJson, object : UrlManager.ResCallBack {
            override fun success(data: String?) {
                L.v(TAG, "返回的信息: " + data)
                //这里用于解析
                val bean = XYConfigUtil.getResponseUserBean(data)
                // Only a 200 code saves the returned user data and opens the main screen. Any other
                // code shows the server message, and nothing when it has none.
                if (bean?.code == 200) {
                    XYToastUtil.show("资料填写完成~")

                    bean?.data?.apply {
                        // The returned user data is written out with toJson and toLocal before the
                        // main screen opens.
                        toJson()
                        toLocal()
                    }
                    JumpUtils.gotoMainActivity(mContext)
                    finish()
                } else {
                    bean?.msg?.let {
                        XYToastUtil.show(bean?.msg)
                    }
                }
            }

            override fun fail(code: Int, msg: String?) {
                // Every transport failure shows the same network message, whatever its code or
                // msg.
                XYToastUtil.show("网络出错，请重新联网尝试")
            }
        })
    }

    private fun refreshSex(sex: Int) {
        if (sex == XYConstants.MALE) {
            rl_sex_male_bg.setBackgroundResource(R.drawable.shape_login_sex_selected_bg)
            rl_sex_male_bg.setBackgroundResource(R.drawable.shape_login_sex_unselected_bg)
        } else if (sex == XYConstants.FEMALE) {
            rl_sex_male_bg.setBackgroundResource(R.drawable.shape_login_sex_unselected_bg)
            rl_sex_male_bg.setBackgroundResource(R.drawable.shape_login_sex_selected_bg)
        }
    }

    /**
     * INVISIBLE rather than GONE, so the button's space stays in the layout when hidden.
     */
    private fun showCloseButton() {
        if (!t.e(edit_nickname?.text?.toString())) {
            rl_clear?.visibility = View.VISIBLE
        } else {
            rl_clear?.visibility = View.INVISIBLE
        }
    }

    /**
     * Animates a fraction from start to end over 200ms with acceleration. Each frame sets
     * leftMargin to 100dp plus 80dp times the fraction, so 0.5 gives 140dp. Margins are set only
     * when the view's params are RelativeLayout.LayoutParams; otherwise the view does not move.
     */
    fun startAnim(textview: TextView?, start: Float, end: Float) {
        val distance = XYDisplayUtil.dp2px(80)   //可移动的距离
        val left = XYDisplayUtil.dp2px(100)  //原本居左的距离
        // A second call during a running slide returns here and does not build a new animator.
        if (mAnimRunning) return
        L.v("FanQieConstans", "准备移动的距离:: $distance")

        mAnimator = ValueAnimator.ofFloat(start, end).apply {
            interpolator = AccelerateInterpolator()
            duration = 200L
            addUpdateListener { animator ->
                val value = animator.animatedValue as Float
                val paddingLeft = distance * value
                val layoutParams: RelativeLayout.LayoutParams? = (textview
                        ?.layoutParams) as? RelativeLayout.LayoutParams
                layoutParams?.leftMargin = (left + paddingLeft).toInt()
                // Assigning the params back makes the new margin take effect in layout.
                textview?.layoutParams = layoutParams
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    mAnimRunning = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    L.v("FanQieConstans", "现在的位置:: ")
                    // Clearing the flag on end lets the next sex tap start a slide.
                    mAnimRunning = false
                }
            })
        }
        if (!mAnimRunning) {
            mAnimator?.start()
        }

    }
}
