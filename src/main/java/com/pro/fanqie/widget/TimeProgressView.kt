/*
 * Draws a circular timer: a tan ring between two thin white circles with faint gradient shading,
 * then, after a 3-2-1-GO lead-in shown on its first child TextView, a green arc filling clockwise
 * from 12 o'clock, the centred time text and a percent label at the arc's tip. startCountDown runs
 * a java.util.Timer whose ticks post scale animations to the main thread. When the count passes
 * zero it hides the TextView, flags the lead-in finished and starts a worker thread. That worker
 * wakes every SLEEP_TIME ms, turns mTotalTime (seconds) and the remaining milliseconds from
 * setProgess into a percentage, smooths it between whole seconds and calls postInvalidate.
 * Geometry comes from onSizeChanged and the TextView from onLayout, so both must run before a
 * countdown can start.
 */
package com.pro.fanqie.widget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.SweepGradient
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.LinearLayout
import android.widget.TextView

import com.pro.common.utils.BurnUtils
import com.pro.common.utils.XYDisplayUtil

import java.util.Timer
import java.util.TimerTask

import kotlin.math.cos
import kotlin.math.sin

class TimeProgressView : LinearLayout {
    private var mCountDownFinishListener: OnBurnCountDownListener? = null
    /**
     * Written by the main and timer threads and read by the worker's loop, so it is volatile;
     * release() or drawing the 100% label clears it and ends that loop.
     */
    @Volatile
    private var isRunning = true
    private var hasCountDown = false
    /**
     * Radius of the band's centre line; the band reaches mHalfStrokeWidth to either side of it.
     */
    private val REAL_RADIUS = XYDisplayUtil.dp2px(80).toFloat()
    private val RADIUS = REAL_RADIUS.toInt()
    private val mStrokeWidth = XYDisplayUtil.dp2px(20)
    private val mHalfStrokeWidth = this.mStrokeWidth / 2
    private val mHandler = Handler(Looper.getMainLooper())
    private var timeText = "00:00:00"
    /**
     * Seconds left in the lead-in; decremented on the main thread and tested on the timer thread.
     */
    private var mCountDown = 0
    /**
     * Position of the last percent label drawn, -1 until the first one.
     */
    var mTextX = -1f
    var mTextY = -1f
    var mText = ""
    private var mCountDownTextView: TextView? = null
    private var mTask: TimerTask? = null
    private var mTimer: Timer? = null
    private var mProgressPaint: Paint? = null
    private var mWhiteProgressPaint: Paint? = null
    private var mProgressBgPaint: Paint? = null
    private var mShaderPaint: Paint? = null
    private var mRect: RectF? = null
    private var mRectInner1: RectF? = null
    private var mRectInner2: RectF? = null
    private var mWhiteOuterRect: RectF? = null
    private var mWhiteInnerRect: RectF? = null
    private var mCenterX = 0f
    private var mCenterY = 0f
    /**
     * Whole-second percentage elapsed, set by the worker; startCountDown refuses to run once it
     * reaches 100.
     */
    private var mProgress = 0f
    /**
     * Sweep angle of the green arc at the last draw, -1 before any.
     */
    private var mOuterProgress = -1f
    /**
     * mProgress plus the sub-second interpolation; the arc and the label both show this value.
     */
    private var mStepProgress = 0f
    var mStepCount = 0

    private var mGradient30_00: SweepGradient? = null
    private var mGradient30_100: SweepGradient? = null
    /**
     * Remaining time in milliseconds, as last passed to setProgess.
     */
    private var mMillionTime: Long = 0
    private var mCenterProgressTextPaint: Paint? = null
    private var mPercentProgressTextPaint: Paint? = null

    private var mWidth = 0
    private var mMaxTextX = 0f
    private var mMaxTextY = 0f
    /**
     * Total duration in seconds from startCountDown, the divisor of every percentage.
     */
    private var mTotalTime = 0
    /**
     * Sub-steps per second: 1000 / 32 = 31.25.
     */
    var mStep = 1000f / SLEEP_TIME
    var stepTime = 1f / mTotalTime * 100
    private var isCountDownFinished = false
    private var mContext: Context? = null
    private var mTimeType = TIME_CIRCLE
    /**
     * A null text throws NullPointerException at the !! before anything is stored.
     */
    fun setText(text: String?) {
        this.timeText = text!!
        invalidate()
    }

