/*
 * Drives a timer screen. init sets the title and clock icon from mTimeType (0 countdown, 1 fan
 * qie, 2 count-up), builds the normal timer, fades in the tip text and fills a two-column music
 * grid from FanQieConstans.musicData. startTimer then starts the timer for that type and sends an
 * event through DotManager. init must run before startTimer, because mNormalTimer is created only
 * in init. releaseAll stops both timers, and showAnim and hideAnim swap the tip text with fades.
 */
package com.pro.fanqie.main.ok

import androidx.recyclerview.widget.GridLayoutManager
import com.pro.common.utils.L
import com.pro.common.utils.XYDisplayUtil
import com.pro.fanqie.R
import com.pro.fanqie.main.music.adapter.ChooseMusicAdapter
import com.pro.fanqie.main.music.bean.MusicInfo
import com.pro.fanqie.main.ok.model.OkHolderParam
import com.pro.fanqie.utils.FanQieUIUtils
import com.pro.fanqie.utils.constans.FanQieConstans
import com.pro.fanqie.utils.dot.DotManager
import com.pro.fanqie.utils.local.SPSys
import com.pro.fanqie.widget.GridSpacingItemDecoration

class OkHolder(param: OkHolderParam) {
    private val mMusicList = ArrayList<MusicInfo>()
    private val mParam: OkHolderParam? = param
    private var mMusicAdapter: ChooseMusicAdapter? = null
    private var mNormalTimer: OkTimerNormal? = null
    private var mFanQieTimer: OkTimerFanQie? = null
    /**
     * Set to true when a fade-in ends, and back to false inside hideAnim's callback.
     */
    private var mShowTips: Boolean = false

    fun init() {
        mParam?.tv_show_tip?.alpha = 0f
        mParam?.tv_show_tip?.text = "时光汇，Let's Go !"

        // Any value other than 0, 1 or 2 leaves the title and icon as they are.
        when (mParam?.mTimeType) {
            //倒计时
            0 -> {
                mParam?.tv_title?.text = "倒计时"
                mParam?.image_new_clock?.setImageResource(R.drawable.icon_new_clock_red)
            }
            //计时器
            2 -> {
                mParam?.tv_title?.text = "正计时"
                mParam?.image_new_clock?.setImageResource(R.drawable.icon_new_clock_blue)
            }
            //番茄
            1 -> {
                mParam?.tv_title?.text = "番茄钟"
                mParam?.image_new_clock?.setImageResource(R.drawable.icon_new_clock_red)
            }
        }
        // A null context throws here. The normal timer is built for every type, including fan qie,
        // which runs on its own timer created later in startTimer.
        mNormalTimer = OkTimerNormal(mParam!!.context!!, mParam.mCountDownTotalTimeSec)
        mNormalTimer?.setListener(mParam.mCallback)
        showAnim()
        initMusicRecycleView()
        loadMusicData()
    }

    private fun initMusicRecycleView() {
        mMusicAdapter = ChooseMusicAdapter(this.mParam?.context!!, this.mMusicList)
        this.mParam?.recyclerView?.adapter = mMusicAdapter
        //GridLayoutManager 支持Grid网格分隔线
        val spanCount = 2// 设置列数

        // An 8 dp gap converted to pixels, used between the two columns.
        val spacing = XYDisplayUtil.dp2px(8)// 定义间距
        val includeEdge = false// 是否包括边缘间距

        this.mParam?.recyclerView?.addItemDecoration(GridSpacingItemDecoration(spanCount, spacing, includeEdge))
        this.mParam?.recyclerView?.setHasFixedSize(true) // 优化，如果Item的内容改变不会影响RecyclerView宽高的话可以设为true，这样Item添加或删除时不会让整个RecyclerView重绘，因此会优化性能
        this.mParam?.recyclerView?.layoutManager = GridLayoutManager(this.mParam?.context, spanCount)
    }

