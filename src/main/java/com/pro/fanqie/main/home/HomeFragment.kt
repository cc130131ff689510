/*
 * Builds the home screen: a three-page ViewPager holding count-down, normal and fanqie child
 * fragments, three tappable titles with a sliding indicator image, and a "more" button that opens
 * a popup menu. Both page swipes and title taps go through runLeftAnim, runCenterAnim or
 * runRightAnim. These recolour the titles and call startIndicatorAnim with offsets worked out from
 * mCurLocation; the animator moves the indicator's left margin and, when it ends, writes the
 * reached position back into mCurLocation. mAnimRunning and mCurLocation are the shared state that
 * stop a second slide from starting while one is under way. The fragment registers with EventBus
 * in onCreate and unregisters in onDestroy; its subscribers log, show a toast or show the float
 * window, and one does nothing.
 */
package com.pro.fanqie.main.home

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.usage.UsageStatsManager
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.pro.common.utils.CommonClickListener
import com.pro.common.utils.L
import com.pro.common.utils.XYDisplayUtil
import com.pro.common.utils.XYEventBusUtil
import com.pro.common.utils.XYFileUtil
import com.pro.common.utils.XYScreenUtil
import com.pro.common.utils.XYToastUtil
import com.pro.common.widget.StrokeTextView
import com.pro.fanqie.MainActivity
import com.pro.fanqie.R
import com.pro.fanqie.base.BaseFragment
import com.pro.fanqie.main.breath.BreathActivity
import com.pro.fanqie.main.edittag.EditTagActivity
import com.pro.fanqie.main.edittag.event.EventColorBean
import com.pro.fanqie.main.home.adapter.HomeViewPagerAdapter
import com.pro.fanqie.main.lab.ArtNumberActivity
import com.pro.fanqie.main.lab.CanlendaActivity
import com.pro.fanqie.main.music.ChooseMusicSheetFragment
import com.pro.fanqie.main.ok.OkFloatWindowManager
import com.pro.fanqie.main.white.WhiteActivity
import com.pro.fanqie.main.white.event.EventHideWindow
import com.pro.fanqie.main.white.event.EventRegisterHomeReceiver
import com.pro.fanqie.main.white.event.EventRequestDialogPermission
import com.pro.fanqie.main.white.event.EventShowWindow
import com.pro.fanqie.main.white.event.EventUnRegisterHomeReceiver
import com.pro.fanqie.utils.FanQieJavaUtils
import com.pro.fanqie.utils.HomeReceiver
import com.pro.fanqie.utils.dot.DotManager
import com.pro.fanqie.utils.transformer.StereoPagerTransformer

import org.greenrobot.eventbus.Subscribe

class HomeFragment : BaseFragment() {
    /**
     * Read only by showMyWindow through a safe call, so while this is null the show event only
     * logs.
     */
    private var mOkFloatWindowManager: OkFloatWindowManager? = null
    /**
     * Cached root view; onCreateView hands back the same instance instead of inflating again.
     */
    private var mView: View? = null
    /**
     * Replaced by a new animator on every call to startIndicatorAnim that gets past the
     * mAnimRunning check.
     */
    private var mIndicatorAnimator: ValueAnimator? = null
    /**
     * Set to true in onAnimationStart and back to false in onAnimationEnd; startIndicatorAnim
     * returns at once while it is true.
     */
    private var mAnimRunning = false //用来标记动画在跑

    /**
     * Null when the host activity is not a MainActivity; showMorePopWin dereferences it with !!,
     * so the popup needs a MainActivity host.
     */
    private var mContext: MainActivity? = null

    private var mUsageStatsManager: UsageStatsManager? = null
    private var mPkgName: String? = null

    private val mCountDownTotalTime = 6
    private var mTimeInterval = 4
    private var mTimeType = 0
    private var mCountDownType = 0


    /**
     * List order is both page index and title index: 0 count-down, 1 normal, 2 fanqie, the same
     * numbering getLocation returns.
     */
    private val fragmentList: MutableList<Fragment> = ArrayList()
    private var mAdapter: HomeViewPagerAdapter? = null

    /**
     * 动画开始和结束值
     */
    var start = 0f
    /**
     * Fraction bounds for the indicator animator; the start and end parameters of
     * startIndicatorAnim shadow these names, and callers pass them in either order to slide
     * forward or back.
     */
    var end = 1f

    /**
     * Colour of the unselected titles; mTextColorSelected below marks the current one.
     */
    private var mTextColorNormal = Color.parseColor("#f6d963")