    /**
     * Only the remaining milliseconds are kept; resetting mStepCount restarts the interpolation
     * from the new whole-second value so the arc does not run past it.
     */
    fun setProgess(percent: Float, millionSecond: Long) {
        this.mMillionTime = millionSecond
        mStepCount = 0
        invalidate()
    }

    constructor(context: Context) : super(context) {
        this.mContext = context
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.mContext = context
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.mContext = context
        init()
    }

    private fun init() {
        initPaint()
        BurnUtils.disableHardwareRendering(this)
    }

    private fun initPaint() {
        this.mProgressBgPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        this.mProgressBgPaint?.color = Color.parseColor("#CCB780")
        this.mProgressBgPaint?.style = Paint.Style.STROKE
        this.mProgressBgPaint?.strokeWidth = this.mStrokeWidth.toFloat()

        this.mProgressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        this.mProgressPaint?.color = COLOR_GREEN_PROGRESS
        this.mProgressPaint?.style = Paint.Style.STROKE
        this.mProgressPaint?.strokeWidth = this.mStrokeWidth.toFloat()

        this.mCenterProgressTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        this.mCenterProgressTextPaint?.color = COLOR_GREEN_PROGRESS
        this.mCenterProgressTextPaint?.isFakeBoldText = true
        this.mCenterProgressTextPaint?.textSize = XYDisplayUtil.dp2px(30).toFloat()

        this.mPercentProgressTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        this.mPercentProgressTextPaint?.color = Color.RED
        this.mPercentProgressTextPaint?.textAlign = Paint.Align.CENTER
        this.mPercentProgressTextPaint?.textSize = XYDisplayUtil.dp2px(10).toFloat()

        this.mWhiteProgressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        this.mWhiteProgressPaint?.color = Color.WHITE
        this.mWhiteProgressPaint?.style = Paint.Style.STROKE
        this.mWhiteProgressPaint?.strokeWidth = STROKE_OUT_WIDTH.toFloat()

        this.mShaderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        this.mShaderPaint?.color = COLOR_OUTER
        this.mShaderPaint?.style = Paint.Style.STROKE
        this.mShaderPaint?.strokeWidth = STROKE_OUT_SHADER_WIDTH.toFloat()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        this.mWidth = w
        this.mCenterX = w / 2.0f
        // The centre sits half the width down from the top as well, so a view taller than wide
        // leaves its extra height below the circle.
        this.mCenterY = this.mCenterX
        val boundsRect = Rect()
        this.mCenterProgressTextPaint?.getTextBounds("99:99:99", 0, "99:99:99".length, boundsRect)
        val fm = this.mCenterProgressTextPaint?.fontMetrics
        // Left edge that centres the widest expected time string, so the text's x stays put as the
        // digits change.
        this.mMaxTextX = this.mCenterX - (this.mCenterProgressTextPaint?.measureText("99:99:99")?.toInt()!! / 2)
        // Baseline that centres the glyphs vertically: top is negative and bottom positive, so
        // subtracting their average moves the baseline below the centre by half the text height.
        this.mMaxTextY = this.mCenterY - fm!!.top / 2 - fm.bottom / 2
        // Bounds of the band's centre line; with the band stroke width, drawArc then covers RADIUS
        // ± mHalfStrokeWidth.
        mRect = RectF(this.mCenterX - this.RADIUS, this.mCenterY - this.RADIUS, this.mCenterX + this.RADIUS, this.mCenterY + this.RADIUS)
        // Degrees per percent, 360 / 100 held as a float widened to double; 25% maps to 90
        // degrees.
        PROGRESS_ANGLE_STEP = 3.5999999046325684
        // Puts the thin white circle just inside the band, so its outer edge meets the band's
        // inner edge.
        val radiusInner = this.RADIUS - this.mHalfStrokeWidth - STROKE_OUT_WIDTH / 2
        mWhiteInnerRect = RectF(this.mCenterX - radiusInner, this.mCenterY - radiusInner, this.mCenterX + radiusInner, this.mCenterY + radiusInner)
        // Same for the outside: the white circle's inner edge meets the band's outer edge.
        val radiusOuter = this.RADIUS + this.mHalfStrokeWidth + STROKE_OUT_WIDTH / 2
        mWhiteOuterRect = RectF(this.mCenterX - radiusOuter, this.mCenterY - radiusOuter, this.mCenterX + radiusOuter, this.mCenterY + radiusOuter)
        val sweep00 = Color.parseColor("#00A28D5D")
        val sweep50 = Color.parseColor("#ffA28D5D")
        val sweep100 = Color.parseColor("#00A28D5D")
        // Sweep gradients start at 3 o'clock and run clockwise: transparent at 0, opaque at 90 (6
        // o'clock), transparent from 180 on, so only the lower half has colour.
        mGradient30_00 = SweepGradient(this.mCenterX, this.mCenterY, intArrayOf(sweep00, sweep50, sweep100), floatArrayOf(0f, 0.25f, 0.5f))
        // Mirror image: transparent up to 180, opaque at 270 (12 o'clock), transparent again at
        // 360.
        mGradient30_100 = SweepGradient(this.mCenterX, this.mCenterY, intArrayOf(sweep00, sweep50, sweep100), floatArrayOf(0.5f, 0.75f, 1f))
        // Six pixels into the band from its inner edge; mRectInner2 is six pixels in from the
        // outer edge.
        val tempradiusInner1 = this.RADIUS - this.mHalfStrokeWidth + 6
        mRectInner1 = RectF(this.mCenterX - tempradiusInner1, this.mCenterY - tempradiusInner1, this.mCenterX + tempradiusInner1, this.mCenterY + tempradiusInner1)
        val tempradiusInner2 = this.RADIUS + this.mHalfStrokeWidth - 6
        mRectInner2 = RectF(this.mCenterX - tempradiusInner2, this.mCenterY - tempradiusInner2, this.mCenterX + tempradiusInner2, this.mCenterY + tempradiusInner2)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Throws if the first child is missing or is not a TextView; startCountDown does nothing
        // until this has run.
        this.mCountDownTextView = getChildAt(0) as TextView
    }

