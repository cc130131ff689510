/*
 * A timer window view that inflates its layout into itself and swaps between three mutually
 * exclusive panels: the progress area with its tip text, the music list, and the exit panel. Each
 * click handler reads the shared inflated view and sets the visibility of all four views, so
 * exactly one state shows after any click. The home, music and exit buttons also send an analytics
 * event through DotManager. The root area and the cancel button only restore the default progress
 * state.
 */
package com.pro.fanqie.main.ok

import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.pro.common.utils.CommonClickListener
import com.pro.common.widget.StrokeTextView
import com.pro.fanqie.R
import com.pro.fanqie.utils.dot.DotManager
import java.util.HashMap

/**
 * 计时窗口
 */
class OkFloatWindowLayout : ConstraintLayout {
    /**
     * Assigned only in the four-argument constructor, which every other constructor delegates to.
     */
    var mContext: FragmentActivity
    private var mView: View? = null

    constructor(mContext: FragmentActivity) : this(mContext, null, 0, 0)

    constructor(mContext: FragmentActivity, attrs: AttributeSet?) : this(mContext, attrs, 0, 0)

    constructor(
        mContext: FragmentActivity,
        attrs: AttributeSet?,
        defStyleAttr: Int,
    ) : this(mContext, attrs, defStyleAttr, 0)

    /**
     * Inflation must happen before initView, because every listener looks its views up through
     * mView.
     */
    constructor(
        mContext: FragmentActivity,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int,
    ) : super(mContext, attrs, defStyleAttr, defStyleRes) {
        this.mContext = mContext
        // With attachToRoot set to true, inflate returns the root passed in, so mView is this
        // layout itself and the layout's children become its direct content.
        mView = LayoutInflater.from(mContext).inflate(R.layout.activity_ok, this, true)
        initView()
    }

    private fun initView() {
        // The tip starts fully transparent, so setting it to VISIBLE later does not make it
        // appear; its alpha must also be raised before the text can be seen.
        mView?.findViewById<TextView>(R.id.tv_show_tip)?.let {
            it.alpha = 0f
            it.text = "时光汇，Let's Go !"
        }

        // Home shows the progress area and tip and hides the music list and the exit panel, which
        // is the same default state that the root and cancel handlers restore.
        mView?.findViewById<RelativeLayout>(R.id.rl_new_homepage)?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View?) {
                mView?.findViewById<RelativeLayout>(R.id.rl_progress_green)?.visibility = VISIBLE
                mView?.findViewById<TextView>(R.id.tv_show_tip)?.visibility = VISIBLE
                mView?.findViewById<RecyclerView>(R.id.recycle_view_music)?.visibility = GONE
                mView?.findViewById<RelativeLayout>(R.id.ll_exit)?.visibility = GONE

                // The map carries a single key, the window name, whose value names the button that
                // was tapped.
                val map = HashMap<String, String>()
                map["计时窗口"] = "点击了Home"
                DotManager.send("event_count_down_window_button_home", map)
            }
        })

        // The music button shows only the music list.
        mView?.findViewById<RelativeLayout>(R.id.rl_new_record)?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View?) {
                mView?.findViewById<RelativeLayout>(R.id.rl_progress_green)?.visibility = GONE
                mView?.findViewById<TextView>(R.id.tv_show_tip)?.visibility = GONE
                mView?.findViewById<RecyclerView>(R.id.recycle_view_music)?.visibility = VISIBLE
                mView?.findViewById<RelativeLayout>(R.id.ll_exit)?.visibility = GONE

                val map = HashMap<String, String>()
                map["计时窗口"] = "点击了音乐按钮"
                DotManager.send("event_count_down_window__button_music", map)
            }
        })

        // The "my" button opens the exit panel and hides everything else, so tv_cancel inside that
        // panel is the way back.
        mView?.findViewById<RelativeLayout>(R.id.rl_new_my)?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View?) {
                mView?.findViewById<RelativeLayout>(R.id.rl_progress_green)?.visibility = GONE
                mView?.findViewById<TextView>(R.id.tv_show_tip)?.visibility = GONE
                mView?.findViewById<RecyclerView>(R.id.recycle_view_music)?.visibility = GONE
                mView?.findViewById<RelativeLayout>(R.id.ll_exit)?.visibility = VISIBLE

                val map = HashMap<String, String>()
                map["计时窗口"] = "点击了退出按钮"
                DotManager.send("event_count_down_window__button_exit", map)
            }
        })

        // A tap on the root returns to the default state without sending an event.
        mView?.findViewById<RelativeLayout>(R.id.rl_root)?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View?) {
                mView?.findViewById<RelativeLayout>(R.id.rl_progress_green)?.visibility = VISIBLE
                mView?.findViewById<TextView>(R.id.tv_show_tip)?.visibility = VISIBLE
                mView?.findViewById<RecyclerView>(R.id.recycle_view_music)?.visibility = GONE
                mView?.findViewById<RelativeLayout>(R.id.ll_exit)?.visibility = GONE
            }
        })

        mView?.findViewById<StrokeTextView>(R.id.tv_cancel)?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View?) {
                mView?.findViewById<RelativeLayout>(R.id.rl_progress_green)?.visibility = VISIBLE
                mView?.findViewById<TextView>(R.id.tv_show_tip)?.visibility = VISIBLE
                mView?.findViewById<RecyclerView>(R.id.recycle_view_music)?.visibility = GONE
                mView?.findViewById<RelativeLayout>(R.id.ll_exit)?.visibility = GONE
            }
        })
    }
}
