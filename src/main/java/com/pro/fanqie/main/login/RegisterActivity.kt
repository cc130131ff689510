/*
 * Collects sex, nickname, birthday and region on a registration form, then posts them together
 * with the phone number and password taken from the launching intent. Clicks are routed through
 * onClick to the sex toggles, the date and region pickers, or register. Every input change calls
 * refreshNextState, which restyles the submit button from the same checks that register repeats
 * before sending. The region picker is built from the base config's province and city maps into
 * two lists, and the chosen names are kept in fields that register reads when it builds the
 * request.
 */
package com.pro.fanqie.main.login

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.pro.common.base.activity.CommonBaseActivity
import com.pro.common.base.bean.LoginParamBean
import com.pro.common.base.config.XYConfigBean
import com.pro.common.base.config.XYConfigUtil
import com.pro.common.constants.CConstans
import com.pro.common.network.UrlManager
import com.pro.common.user.UserBean
import com.pro.common.utils.L
import com.pro.common.utils.UiUtils
import com.pro.common.utils.XYConstants
import com.pro.common.utils.XYGsonUtil
import com.pro.common.utils.XYToastUtil
import com.pro.common.utils.XYUtils
import com.pro.common.utils.t
import com.pro.common.widget.timepickerview.SingleOptionsPicker
import com.pro.common.widget.titlebar.CommonSimpleTitleBar
import com.pro.fanqie.R
import com.pro.fanqie.main.login.bean.Data
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/**
 * 性别生日等信息填写界面
 */