    /**
     * Ring and shading always show; nothing else until the lead-in finishes, and the arc and
     * percent label only for TIME_CIRCLE.
     */
    override fun onDraw(canvas: Canvas) {
        drawBg(canvas)
        drawInnerShader(canvas)
        if (isCountDownFinished) {
            if (mTimeType == TIME_CIRCLE)
                drawProgress(canvas)
            canvas.drawText(timeText, mMaxTextX, mMaxTextY, mCenterProgressTextPaint!!)
            if (mTimeType == TIME_CIRCLE)
                drawPercentProgressText(canvas)
        }
    }

    private fun drawBg(canvas: Canvas) {
        this.mProgressBgPaint?.strokeWidth = this.mStrokeWidth.toFloat()
        canvas.drawArc(this.mRect!!, 0f, 360f, false, this.mProgressBgPaint!!)
        canvas.drawArc(this.mWhiteInnerRect!!, 0f, 360f, false, this.mWhiteProgressPaint!!)
        canvas.drawArc(this.mWhiteOuterRect!!, 0f, 360f, false, this.mWhiteProgressPaint!!)
    }

    private fun drawProgress(canvas: Canvas) {
        mOuterProgress = (this.mStepProgress * PROGRESS_ANGLE_STEP).toFloat()
        // Starts at 12 o'clock (-90) and sweeps clockwise; mStepProgress 50 gives 180 degrees,
        // ending at 6 o'clock.
        canvas.drawArc(this.mRect!!, -90f, this.mOuterProgress, false, this.mProgressPaint!!)
    }