    /**
     * Each call appends to the list without clearing it, so a second call would list every track
     * twice.
     */
    private fun loadMusicData() {
        for (element in FanQieConstans.musicData) {
            mMusicList.add(element)
        }
        // The !! needs initMusicRecycleView to have run first, which init ensures by calling it
        // just before.
        mMusicAdapter!!.notifyDataSetChanged()
    }

    fun startTimer() {
        //倒计时
        if (mParam?.mTimeType == 0) {
            mNormalTimer?.startCountDownTimer()
            val map = HashMap<String, String>()
            map["开始按钮"] = "点击了"
            map["场景"] = "倒计时"
            map["时长"] = mNormalTimer?.mCountDownTotalSecond.toString()
            DotManager.send("event_start_count_down", map)
        } else if (mParam?.mTimeType == 2) {
            mNormalTimer?.startNormalTimer()
            val map = HashMap<String, String>()
            map["开始按钮"] = "点击了"
            map["场景"] = "正计时"
            map["时长"] = "无限时间"
            DotManager.send("event_start_normal", map)
        } else if (mParam?.mTimeType == 1) {
            //用户设置的番茄钟参数，时长换算为秒
            var timeSec: Int = (SPSys.getInt("sp_sys_fan_qie_duration", 20) ?: 20) * 60
            var cycle: Int = SPSys.getInt("sp_sys_fan_qie_count", 4) ?: 4
            var restSec: Int = (SPSys.getInt("sp_sys_fan_qie_shor_rest", 5) ?: 5) * 60
            var restLongTimeSec: Int = (SPSys.getInt("sp_sys_fan_qie_long_rest", 15) ?: 15) * 60
            L.v("用户设置的时间:: timeSec= $timeSec cycle= $cycle restSec= $restSec restLongSec= $restLongTimeSec ")
            val map = HashMap<String, String>()
            map["开始按钮"] = "点击了"
            map["场景"] = "番茄钟"
            map["番茄时长"] = timeSec.toString()
            map["番茄次数"] = cycle.toString()
            map["番茄短休息时长"] = restSec.toString()
            map["番茄长休息时长"] = restLongTimeSec.toString()
            // The event carries the user's settings, so in DEBUG it reports values that differ
            // from the short ones the timer actually runs with.
            DotManager.send("event_start_fan_qie", map)
            if (FanQieConstans.DEBUG) {
                timeSec = 10
                cycle = 3
                restSec = 4
                restLongTimeSec = 6
            }
            // A new fan qie timer is built on each call and replaces the field.
            mFanQieTimer = OkTimerFanQie(timeSec, cycle, restSec, restLongTimeSec)
            mFanQieTimer?.setListener(this.mParam?.mCallback)
            mFanQieTimer?.startFanQieCountDown()
        }
    }

    fun releaseAll() {
        mNormalTimer?.release()
        // The fan qie timer exists only after startTimer has run for type 1, so for the other
        // types only the normal timer is released.
        mFanQieTimer?.resetAllTimer()
    }

    fun showAnim() {
        FanQieUIUtils.showAlphaAnim(mParam?.tv_show_tip, object : FanQieUIUtils.AnimListener {
            override fun onAnimEnd() {
                mShowTips = true
            }

        })
    }

    /**
     * Fades the tip out, then swaps in the new text and fades it back in. The flag is cleared
     * after showAnim is called, and it turns true again when the new fade-in ends.
     */
    fun hideAnim(text: String) {
        FanQieUIUtils.hideAphaAnim(mParam?.tv_show_tip, object : FanQieUIUtils.AnimListener {
            override fun onAnimEnd() {
                mParam?.tv_show_tip?.text = text
                showAnim()
                mShowTips = false
            }
        })
    }

    /**
     * Replaces the text at once, with no fade, and leaves mShowTips unchanged.
     */
    fun onlyShowText(text: String) {
        mParam?.tv_show_tip?.text = text
    }


}