class RegisterActivity : CommonBaseActivity(), View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Assigned in the init block from the class's simple name and passed as the first argument of
     * the L.v calls in register.
     */
    private val TAG: String

    /**
     * Read from the "login_phone" intent extra in onCreate and sent as the phone field; stays null
     * if the extra is absent.
     */
    private var mPhoneNumber: String? = null

    /**
     * Read from the "login_pwd" intent extra in onCreate and sent as the pwd field; stays null if
     * the extra is absent.
     */
    private var mPwd: String? = null

    private var auth_id: String? = null

    /**
     * Taken from UserBean.get right after UserBean.clear in onCreate.
     */
    private var mUser: UserBean? = null

    /**
     * Sex taps store the new code, redraw both icons and recheck the submit state; the other ids
     * open a picker or start register.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.image_male -> {
                mSex = XYConstants.MALE
                refreshSex(mSex)
                refreshNextState()
            }
            R.id.image_female -> {
                mSex = XYConstants.FEMALE
                refreshSex(mSex)
                refreshNextState()
            }
            R.id.tv_birthday -> {
                showBirthday()
            }
            R.id.tv_location -> {
                showLocation()
            }
            R.id.tv_submit -> {
                register()
            }
        }
    }


    init {
        TAG = RegisterActivity::class.java.simpleName
    }
    /**
     * Starts as XYConstants.UNSELECTED, so register refuses to submit until male or female is
     * tapped.
     */
    private var mSex = XYConstants.UNSELECTED //性别

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UiUtils.initStartFullBar(window)
        setContentView(R.layout.activity_register)
        UiUtils.initWindowTheme(
            this@RegisterActivity,
            window,
            findViewById(R.id.rl_root)
        )
        mPhoneNumber = intent.getStringExtra("login_phone")
        mPwd = intent.getStringExtra("login_pwd")
        UserBean.clear()
        mUser = UserBean.get()
        // init may prefill the nickname, which fires the text watcher; the call after it makes
        // sure the button is styled even when nothing was prefilled.
        init()
        refreshNextState()
    }

    private fun init() {
        //返回键
        findViewById<CommonSimpleTitleBar?>(R.id.common_title_bar)?.closeLayout?.setOnClickListener {
            finish()
        }

        //修改title的背景色
        findViewById<CommonSimpleTitleBar>(R.id.common_title_bar)?.setBg("#FBFBFB")

        //男
        findViewById<ImageView>(R.id.image_male).setOnClickListener(this)
        //女
        findViewById<ImageView>(R.id.image_female).setOnClickListener(this)
        //提交
        findViewById<TextView>(R.id.tv_submit).setOnClickListener(this)
        //生日
        findViewById<TextView>(R.id.tv_birthday).setOnClickListener(this)
        //位置
        findViewById<TextView>(R.id.tv_location).setOnClickListener(this)

        // Every nickname edit reruns refreshNextState, so the button style follows the text live.
        findViewById<EditText>(R.id.edit_nickname).addTextChangedListener(object :
            TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                //判断下一步状态
                refreshNextState()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
        // With mSex still unselected, this shows both icons in their normal state.
        refreshSex(mSex)
        // The nickname is prefilled from XYConfigUtil.getRandomName unless t.e returns true for
        // it; setText here triggers the watcher above.
        val randomName = XYConfigUtil.getRandomName()
        if (!t.e(randomName)) {
            findViewById<EditText>(R.id.edit_nickname).setText(randomName)
        }
    }

    /**
     * Overwritten with XYUtils.getTime of the picked date; register sends the tv_birthday text
     * rather than this field.
     */
    private var mBirthday = "1990-01-01-金牛座" //生日

    /**
     * 注册
     */
    private fun register() {
        // Checks run in order (sex, empty nickname, length, birthday, location); the first failure
        // shows a toast and returns before any request is built.
        if (mSex == XYConstants.UNSELECTED) {
            XYToastUtil.show("请选择性别！")
            return
        }

        val nickname = findViewById<EditText>(R.id.edit_nickname)?.text?.toString()
        if (t.e(nickname)) {
            XYToastUtil.show("名称不能为空！")
            return
        }
        // More than 8 characters is rejected, e.g. a 9-character nickname gets the length toast.
        if ((nickname?.length ?: 0) > 8) {
            XYToastUtil.show("昵称不能超过8个字")
            return
        }
        // A birthday counts as set only when the text is non-empty and differs from
        // CConstans.EDIT_TIPS; the empty if-branch means "passed".
        if (!TextUtils.isEmpty(findViewById<TextView>(R.id.tv_birthday).text.toString()) && CConstans.EDIT_TIPS != findViewById<TextView>(R.id.tv_birthday).text.toString()) {
        } else {
            XYToastUtil.show("生日不能为空！")
            return
        }
        if (!TextUtils.isEmpty(findViewById<TextView>(R.id.tv_location).text.toString()) && CConstans.EDIT_TIPS != findViewById<TextView>(R.id.tv_location).text.toString()) {
        } else {
            XYToastUtil.show("地区不能为空！")
            return
        }
        run {
            val loginParamBean = LoginParamBean()
            loginParamBean.phone = mPhoneNumber
            loginParamBean.pwd = mPwd
            loginParamBean.opt = "2"
            loginParamBean.type = "1"
            loginParamBean.nickname = nickname
            loginParamBean.sex = mSex.toString()
            loginParamBean.birthday = findViewById<TextView>(R.id.tv_birthday).text.toString()
            loginParamBean.province = mProvince
            loginParamBean.city = mCity
            // The filled bean is serialized to JSON and posted to UrlManager.REAL_URL_LOGIN.
            val paramJson = XYGsonUtil.getInstance().toJson(loginParamBean)
            L.v(TAG, "paramJson json: $paramJson")
            UrlManager.post(UrlManager.REAL_URL_LOGIN, paramJson, object :
                UrlManager.ResCallBack {
                override fun success(data: String?) {
                    L.v(TAG, "返回的信息: $data")
                    //解析
                    val xyResponse =
                        XYConfigUtil.getResponseUserBean(data)
                    // Only code 200 counts as success, after which the returned user's toJson and
                    // toLocal are called; otherwise the server msg is shown when present, and a
                    // null response shows nothing.
                    if (xyResponse?.code == 200) {
                        XYToastUtil.show("注册成功了")
                        val userBean = xyResponse.data
                        userBean?.toJson()
                        userBean?.toLocal()
                    } else {
                        xyResponse?.msg?.let {
                            XYToastUtil.show(xyResponse?.msg)
                        }
                    }
                }

                override fun fail(code: Int, e: String?) {

                }
            })
        }
    }


    /**
     * 刷新下一步按钮状态
     */
    private fun refreshNextState() {
        // Each flag is true only if all earlier ones are, in the order name, length, sex,
        // birthday, location; e.g. a 9-character nickname makes isNickLengthOk false and every
        // later flag false.
        val isNameOk = !TextUtils.isEmpty(findViewById<EditText>(R.id.edit_nickname).text.toString())
        val nickLength = findViewById<EditText>(R.id.edit_nickname)?.text?.toString()?.length ?: 0
        val isNickLengthOk = if (nickLength > 8) false else isNameOk
        val isSexOk = if (mSex != -1) isNickLengthOk else false
        val isBirthdayOk = if (!TextUtils.isEmpty(findViewById<TextView>(R.id.tv_birthday).text.toString()) && CConstans.EDIT_TIPS != findViewById<TextView>(R.id.tv_birthday).text.toString()) isSexOk else false
        val isLocationHasOk = if (!TextUtils.isEmpty(findViewById<TextView>(R.id.tv_location).text.toString()) && CConstans.EDIT_TIPS != findViewById<TextView>(R.id.tv_location).text.toString()) isBirthdayOk else false
        //文字内容不为空
        if (isLocationHasOk) {
            // All checks passing gives the light selector with white text, otherwise the gray
            // shape with dark text; the button stays clickable either way, and register validates
            // again.
            findViewById<TextView>(R.id.tv_submit).setBackgroundResource(R.drawable.selector_common_button_style_light)
            findViewById<TextView>(R.id.tv_submit).setTextColor(Color.parseColor("#ffffff"))
        } else {
            findViewById<TextView>(R.id.tv_submit).setBackgroundResource(R.drawable.shape_theme_gray_radius_8dp)
            findViewById<TextView>(R.id.tv_submit).setTextColor(Color.parseColor("#333333"))
        }
    }

    /**
     * 选择生日
     */
    private fun showBirthday() {
        // Text without "-" (such as the placeholder) makes the picker open at 1990-01-01; text
        // like "1995-06-20" splits into 1995, 6 and 20, and the first three parts must parse as
        // integers.
        var old = findViewById<TextView>(R.id.tv_birthday).text
        if(old.indexOf("-") < 0){ //没有就用默认生日
            old = "1990-01-01"
        }
        val oldSplits = old.split("-")
        val year = Integer.parseInt(oldSplits[0])
        val month = Integer.parseInt(oldSplits[1])
        val day = Integer.parseInt(oldSplits[2])
        showBirthdayPicker(year, month, day)

    }


    fun showBirthdayPicker(year: Int, month: Int, day: Int) {
        //时间选择器
        val start: Calendar = Calendar.getInstance()
        val end: Calendar = Calendar.getInstance()
        val select: Calendar = Calendar.getInstance()
        // Calendar months are zero-based, so month 6 becomes index 5 (June).
        select.set(year, month - 1, day)
        // The current year is read before start is reset, giving a selectable range of 1 Jan 1940
        // through 31 Dec of this year.
        val y = start.get(Calendar.YEAR)
        start.set(1940, Calendar.JANUARY, 1)
        end.set(y, Calendar.DECEMBER, 31)
        val pvCustomTime = TimePickerBuilder(this, object : OnTimeSelectListener {
            override fun onTimeSelect(
                date: Date,
                v: View?
            ) {
                // The formatted date is shown in tv_birthday, and the submit state is rechecked.
                mBirthday = XYUtils.getTime(date)
                findViewById<TextView>(R.id.tv_birthday).text = mBirthday
                refreshNextState()
            }
        })
            .setType(
                booleanArrayOf(
                    true,
                    true,
                    true,
                    false,
                    false,
                    false
                )
            ) // 只显示年月日
            .setCancelText("取消") //取消按钮文字
            .setSubmitText("确定") //确认按钮文字
            .setTitleSize(20) //标题文字大小
            .setOutSideCancelable(true) //点击屏幕，点在控件外部范围时，是否取消显示
            .setDate(select)
            .setSubmitColor(Color.parseColor("#FF2856")) //确定按钮文字颜色
            .setCancelColor(Color.parseColor("#989898")) //取消按钮文字颜色
            .setRangDate(start, end) //起始终止年月日设定
            .setLabel("年", "月", "日", "", "", "") //年月日标签
            .isCenterLabel(false)
            .build()
        pvCustomTime.show()
    }


    /**
     * options1Items holds one Data per province and options2Items the city names per province;
     * select1 and select2 reopen the picker at the last chosen positions, and mProvince and mCity
     * are sent by register.
     */
    private var options1Items: MutableList<Data> = ArrayList()
    private val options2Items: MutableList<List<String>> = ArrayList()
    private var select1 = 0
    private var select2 = 0
    private var mProvince = ""
    private var mCity = ""

    /**
     * 选择城市地址
     */
    private fun showLocation() {
        // No picker is shown if the base config or its city map is null.
        val xyConfigBean: XYConfigBean? = XYConfigUtil.getBaseConfig()
        if (xyConfigBean?.city == null) {
            return
        }

        val dataList: MutableList<Data> = ArrayList()
        val province = xyConfigBean!!.province!!
        // Each province map key becomes the index and its value the name; cities come from the
        // city map under the same key, so a province without an entry gets an empty list.
        for ((key, value) in province) {

            val bean = Data()
            bean.name = value
            bean.index = key

            val childList: MutableList<Data.CityBean> = ArrayList()
            val city = xyConfigBean.city!!

            val cityMap = city[key]
            cityMap?.let {
                for ((k, v) in cityMap) {
                    val child = Data.CityBean()
                    child.name = v
                    child.index = k
                    childList.add(child)
                }
            }
            bean.city = childList
            dataList.add(bean)
        }

        options1Items = dataList
        // Each province's CityBean names are flattened into a string list and appended to
        // options2Items in province order.
        for (i in dataList.indices) { //遍历省份
            val cityList: MutableList<String> =
                ArrayList() //该省的城市列表（第二级）
            val province_AreaList: MutableList<List<Any>> =
                ArrayList() //该省的所有地区列表（第三级）
            for (c in 0 until dataList[i].city.size) { //遍历该省份的所有城市
                val cityName: String = dataList[i].city.get(c).name
                cityList.add(cityName) //添加城市
                val city_AreaList: MutableList<Any> =
                    ArrayList() //该城市的所有地区列表
                province_AreaList.add(city_AreaList) //添加该省所有地区数据
            }
            options2Items.add(cityList)


        }
        // The callback receives province and city positions; the label joins the two names with no
        // separator, e.g. "Guangdong" and "Guangzhou" give "GuangdongGuangzhou".
        val pvOptions =
            SingleOptionsPicker(
                this, select1, select2, options1Items, options2Items
            ) { options1, options2, _, _ ->
                //返回的分别是三个级别的选中位置
                findViewById<TextView>(R.id.tv_location).text =
                    options1Items[options1].getPickerViewText() + options2Items[options1][options2]

                select1 = options1
                select2 = options2
                mProvince = options1Items[options1].getPickerViewText()
                mCity = options2Items[options1][options2]
                refreshNextState()
            }
        pvOptions.show()
    }


    /**
     * Only the selected sex gets its checked icon; a code matching none of the three branches
     * leaves both icons as they were.
     */
    private fun refreshSex(sex: Int) {
        when (sex) {
            XYConstants.UNSELECTED -> {
                findViewById<ImageView>(R.id.image_male).setImageResource(R.drawable.icon_edit_info_male_normal)
                findViewById<ImageView>(R.id.image_female).setImageResource(R.drawable.icon_edit_info_female_normal)
            }
            XYConstants.MALE -> {
                findViewById<ImageView>(R.id.image_male).setImageResource(R.drawable.icon_edit_info_male_checked)
                findViewById<ImageView>(R.id.image_female).setImageResource(R.drawable.icon_edit_info_female_normal)
            }
            XYConstants.FEMALE -> {
                findViewById<ImageView>(R.id.image_male).setImageResource(R.drawable.icon_edit_info_male_normal)
                findViewById<ImageView>(R.id.image_female).setImageResource(R.drawable.icon_edit_info_female_checked)
            }
        }
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
    }

}