    /**
     * Places the percent label just beyond the band at the arc's tip, its angle measured clockwise
     * from 12 o'clock.
     */
    private fun drawPercentProgressText(canvas: Canvas) {
        // Truncates, so 99.9 shows as 99%.
        this.mText = (this.mStepProgress.toInt()).toString() + "%"
        val thisDegree = this.mStepProgress * PROGRESS_ANGLE_STEP
        var offset = 0f
        val boundsRect = Rect()
        val offsetStr = "100%"
        this.mPercentProgressTextPaint?.getTextBounds(offsetStr, 0, offsetStr.length, boundsRect)
        // Base distance from the centre: the band's outer edge plus half the widest label.
        val startX = (this.RADIUS + this.mStrokeWidth / 2 + boundsRect.width() / 2).toFloat()
        // Extra distance at the sides, where the label's width rather than its height faces the
        // ring; a 40 by 12 px label gives 14 px, so 45 degrees adds 7.
        val offsetHor = (boundsRect.width() / 2 - boundsRect.height() / 2).toFloat()
        val offsetStepHor = offsetHor / 90
        // Push the label further out near the horizontal sides so the wider text clears the ring
        if (thisDegree >= 0 && thisDegree <= 90) {
            offset = (startX + offsetStepHor * thisDegree).toFloat()
        } else if (thisDegree > 90 && thisDegree <= 180) {
            offset = (startX + (90 - (thisDegree - 90)) * offsetStepHor).toFloat()
        } else if (thisDegree > 180 && thisDegree <= 270) {
            offset = (startX + offsetStepHor * (thisDegree - 180)).toFloat()
        } else if (thisDegree > 270 && thisDegree <= 360) {
            offset = (startX + (90 - (thisDegree - 270)) * offsetStepHor).toFloat()
        } else {
            // Angles outside 0 to 360 use the base distance.
            offset = startX
        }

        val cutRadians = Math.toRadians(thisDegree.toDouble())
        // sin gives x and cos the upward y because the angle starts at 12 o'clock; at 90 degrees
        // the label sits offset px right of the centre.
        var textX = offset.toDouble() * sin(cutRadians)
        var startY = offset.toDouble() * cos(cutRadians)
        textX += this.mCenterX.toDouble()
        startY = this.mCenterY - startY
        var textHeight = Rect()
        this.mPercentProgressTextPaint?.getTextBounds("100%", 0, "100%".length, textHeight)
        val fm = this.mPercentProgressTextPaint?.fontMetricsInt
        // Turns the point into a baseline that centres the text vertically; Align.CENTER already
        // makes x the text's centre.
        startY = startY - fm!!.bottom / 2 - fm.top / 2
        mTextX = textX.toFloat()
        mTextY = startY.toFloat()
        canvas.drawText(this.mText, mTextX, mTextY, this.mPercentProgressTextPaint!!)
        // Once the label reads 100% the worker's loop ends.
        if (mText == "100%") isRunning = false
    }

    /**
     * The lower shading hugs the band's inner edge and the upper shading its outer edge.
     */
    private fun drawInnerShader(canvas: Canvas) {
        mShaderPaint?.shader = mGradient30_00
        canvas.drawArc(mRectInner1!!, 0f, 180f, false, mShaderPaint!!)

        mShaderPaint?.shader = mGradient30_100
        // A 360-degree sweep covers the whole circle, but this gradient is transparent before 180,
        // so only the upper half shows.
        canvas.drawArc(mRectInner2!!, 180f, 360f, false, mShaderPaint!!)
    }

    /**
     * Bails out before onLayout has found the TextView or once progress reaches 100; otherwise
     * notifies the listener, stores the type and total seconds, then starts the lead-in.
     */
    fun startCountDown(type: Int, timeSecond: Int) {
        if (mCountDownTextView == null) return
        if (mProgress >= 100) return
        if (mCountDownFinishListener != null) mCountDownFinishListener!!.onCountDownStart()
        mTotalTime = timeSecond
        mTimeType = type
        startCount()
        hasCountDown = true
    }

    /**
     * Stops the worker loop, hides the arc, time and label on the next draw, and cancels any
     * lead-in timer; a later startCountDown can run everything again.
     */
    fun release() {
        isRunning = false
        isCountDownFinished = false
        if (this.mTimer != null) {
            this.mTimer?.cancel()
        }
        if (this.mTask != null) {
            this.mTask?.cancel()
        }
    }

    /**
     * Each call starts a new thread; all share the loop flag and lock on this view.
     */
    fun startThread() {
        Thread(mLightRunnable).start()
    }

    private fun startCount() {
        this.mCountDown = 3
        // A countdown still running from an earlier call stops here, so only one ticks.
        this.mTimer?.cancel()
        this.mTimer = Timer()
        this.mTask = object : TimerTask() {
            override fun run() {
                // Ticks run each second from now: 3, 2, 1, then GO at 0, and the fifth tick, about
                // four seconds in, sees -1 and finishes. The decrement runs in the posted block,
                // so this test sees it only after the main thread has run it.
                if (mCountDown < 0) {
                    finishCountDown()
                    if (this@TimeProgressView.mTask != null) {
                        this@TimeProgressView.mTask?.cancel()
                    }
                    if (this@TimeProgressView.mTimer != null) {
                        this@TimeProgressView.mTimer?.cancel()
                    }
                    // Cleared so a later startCount begins with a fresh Timer.
                    this@TimeProgressView.mTimer = null
                    this@TimeProgressView.mTask = null
                } else {
                    this@TimeProgressView.onTickCountDown()
                }
            }
        }
        // Zero delay shows 3 at once; the 1000 ms period paces the lead-in.
        this.mTimer?.scheduleAtFixedRate(this.mTask, 0, 1000)
    }

