/*
 * Settings screen for four timer values: focus duration, short rest, long rest and repeat count.
 * init reads each value from SPSys, using defaults of 20, 5, 15 and 4, and shows it as a row label
 * with a 分钟 or 次 suffix. It then connects each row to a picker. Each picker builds its labels from
 * a FanQieConstans Int list and uses the row's current label as the initial option. On submit, it
 * stores the chosen Int under the same key that init reads and refreshes the label.
 */
package com.pro.fanqie.main.my

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.pro.common.base.activity.BaseActivity
import com.pro.common.utils.CommonClickListener
import com.pro.common.utils.XYStatusBarUtil
import com.pro.fanqie.R
import com.pro.fanqie.utils.constans.FanQieConstans
import com.pro.fanqie.utils.local.SPSys
import com.pro.fanqie.widget.timepickerview.SingleOptionsPickerFanQie
import kotlinx.android.synthetic.main.activity_set_fan_qie.*

class SetFanQieActivity : BaseActivity() {
    private var TAG = "EditTagActivity"

    private lateinit var mContext: Context
    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before content is set, so this call has to come before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        // Keeps the display awake for as long as this screen is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_set_fan_qie)
        XYStatusBarUtil.initWindowTheme(this)
        mContext = this
        init()
    }


    private fun init() {
        // When nothing is stored yet, the default 20 is used and the row shows "20分钟".
        val fanQieDuration=  SPSys.getInt("sp_sys_fan_qie_duration",20)
        line_fan_qie_duration?.setDesc(fanQieDuration.toString() + "分钟")

        // This key string must stay identical to the one written in showFanQieShortRest, or the
        // saved value is never read back here.
        val fanQieShortRest=  SPSys.getInt("sp_sys_fan_qie_shor_rest",5)
        line_short_rest_duration?.setDesc(fanQieShortRest.toString() + "分钟")

        val fanQieLongRest=  SPSys.getInt("sp_sys_fan_qie_long_rest",15)
        line_long_rest_duration?.setDesc(fanQieLongRest.toString() + "分钟")


        // The count is shown with the 次 suffix rather than 分钟.
        val fanQieCount=  SPSys.getInt("sp_sys_fan_qie_count",4)
        line_count?.setDesc(fanQieCount.toString() + "次")
        rl_close?.setOnClickListener(object : CommonClickListener(){
            override fun realClick(v: View?) {
                finish()
            }
        })


        line_fan_qie_duration?.setOnClickListener(object : CommonClickListener(){
            override fun realClick(v: View?) {
                showFanQieDuration()
            }
        })

        line_short_rest_duration?.setOnClickListener(object : CommonClickListener(){
            override fun realClick(v: View?) {
                showFanQieShortRest()
            }
        })

        line_long_rest_duration?.setOnClickListener(object : CommonClickListener(){
            override fun realClick(v: View?) {
                showFanQieLongRest()
            }
        })


        line_count?.setOnClickListener(object : CommonClickListener(){
            override fun realClick(v: View?) {
                showFanQieCount()
            }
        })

    }

    // Labels are built in the same order as originData, so the picker index selects both the label
    // and the stored number. For example, if the list were [15, 20, 25], choosing index 1 would
    // store 20 and show "20分钟". An empty current label falls back to "20分钟".
    private fun showFanQieDuration() {
        val originData = FanQieConstans.getToDoDurationArr()
        // 获取数据
        val initOption = "20分钟"
        val currentOption = line_fan_qie_duration?.getDesc()
        val strDataArr = arrayListOf<String>()
        originData.forEach { it ->
            strDataArr.add("$it"+"分钟")
        }
        SingleOptionsPickerFanQie(
            this,
            if (TextUtils.isEmpty(currentOption)) initOption else currentOption,
            strDataArr
        )
        { options1: Int, option2: Int, options3: Int, onSubmitView: View ->
            val editData = originData[options1]
            // The raw minute value is stored, not the label, because init rebuilds the label from
            // this number.
            SPSys.putInt("sp_sys_fan_qie_duration", editData)
            line_fan_qie_duration?.setDesc(strDataArr[options1])
        }.show()
    }


    // Same flow as showFanQieDuration, but for the short rest, with "5分钟" as the fallback label.
    private fun showFanQieShortRest() {
        val originData = FanQieConstans.getToDoShortDurationArr()
        // 获取数据
        val initOption = "5分钟"
        val currentOption = line_short_rest_duration?.getDesc()
        val strDataArr = arrayListOf<String>()
        originData.forEach { it ->
            strDataArr.add("$it"+"分钟")
        }
        SingleOptionsPickerFanQie(
            this,
            if (TextUtils.isEmpty(currentOption)) initOption else currentOption,
            strDataArr
        )
        { options1: Int, option2: Int, options3: Int, onSubmitView: View ->
            val editData = originData[options1]
            // This uses the same key that init reads for the short rest.
            SPSys.putInt("sp_sys_fan_qie_shor_rest", editData)
            line_short_rest_duration.setDesc(strDataArr[options1])
        }.show()
    }

    // Same flow for the repeat count: labels get the 次 suffix and the fallback label is "4次".
    private fun showFanQieCount() {
        val originData = FanQieConstans.getToDoCountArr()
        // 获取数据
        val initOption = "4次"
        val currentOption = line_count?.getDesc()
        val strDataArr = arrayListOf<String>()
        originData.forEach { it ->
            strDataArr.add("$it"+"次")
        }
        SingleOptionsPickerFanQie(
            this,
            if (TextUtils.isEmpty(currentOption)) initOption else currentOption,
            strDataArr
        )
        { options1: Int, option2: Int, options3: Int, onSubmitView: View ->
            val editData = originData[options1]
            // Stores the chosen count as an Int under the key that init reads.
            SPSys.putInt("sp_sys_fan_qie_count", editData)
            line_count?.setDesc(strDataArr[options1])
        }.show()
    }

    // Same flow for the long rest, with "15分钟" as the fallback label.
    private fun showFanQieLongRest() {
        val originData = FanQieConstans.getToDoLongDurationArr()
        // 获取数据
        val initOption = "15分钟"
        val currentOption = line_long_rest_duration?.getDesc()
        val strDataArr = arrayListOf<String>()
        originData.forEach { it ->
            strDataArr.add("$it"+"分钟")
        }
        SingleOptionsPickerFanQie(
            this,
            if (TextUtils.isEmpty(currentOption)) initOption else currentOption,
            strDataArr
        )
        { options1: Int, option2: Int, options3: Int, onSubmitView: View ->
            val editData = originData[options1]
            // Stores the chosen long-rest minutes under the key that init reads.
            SPSys.putInt("sp_sys_fan_qie_long_rest", editData)
            line_long_rest_duration.setDesc(strDataArr[options1])
        }.show()
    }






}
