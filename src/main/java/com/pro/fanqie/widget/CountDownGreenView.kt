/*
 * Draws a pie-slice countdown that fills from the top, plus a one-second sweep used as a ready
 * animation. startCountDown sets the total seconds and starts or resumes a worker thread.
 * setProgess then feeds the remaining milliseconds, which turns drawing on and restarts the
 * interpolation within the second. The worker turns these values into mRealDegree every 32 ms and
 * posts a redraw, and onDraw pauses it once the slice nears a full circle. The worker and
 * keepRunning coordinate through wait/notify on mObject, while startReadyAnim pauses the worker
 * and lets a ValueAnimator drive drawing until the animation ends.
 */
package com.pro.fanqie.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import com.pro.common.utils.L
import com.pro.fanqie.utils.constans.FanQieConstans

class CountDownGreenView : LinearLayout {

    private val mObject = Object()

    private var hasInit = false

    private var mTimeType: Int? = 0
    private var mTotalSec: Int? = 0

    @Volatile
    private var isRunning = true

    /**
     * The worker checks this flag after each tick, and it is set by stopRunning or by onDraw near
     * 360°. While it is true the worker sits in mObject.wait() until keepRunning clears it.
     */
    @Volatile
    private var isPaused = false

    private var mMillionTime: Long = 0

    // 当前绘制的角度
    var mRealDegree = 0F

    // 修正的角度, 每秒走过的角度
    var mFixDegreePerSec = 0f

    var mFixDegreePerCount = 0f

    var mStepCount = 0

    companion object {
        var TAG = "TimeProgressView"

        var SLEEP_TIME = 32L

        /**
         * This is 1000 / 32 = 31.25 refreshes per second, used both to split each second's angle
         * and to cap mStepCount.
         */
        var PER_SECOND_REFRESH_COUNT = (1000f / SLEEP_TIME).toFloat()
    }

    var debug = true

    private var mContext: Context? = null

    constructor(context: Context) : super(context) {
        mContext = context
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mContext = context
        init()
    }

    private fun init() {
        // A LinearLayout without a background skips onDraw unless told otherwise.
        setWillNotDraw(false)
        initPaint()
    }

    private fun initPaint() {


        mGreenPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        // 设置画笔颜色
        mGreenPaint.color = Color.parseColor("#8be396")
        //设置填充
        mGreenPaint.style = Paint.Style.FILL

        mWhitePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        // 设置画笔颜色
        mWhitePaint.color = Color.parseColor("#6798f7")
        //设置填充
        mWhitePaint.style = Paint.Style.FILL


        mCenterPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        // 设置画笔颜色
        mCenterPaint.color = Color.parseColor("#ff0000")
        //设置填充
        mCenterPaint.style = Paint.Style.FILL
        mCenterPaint.textSize = 20F
    }

    /**
     * 绿色的画笔
     */
    private lateinit var mGreenPaint: Paint

    /**
     * 准备动画的画笔
     */
    private lateinit var mWhitePaint: Paint

    /**
     * 中心的画笔
     */
    private lateinit var mCenterPaint: Paint