    /**
     * Called on the timer thread; the worker starts at once while the view changes and the
     * listener call are posted to the main thread.
     */
    private fun finishCountDown() {
        // A countdown after release() runs the progress thread again; at 100 percent
        // startCountDown has already refused to start.
        isRunning = true
        startThread()
        mHandler.post {
            mCountDownTextView!!.visibility = View.GONE
            isCountDownFinished = true
            if (mCountDownFinishListener != null) {
                mCountDownFinishListener!!.onCountDownFinish()
            }
        }
    }

    private fun onTickCountDown() {
        mHandler.post {
            val animatorSet = AnimatorSet()
            // The last tick shows GO at 30 sp with smaller scale keyframes; earlier ticks show the
            // digit at 36 sp.
            if (this@TimeProgressView.mCountDown < 1) {
                animatorSet.playTogether(ObjectAnimator.ofFloat(mCountDownTextView, "scaleX", 1.2f, 1.6f, 1f, 0.9f),
                        ObjectAnimator.ofFloat(mCountDownTextView, "scaleY", 1.2f, 1.6f, 1f, 0.9f))
                mCountDownTextView!!.text = "GO"
                mCountDownTextView!!.textSize = 30f
            } else {
                animatorSet.playTogether(ObjectAnimator.ofFloat(mCountDownTextView, "scaleX", 1.9f, 2.6f, 1f, 0.9f),
                        ObjectAnimator.ofFloat(mCountDownTextView, "scaleY", 1.9f, 2.6f, 1f, 0.9f))
                mCountDownTextView!!.text = "" + mCountDown
                mCountDownTextView!!.textSize = 36f
            }
            animatorSet.interpolator = AccelerateInterpolator()
            // 900 ms ends each pulse before the next 1000 ms tick.
            animatorSet.duration = 900
            animatorSet.start()
            this@TimeProgressView.mCountDown--
        }
    }

    /**
     * Worker loop; each pass holds the view's lock across the 32 ms sleep and the update.
     */
    private val mLightRunnable = Runnable {
        try {
            while (isRunning) {
                synchronized(this@TimeProgressView) {
                    Thread.sleep(SLEEP_TIME.toLong())
                    // Elapsed share in whole seconds; 60 s total with 45000 ms left gives (60 -
                    // 45) / 60 * 100 = 25.
                    mProgress = ((mTotalTime - mMillionTime * 1.0f / 1000).toFloat() * 1f / mTotalTime * 100).toFloat()
                    // Interpolate between the current second and the next one in mStep sub-steps
                    var currentSubProgress = ((mTotalTime - (mMillionTime * 1.0f / 1000 - 1)).toFloat() * 1f / mTotalTime * 100 - mProgress) / mStep
                    // Continuing the example, the next second gives 26.67, so each of the 31.25
                    // sub-steps adds 0.0533 and after 15 steps the arc shows about 25.8%.
                    mStepProgress = mProgress + currentSubProgress * mStepCount
                    // Counts up to 32, then the check below holds it at 31, so the arc stops just
                    // short of the next second until setProgess resets the count.
                    mStepCount++
                    if (mStepCount >= mStep) {
                        mStepCount = mStep.toInt()
                    }
                    // Asks for onDraw on the main thread from this worker.
                    postInvalidate()
                }
            }
        } catch (e: InterruptedException) {
            // An interrupt ends the worker.
            e.printStackTrace()
        }
    }


    companion object {
        /**
         * Zero until the first onSizeChanged sets it, so an arc drawn before that has no sweep.
         */
        private var PROGRESS_ANGLE_STEP = 0.0
        var TAG = "TimeProgressView"
        var STROKE_OUT_WIDTH = XYDisplayUtil.dp2px(4)

        var STROKE_OUT_SHADER_WIDTH = XYDisplayUtil.dp2px(2)

        /**
         * Milliseconds between worker updates, and the divisor in mStep.
         */
        var SLEEP_TIME = 32f
        /**
         * Type that draws the arc and percent label; any other type shows only the time text.
         */
        private const val TIME_CIRCLE = 0
        val COLOR_TIME = Color.parseColor("#959595")
        val COLOR_OUTER = Color.parseColor("#2b2c2c")
        var COLOR_GREEN_PROGRESS = Color.parseColor("#629E01")

    }

    /**
     * onCountDownStart fires on the caller's thread before the lead-in; onCountDownFinish fires on
     * the main thread after the TextView is hidden.
     */
    interface OnBurnCountDownListener {
        fun onCountDownFinish()

        fun onCountDownStart()
    }
}