    private var mTextColorNormalShader = Color.parseColor("#c15310")
    private var mTextColorSelected = Color.parseColor("#ffffff")
    private var mTextColorSelectedShader = Color.parseColor("#c6410d")

    /**
     * Length of one indicator slide in milliseconds.
     */
    private var mDuration: Long = 250
    /**
     * Set in init to dp2px(78), so title i sits i * mDistance to the right of title 0; at 3x
     * density that is 234 px per step.
     */
    private var mDistance = 0 //相邻两个标题之间的距离

    /**
     * 标记当前所处的位置
     */
    private var mCurLocation = 0

    private var mReceiver: HomeReceiver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Safe cast, so a host of another type leaves mContext null rather than throwing here.
        mContext = activity as? MainActivity
        // Registering in onCreate and unregistering in onDestroy keeps the subscribers live even
        // between onDestroyView and a later onCreateView.
        XYEventBusUtil.register(this)
    }

    /**
     * Receives the event and takes no action.
     */
    @Subscribe
    fun registerHomeReceiver(event: EventRegisterHomeReceiver) {
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // init and initFragment run only on the first inflation, so click listeners and the three
        // child fragments are not added a second time when the view is requested again.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_home, container, false)
            init()
            initFragment()
        }
        return mView
    }

    private fun initFragment() {
        fragmentList.add(HomeCountDownFragment())
        fragmentList.add(HomeNormalFragment())
        fragmentList.add(HomeFanQieFragment())
        // The adapter gets the activity's supportFragmentManager, so the pages are managed at
        // activity level rather than as children of this fragment.
        mAdapter = HomeViewPagerAdapter(mContext?.supportFragmentManager, fragmentList)
        val pager = mView?.findViewById<ViewPager>(R.id.viewpager)
        pager?.adapter = mAdapter
        pager?.pageMargin = XYDisplayUtil.dp2px(1)
        pager?.clipChildren = false
        // With the limit equal to the list size (3), every page stays alive while the user
        // switches between them.
        pager?.offscreenPageLimit = fragmentList.size //缓存的页面数
        val i = XYScreenUtil.WIDTH - XYDisplayUtil.dp2px(32)
        val stereoPageTransformer = StereoPagerTransformer(i)
        // Starting on page 0 matches the initial title colours set in init and the initial
        // mCurLocation of 0.
        pager?.currentItem = 0
        pager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Reached both by swipes and by the title taps that set currentItem, so the indicator
            // follows either way.
            override fun onPageSelected(position: Int) {
                L.d(TAG, "onPageSelected :: select position = $position")
                when (position) {
                    0 -> {
                        runLeftAnim()
                    }
                    1 -> {
                        runCenterAnim()
                    }
                    2 -> {
                        runRightAnim()
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    private fun init() {
        // Must be set before any title is tapped, since every offset passed to startIndicatorAnim
        // is a multiple of it.
        mDistance = XYDisplayUtil.dp2px(78)
        mView?.findViewById<RelativeLayout>(R.id.rl_more)
            ?.setOnClickListener(object : CommonClickListener() {
                override fun realClick(v: View) {
                    showMorePopWin()
                    // A one-entry map sent with the event name to DotManager.
                    val map = HashMap<String, String>()
                    map["主页"] = "点击了更多按钮"
                    DotManager.send("event_main_more_button", map)
                }
            })
        mView?.findViewById<StrokeTextView>(R.id.tv_title_count_down)
            ?.setOnClickListener(object : CommonClickListener() {
                override fun realClick(v: View) {
                    // Setting currentItem afterwards also fires onPageSelected, which calls the
                    // same animation again. startIndicatorAnim ignores any call made while
                    // mAnimRunning is true.
                    runLeftAnim()
                    val pager = mView?.findViewById<ViewPager>(R.id.viewpager)
                    pager?.currentItem = 0
                }
            })
        mView?.findViewById<StrokeTextView>(R.id.tv_title_normal)
            ?.setOnClickListener(object : CommonClickListener() {
                override fun realClick(v: View) {
                    runCenterAnim()
                    val pager = mView?.findViewById<ViewPager>(R.id.viewpager)
                    pager?.currentItem = 1
                }
            })
        mView?.findViewById<StrokeTextView>(R.id.tv_title_fanqie)
            ?.setOnClickListener(object : CommonClickListener() {
                override fun realClick(v: View) {
                    runRightAnim()
                    val pager = mView?.findViewById<ViewPager>(R.id.viewpager)
                    pager?.currentItem = 2
                }
            })
        // Initial colouring: the count-down title is selected, matching page 0.
        mView?.findViewById<StrokeTextView>(R.id.tv_title_count_down)
            ?.setTextColor(mTextColorSelected)
        mView?.findViewById<StrokeTextView>(R.id.tv_title_normal)?.setTextColor(mTextColorNormal)
        mView?.findViewById<StrokeTextView>(R.id.tv_title_fanqie)?.setTextColor(mTextColorNormal)
    }

    /**
     * Recolours the titles first, so the colours follow the latest request even if
     * startIndicatorAnim then drops the slide because one is already running.
     */
    private fun runLeftAnim() {
                        mView?.findViewById<StrokeTextView>(R.id.tv_title_count_down)
                            ?.setTextColor(mTextColorSelected)
                        mView?.findViewById<StrokeTextView>(R.id.tv_title_normal)
                            ?.setTextColor(mTextColorNormal)
                        mView?.findViewById<StrokeTextView>(R.id.tv_title_fanqie)
                            ?.setTextColor(mTextColorNormal)
                        // Nothing moves when the indicator is already at 0; otherwise the animator
                        // runs from 1 to 0, so from location 2 at mDistance 234 and fix 9 the
                        // margin falls from 477 to 9.
                        when (mCurLocation) {
                            0 -> {
                            }
                            1 -> {
                                startIndicatorAnim(
                                    mView?.findViewById<StrokeTextView>(R.id.tv_title_count_down),
                                    end,
                                    start,
                                    0,
                                    mDistance,
                                    0
                                )
                            }
                            2 -> {
                                startIndicatorAnim(
                                    mView?.findViewById<StrokeTextView>(R.id.tv_title_count_down),
                                    end,
                                    start,
                                    0,
                                    2 * mDistance,
                                    0
                                )
                            }
                        }
    }

    /**
     * There is no branch for location 1, so a repeat selection of the centre title only recolours.
     */
    private fun runCenterAnim() {
                        mView?.findViewById<StrokeTextView>(R.id.tv_title_count_down)
                            ?.setTextColor(mTextColorNormal)
                        mView?.findViewById<StrokeTextView>(R.id.tv_title_normal)
                            ?.setTextColor(mTextColorSelected)
                        mView?.findViewById<StrokeTextView>(R.id.tv_title_fanqie)
                            ?.setTextColor(mTextColorNormal)
                        when (mCurLocation) {
                            0 -> {
                                // Forward from 0: the fraction goes 0 to 1 over mDistance with no
                                // base, moving the margin from fix to mDistance + fix.
                                startIndicatorAnim(
                                    mView?.findViewById<StrokeTextView>(R.id.tv_title_normal),
                                    start,
                                    end,
                                    0,
                                    mDistance,
                                    0x04
                                )
                            }
                            2 -> {
                                // Back from 2: the base is mDistance and the fraction runs 1 to 0,
                                // so the margin falls from 2 * mDistance + fix to mDistance + fix.
                                startIndicatorAnim(
                                    mView?.findViewById<StrokeTextView>(R.id.tv_title_normal),
                                    end,
                                    start,
                                    mDistance,
                                    mDistance,
                                    0x04
                                )
                            }
                        }
    }

    /**
     * Location 2 has no branch, so selecting the right title again only recolours it.
     */
    private fun runRightAnim() {
                        mView?.findViewById<StrokeTextView>(R.id.tv_title_count_down)
                            ?.setTextColor(mTextColorNormal)
                        mView?.findViewById<StrokeTextView>(R.id.tv_title_normal)
                            ?.setTextColor(mTextColorNormal)
                        mView?.findViewById<StrokeTextView>(R.id.tv_title_fanqie)
                            ?.setTextColor(mTextColorSelected)
                        when (mCurLocation) {
                            0 -> {
                                // From 0 the slide covers two steps; at mDistance 234 and fix 9
                                // the margin goes from 9 to 477.
                                startIndicatorAnim(
                                    mView?.findViewById<StrokeTextView>(R.id.tv_title_fanqie),
                                    start,
                                    end,
                                    0,
                                    2 * mDistance,
                                    0x01
                                )
                            }
                            1 -> {
                                // From 1 the base is one step and one more step is added, so the
                                // margin goes from mDistance + fix to 2 * mDistance + fix.
                                startIndicatorAnim(
                                    mView?.findViewById<StrokeTextView>(R.id.tv_title_fanqie),
                                    start,
                                    end,
                                    mDistance,
                                    mDistance,
                                    0x01
                                )
                            }
                        }
                    }

                    /**
                     * 启动动画的统一方法
                     * @param view 谁要执行动画
                     * @param start 动画起始位置
                     * @param end 动画结束位置
                     */
    fun startIndicatorAnim(
        view: View?,
        start: Float,
        end: Float,
        distanceStart: Int,
        originDistance: Int,
        toDirection: Int
    ) {
        // A request that arrives mid-slide is dropped without queueing, and mCurLocation keeps the
        // old value until the running slide ends.
        if (mAnimRunning) {
            return
        }
        L.v(TAG, "准备移动的距离:: $originDistance")
        var distance = originDistance
        // A constant 3dp added to every frame's margin, so position 0 sits at fix rather than
        // flush with the parent edge.
        var fixLeftMargin = XYDisplayUtil.dp2px(3)
        // The animated value is a fraction between start and end, and each frame maps it onto
        // pixels.
        mIndicatorAnimator = ValueAnimator.ofFloat(start, end)
        mIndicatorAnimator?.apply {
            interpolator = AccelerateInterpolator()
            duration = mDuration
            addUpdateListener { animation ->
                val value = animation.animatedValue as Float
                // leftMargin = distanceStart + value * distance + fix; for example distanceStart
                // 234, value 0.5, distance 234 and fix 9 give 360.
                var leftMargin = distanceStart + value * distance + fixLeftMargin
                val indicator = mView?.findViewById<ImageView>(R.id.tv_indicator_view)
                // Safe cast: if the indicator's parent is not a RelativeLayout, lp is null and the
                // frame changes nothing.
                val lp = indicator?.layoutParams as? RelativeLayout.LayoutParams
                lp?.leftMargin = leftMargin.toInt()
                // Assigning the params back is what makes the new margin take effect in layout.
                indicator?.layoutParams = lp
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    mAnimRunning = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Position is worked out from the target view's id, not from the offsets, so
                    // it records where the indicator was told to go.
                    mCurLocation = getLocation(view)
                    L.v(TAG, "现在的位置:: $mCurLocation")
                    mAnimRunning = false
                }
            })
        }
        // mAnimRunning was already checked at the top, so this start runs whenever the method gets
        // this far.
        if (!mAnimRunning)
            mIndicatorAnimator?.start()
    }

    /**
     * Maps a title view to 0, 1 or 2 by comparing its id with the ids of the three titles found in
     * mView.
     */
    private fun getLocation(view: View?): Int {
        when (view?.id) {
            mView?.findViewById<StrokeTextView>(R.id.tv_title_count_down)?.id -> {
                return 0
            }
            mView?.findViewById<StrokeTextView>(R.id.tv_title_normal)?.id -> {
                return 1
            }
            mView?.findViewById<StrokeTextView>(R.id.tv_title_fanqie)?.id -> {
                return 2
            }
            else -> {
                // A null view, or an id matching none of the titles, counts as position 0.
                return 0
            }
        }
    }

    @Subscribe
    fun refreshTagText(bean: EventColorBean?) {
        // Only logs the title carried by the event; the tag text is not changed here.
        L.v(TAG, "收到了改变标签的消息: ${bean?.bean?.title}")
    }

    @Subscribe
    fun showMyWindow(event: EventShowWindow) {
        L.v(OkFloatWindowManager.TAG, "收到了show 广播 " + System.currentTimeMillis())
        // Shows the float window only if a manager has been set; the log runs either way.
        mOkFloatWindowManager?.show()
    }

    @Subscribe
    fun hideMyWindow(event: EventHideWindow) {
        // Logs the hide event without hiding anything.
        L.v(OkFloatWindowManager.TAG, "收到了hide 隐藏 广播 " + System.currentTimeMillis())
    }

    @Subscribe
    fun unregisterHomeReceiver(event: EventUnRegisterHomeReceiver) {
        // Logs the event only; no receiver is unregistered here.
        L.v("TopPackage Name", "收到了广播 " + System.currentTimeMillis() + "   create  window")
    }

    @Subscribe
    fun onRequestDialogPermission(event: EventRequestDialogPermission) {
        // Shows the success toast whenever the event arrives, without checking the permission
        // itself.
        XYToastUtil.show("申请悬浮窗权限成功")
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onDestroy() {
        try {
            // Any exception from unregistering is printed instead of thrown, so super.onDestroy
            // still runs.
            XYEventBusUtil.unregister(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    private fun showMorePopWin() {
        // !! throws if the host was not a MainActivity, since mContext stays null in that case.
        val infla = LayoutInflater.from(
            mContext!!
        )
        // Inflated with a null parent, so layout params from the XML root are not applied; the
        // PopupWindow size below governs instead.
        val view = infla.inflate(R.layout.item_pop_window_home_more, null)
        val popupWindow =
            PopupWindow(
                view,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true
            )
        popupWindow.animationStyle = R.style.popwin_anim_style
        // Measuring with 0, 0 means UNSPECIFIED on both axes, which fills measuredWidth and
        // measuredHeight before the popup has been shown.
        view.measure(0, 0)
        view.findViewById<LinearLayout>(R.id.ll_music)?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View) {
                val activity = mContext!!
                val sheetFragment = ChooseMusicSheetFragment()
                // Opens the music sheet on the activity's fragment manager, then closes the popup.
                sheetFragment.show(activity.supportFragmentManager, "choose_music")
                popupWindow.dismiss()
            }
        })

        /**
         * 白名单跳转
         */
        view.findViewById<LinearLayout>(R.id.ll_white_list)
            ?.setOnClickListener(object : CommonClickListener() {
                override fun realClick(v: View) {
                    val intent = Intent(mContext, WhiteActivity::class.java)
                    mContext?.startActivity(intent)
                    popupWindow.dismiss()
                }
            })

        /**
         * 静心跳转
         */
        view.findViewById<LinearLayout>(R.id.ll_breath)
            ?.setOnClickListener(object : CommonClickListener() {
                override fun realClick(v: View) {
                    val intent = Intent(mContext, BreathActivity::class.java)
                    mContext?.startActivity(intent)
                    popupWindow.dismiss()
                }
            })

        /**
         * 编辑标签跳转
         */
        view.findViewById<LinearLayout>(R.id.ll_edit_tag)
            ?.setOnClickListener(object : CommonClickListener() {
                override fun realClick(v: View) {
                    val intent = Intent(activity, EditTagActivity::class.java)
                    mContext?.startActivity(intent)
                    popupWindow.dismiss()
                }
            })

        /**
         * 艺术数字跳转
         */
        view.findViewById<ImageView>(R.id.image_art_number)
            ?.setOnClickListener(object : CommonClickListener() {
                override fun realClick(v: View) {
                    val intent = Intent(activity, ArtNumberActivity::class.java)
                    mContext?.startActivity(intent)
                    popupWindow.dismiss()
                }
            })

        /**
         * 日历跳转
         */
        view.findViewById<ImageView>(R.id.image_canlenda)
            ?.setOnClickListener(object : CommonClickListener() {
                override fun realClick(v: View) {
                    val intent = Intent(activity, CanlendaActivity::class.java)
                    mContext?.startActivity(intent)
                    popupWindow.dismiss()
                }
            })

        /**
         * 删除文件事件
         */
        view.findViewById<ImageView>(R.id.image_delete)
            ?.setOnClickListener(object : CommonClickListener() {
                override fun realClick(v: View) {
                    // The delete result picks the toast text; unlike the other entries, this click
                    // leaves the popup open.
                    if (XYFileUtil.delete(FanQieJavaUtils.FILE_TIME_PATH)) {
                        XYToastUtil.show("删除成功")
                    } else {
                        XYToastUtil.show("删除失败")
                    }
                }
            })
        val popupWidth = view.measuredWidth
        val popupHeight = view.measuredHeight
        val rect: MutableList<Any> = ArrayList<Any>()
        // 以“更多”按钮的宽度居中弹窗，取不到时按 150 计算
        val source = mView?.findViewById<RelativeLayout>(R.id.rl_more)?.width ?: 150
        val number46dp = XYDisplayUtil.dp2px(46)
        // The 150 fallback applies only when the rl_more lookup returns null; a view not yet laid
        // out gives width 0, and then xOffset turns negative.
        val availeabel = source - number46dp
        // Half of what is left after 46dp; with source 150 and 46dp = 138 px at 3x density,
        // available is 12 and xOffset 6.
        val xOffset = availeabel / 2

        // Drops the popup below rl_more, shifted xOffset to the right and 8dp down from the
        // anchor's bottom edge.
        popupWindow.showAsDropDown(
            mView?.findViewById<RelativeLayout>(R.id.rl_more),
            xOffset,
            XYDisplayUtil.dp2px(8)
        )
    }

}