    /**
     * 矩形区域
     */
    private lateinit var mRectArc: RectF

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // 设置矩形尺寸
        mRectArc = RectF(0f, 0f, w.toFloat(), h.toFloat())
    }

    // ==========================================================================
    // 开始准备动画的标记
    // ==========================================================================

    internal var mRunReadyAnim = false

    internal var mAnimRunning = false

    private var mReadyDegree = 0F


    private var mDuration: Long = 1000


    override fun onDraw(canvas: Canvas) {
        if (hasInit.not()) {
            return
        }

        // While the ready animation runs it replaces the countdown with a clockwise slice from the
        // top, sized by the animator.
        if (mRunReadyAnim) {
            printLog("绘制白色的角度   $mReadyDegree")
            canvas.drawArc(mRectArc, -90f, mReadyDegree, true, mWhitePaint)
            return
        }


        // 根据不同的类型展示不同的动画
        if (mTimeType == FanQieConstans.TYPE_COUNT_DOWN) {
            // A negative sweep fills counterclockwise from the top. Only this type and
            // TYPE_FAN_QIE_TIMER below draw a slice, so TYPE_NORMAL_TIMING, other values and null
            // leave the view blank.
            printLog("绘制绿色的 $mRealDegree")
            canvas.drawArc(mRectArc, -90f, -mRealDegree, true, mGreenPaint)

            // With a 60 s total and 2000 ms remaining the base angle is 354°, and 0.192° per tick
            // reaches 358° after 21 ticks. The pause can therefore come within that second.
            if (mRealDegree >= 358f && mRealDegree < 380f) {
                printLog("计时结束啊 .........  ")
                isPaused = true
            }
        } else if (mTimeType != FanQieConstans.TYPE_NORMAL_TIMING) {
            if (mTimeType == FanQieConstans.TYPE_FAN_QIE_TIMER) {
                printLog("绘制绿色的 $mRealDegree")
                canvas.drawArc(mRectArc, -90f, -mRealDegree, true, mGreenPaint)

                if (mRealDegree >= 358f && mRealDegree < 380f) {
                    printLog("计时结束啊 .........  ")
                    isPaused = true
                }


            }

        }

    }

    /**
     * 记录起始的时间值，然后开始
     */
    fun startCountDown(type: Int?, totalTimeSec: Int?) {
        if (mThread != null) {
            stopRunning()
        }

        // Cancelling the ready animator also runs its onAnimationEnd, which clears mRunReadyAnim
        // so the green slice is drawn again.
        mAnimatorToRight?.cancel()
        // This runs on the main thread 64 ms later, two worker ticks. totalTimeSec must be
        // non-null. For 60 s the rate is 360/60 = 6° per second and 6/31.25 = 0.192° per refresh.
        // mMillionTime at the full total gives a start angle of (60 − 59) × 6 = 6° until
        // setProgess reports otherwise.
        Handler(Looper.getMainLooper()).postDelayed({
            mRealDegree = 0f
            mTotalSec = totalTimeSec
            mMillionTime = (totalTimeSec!!) * 1000L
            // 转化成1s =几度
            mFixDegreePerSec = 360 / (mTotalSec!!).toFloat()
            // 换算成每次刷新的度数
            mFixDegreePerCount = mFixDegreePerSec / PER_SECOND_REFRESH_COUNT
            mTimeType = type

            // 因为此逻辑中当时间走完后会内部停止，外部直接调用继续执行
            if (mThread == null) {
                mThread = Thread(mLightRunnable)
                mThread!!.start()
            } else {
                keepRunning()
            }
        }, 1 * 2 * SLEEP_TIME)
    }

    private fun setListener(l: Listener) {

    }

    private var mThread: Thread? = null

    interface Listener {
        fun onFinish()
    }

    /**
     * 设置倒计时
     */
    fun setProgess(progress: Float, millionTime: Long) {
        // Resetting the step count restarts the within-second growth from this second's base
        // angle. The lock keeps the worker's read-and-increment from undoing the reset.
        synchronized(this) {
            mMillionTime = millionTime
            mStepCount = 0
        }
        // Only after this first call does onDraw draw anything.
        hasInit = true
        printLog("" + "当前的时间:: ${millionTime / 1000}     $millionTime      total: $mTotalSec")
    }


    /**
     * The worker holds mObject for the whole loop, including while it sleeps, and gives it up only
     * inside mObject.wait(). keepRunning therefore blocks its caller until the worker reaches that
     * wait.
     */
    private val mLightRunnable = Runnable {
        try {
            synchronized(mObject) {
                while (isRunning) {
                    Thread.sleep(SLEEP_TIME)
                    synchronized(this@CountDownGreenView) {
                        // 起始角度 = 已走过的秒数 * 每秒的角度, 再加上本秒内已刷新的角度
                        var degreePerTime = mTotalSec!! - (mMillionTime * 1.0f / 1000 - 1)
                        // With a 60 s total and 30000 ms remaining, 60 − (30 − 1) = 31 s have
                        // passed, and × 6° that gives a 186° base angle. 0.192° is then added per
                        // tick.
                        degreePerTime *= 1.0f * mFixDegreePerSec
                        val pointDegree = mFixDegreePerCount * mStepCount

                        mRealDegree = degreePerTime + pointDegree
                        mStepCount += 1

                        printLog("mTotalTime= $mTotalSec  mMillionTime= $mMillionTime     degreePerTime= $mFixDegreePerSec   mRealDegree= $mRealDegree   startDegree= $degreePerTime   pointDegree= $pointDegree   mStepCount= $mStepCount    mDegreePerCount= $mFixDegreePerCount")


                        // This caps the part within the second at 31 ticks (31 × 0.192 = 5.952°
                        // for 60 s), just short of one second's 6°.
                        if (mStepCount >= PER_SECOND_REFRESH_COUNT) {
                            mStepCount = PER_SECOND_REFRESH_COUNT.toInt()
                        }
                    }
                    // One redraw is posted before waiting so the paused state is painted, and
                    // after notify the loop posts another and continues.
                    if (isPaused) {
                        postInvalidate()
                        mObject.wait()
                        printLog("" + "已经暂停绿色的刷新了.....")
                    }
                    postInvalidate()
                }
            }
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
    }


    /**
     * It acts only when paused, and it must hold mObject to call notify. It also cancels the ready
     * animator.
     */
    fun keepRunning() {
        try {
            if (isPaused) {
                synchronized(mObject) {
                    isPaused = false
                    mAnimatorToRight?.cancel()
                    printLog("" + "继续开始运行 keepRunning .........  ")
                    mObject.notify()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun stopRunning() {
        if (isPaused.not()) {
            isPaused = true
        }
        printLog("" + "准备执行暂停绿色的刷新.....")
    }

    /**
     * It zeroes the angles and pauses the worker, then after 64 ms starts a linear 0°→360° sweep
     * over mDuration (1000 ms) that invalidates each frame. onAnimationEnd, also reached by
     * cancel, clears both flags. A call while mAnimRunning is true does nothing.
     */
    fun startReadyAnim() {
        if (mAnimRunning) return

        mFixDegreePerCount = 0f
        mRealDegree = 0f
        stopRunning()

        Handler(Looper.getMainLooper()).postDelayed({
            mRunReadyAnim = true
            mAnimatorToRight = ValueAnimator.ofFloat(0f, 360f)
            mAnimatorToRight?.let {
                it.interpolator = LinearInterpolator()
                it.duration = mDuration
                it.addUpdateListener { animation ->
                    mReadyDegree = animation.animatedValue as Float
                    printLog("绘制白色的角度    ${mReadyDegree}")
                    // 重绘
                    invalidate()
                }
                it.addListener(object : AnimatorListenerAdapter() {

                    override fun onAnimationStart(animation: Animator) {
                        super.onAnimationStart(animation)
                        mAnimRunning = true
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        mAnimRunning = false
                        mRunReadyAnim = false
                        printLog("" + "准备动画执行结束了.....")
                    }
                })
                if (mAnimRunning.not()) {
                    it.start()
                }
            }

        }, 1 * 2 * SLEEP_TIME)

    }



    private var mAnimatorToRight: ValueAnimator? = null
    /**
     * Clearing isRunning and then waking any pause lets the worker loop exit.
     */
    fun release() {
        isRunning = false
        keepRunning()
        mAnimatorToRight?.cancel()
    }

    fun printLog(log: String) {
        if (debug) {
            L.v(TAG, "$log")
        }
    }


}
