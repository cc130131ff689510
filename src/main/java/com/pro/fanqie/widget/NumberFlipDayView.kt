/*
 * Draws a countdown as day, hour, minute and second groups laid out leftward from the right edge,
 * flipping each digit that differs between the shown value and the value one second lower. A timer
 * made in init() posts to the main looper, and each tick calls setContent() with a value 1000 ms
 * below the last. startFlip() formats both values into strings and restarts two shared animators.
 * Those animators write the outgoing and incoming vertical offsets that onDraw() reads, and
 * onSizeChanged() sets how far they travel.
 */
package com.pro.fanqie.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import com.pro.common.utils.L
import com.pro.common.utils.XYDisplayUtil
import com.pro.common.utils.XYTextFontUtils
import com.pro.common.utils.time.NormalTimerUtil
import com.pro.common.utils.time.TimeToolsUtil

class NumberFlipDayView : View {
    private val TAG = "NumberFlipView"
    /**
     * Doubles as the marker for a part that is zero or less; onDraw() compares against it to draw
     * seconds without a flip and to leave out whole minute, hour and day groups.
     */
    private var DEFAULT_TIME = "00"
    private var mPaint: Paint = Paint()
    private var mTextRect = Rect()
    private var mStartX = 0f
    private var mTextCenterY = 0f
    private var mWidth = 0f
    private var mCenterY = 0f
    private var mTimeType: Int? = 0
    private val mHandler = Handler(Looper.getMainLooper())

    //动画类型 0：普通动画：由下到上 1：头条样式
    //2：斜动画
    private var mAnimType = 0

    /**
     * Starting milliseconds for the countdown; tick n passes this minus 1000 * n.
     */
    private var mCurDate = 10686621L * 1000

    /**
     * Hour, minute and second strings are two characters, zero-padded; the day string is unpadded
     * and can have any length. The mNext* fields hold the same parts for one second lower.
     */
    private var mCurDay = DEFAULT_TIME
    private var mCurHour = DEFAULT_TIME
    private var mCurMinute = DEFAULT_TIME
    private var mCurSecond = DEFAULT_TIME
    private var mNextDay = DEFAULT_TIME
    private var mNextHour = DEFAULT_TIME
    private var mNextMinute = DEFAULT_TIME
    private var mNextSecond = DEFAULT_TIME

    // 中间 到 上面的 动画
    private var mAnimCenterToTop: ValueAnimator? = null
    /**
     * Added to the baseline of an outgoing digit; it runs from 0 to -mMaxMoveHeight, so the digit
     * slides up and out.
     */
    private var mOutterMoveHeight = 0f

    // 底部到中间的动画
    private var mAnimBottomToCenter: ValueAnimator? = null
    /**
     * Added to the baseline of an incoming digit; it runs from mMaxMoveHeight to 0. When both
     * animators end, changed digits show the next value at the baseline, and the current value
     * sits out of view above.
     */
    private var mCurrentMoveHeight = 0f
    private var mMaxMoveHeight = 0f // 数字移动的最大高度，在 onSizeChanged 中赋值

    private var mAnimCircle: ValueAnimator? = null

    // 用于斜动画
    private var mDegree = 0f
    /**
     * Digits are drawn in fixed slots of this width, measured on "9", so every digit is taken to
     * have the same advance.
     */
    private var mEachNumberTextWidth = 0f // 每个数字占的宽度
    private var mEachNumberTextHeight = 0f // 每个数字占的高度
    private var mEachChineseTextWidth = 0f // 每个文字占的宽度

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

    /**
     * The secondary constructors run this after every property initializer, so mNormalTimer and
     * mCount, declared further down, are already set when it reads them.
     */
    private fun init() {
        mPaint.color = Color.parseColor("#ffffff")
        mPaint.textSize = XYDisplayUtil.dp2pxF(20f)
        mPaint.style = Paint.Style.FILL
        // 每个文字的宽高必然是一样的
        mEachChineseTextWidth = mPaint.measureText("天")
        mEachNumberTextWidth = mPaint.measureText("9")
        mEachNumberTextHeight = XYTextFontUtils.getTextHeight(mPaint)

        if (mNormalTimer == null) {
            mNormalTimer = NormalTimerUtil(0, 1000, object : NormalTimerUtil.Callback {
                override fun callback(count: Long?) {
                    mHandler.post {
                        // Posting keeps setContent(), the animators and invalidate() on the main
                        // looper. The first tick passes mCurDate unchanged, and each later tick
                        // passes 1000 ms less.
                        setContent(2, mCurDate - 1000 * mCount)
                        mCount++
                    }
                }
            })
            mNormalTimer?.start()
        }
    }

    private var mNormalTimer: NormalTimerUtil? = null
    private var mCount = 0

    private var mMillionTime = 0L
    /**
     * millionTime is the value shown now; the flip animates toward millionTime - 1000.
     */
    fun setContent(type: Int?, millionTime: Long) {
        mTimeType = type
        mMillionTime = millionTime
        // Stop a flip still running from the previous value, so startFlip() restarts both offsets from
        // their start values.
        mAnimBottomToCenter?.cancel()
        mAnimCenterToTop?.cancel()

        startFlip()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mWidth = w.toFloat()
        // The vertical center is fixed at half of 60 dp and does not come from h, so the digits
        // sit in a 60 dp band whatever the view's height.
        mCenterY = XYDisplayUtil.dp2pxF(60f) / 2.0f
        mTextCenterY = XYTextFontUtils.getRealHeightY(mCenterY, mPaint)
        // The sample string uses every group label; 13 is its full length, and only the height of
        // the bounds is read.
        mPaint.getTextBounds("123分26时25分32秒", 0, 13, mTextRect)
        // A digit offset by this much lies clear of the band. Because outgoing = -max·f and
        // incoming = max·(1-f), the two stay exactly this distance apart during a flip.
        mMaxMoveHeight = mCenterY + mTextRect.height()
        // Animators built by a tick before the first layout took a zero travel; give them the real one.
        mAnimBottomToCenter?.setFloatValues(mMaxMoveHeight, 0f)
        mAnimCenterToTop?.setFloatValues(0f, -mMaxMoveHeight)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mNormalTimer?.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The timer posts to the main looper and holds this view until stopped; attaching again restarts it.
        mNormalTimer?.stop()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // mStartX is a cursor that is reset each frame and moved left by each slot drawn, so
        // groups appear right to left: seconds first, days last.
        mStartX = mWidth - mEachChineseTextWidth
        canvas.drawText("秒", mStartX, mTextCenterY, mPaint)

        // Seconds of "00" are drawn still. For 00 → 59, "00" stays put, and the next tick shows 59
        // without a flip.
        if (mCurSecond != DEFAULT_TIME) {
            for (i in 1 downTo 0) {
                mStartX -= mEachNumberTextWidth
                // Digits are compared one by one: an unchanged digit is drawn once at the
                // baseline, and only a changed digit gets an outgoing and an incoming draw.
                if (mCurSecond[i] == mNextSecond[i]) {
                    canvas.drawText(mCurSecond[i].toString(), mStartX, mTextCenterY, mPaint)
                } else {
                    if (mAnimType == 0) {
                        canvas.drawText(mCurSecond[i].toString(), mStartX, mOutterMoveHeight + mTextCenterY, mPaint)
                        canvas.drawText(mNextSecond[i].toString(), mStartX, mCurrentMoveHeight + mTextCenterY, mPaint)
                    } else if (mAnimType == 2) {
                        canvas.save()
                        canvas.translate(mStartX + mEachNumberTextWidth / 2.0f, mCenterY)
                        canvas.rotate(mDegree, 0f, 0f)
                        canvas.drawText(mCurSecond[i].toString(), 0f, 0f, mPaint)
                        canvas.restore()
                    }
                }
            }
        } else {
            mStartX -= mEachNumberTextWidth * 2
            canvas.drawText(DEFAULT_TIME, mStartX, mTextCenterY, mPaint)
        }
        // A zero minute drops its label and slots entirely. With 1 hour 0 minutes, "时" then sits
        // directly left of the seconds.
        if (mCurMinute != DEFAULT_TIME) {
            mStartX -= mEachChineseTextWidth
            canvas.drawText("分", mStartX, mTextCenterY, mPaint)
            for (i in 1 downTo 0) {
                mStartX -= mEachNumberTextWidth
                if (mCurMinute[i] == mNextMinute[i]) {
                    canvas.drawText(mCurMinute[i].toString(), mStartX, mTextCenterY, mPaint)
                } else {
                    canvas.drawText(mCurMinute[i].toString(), mStartX, mOutterMoveHeight + mTextCenterY, mPaint)
                    canvas.drawText(mNextMinute[i].toString(), mStartX, mCurrentMoveHeight + mTextCenterY, mPaint)
                }
            }
        }

        if (mCurHour != DEFAULT_TIME) {
            mStartX -= mEachChineseTextWidth
            canvas.drawText("时", mStartX, mTextCenterY, mPaint)
            for (i in 1 downTo 0) {
                mStartX -= mEachNumberTextWidth
                if (mCurHour[i] == mNextHour[i]) {
                    canvas.drawText(mCurHour[i].toString(), mStartX, mTextCenterY, mPaint)
                } else {
                    canvas.drawText(mCurHour[i].toString(), mStartX, mOutterMoveHeight + mTextCenterY, mPaint)
                    canvas.drawText(mNextHour[i].toString(), mStartX, mCurrentMoveHeight + mTextCenterY, mPaint)
                }
            }
        }

        if (mCurDay != DEFAULT_TIME) {
            mStartX -= mEachChineseTextWidth
            canvas.drawText("天", mStartX, mTextCenterY, mPaint)
            // Day lengths differ when the count crosses a power of ten, e.g. "10" → "9" or, while
            // counting, "1" → "00".
            var curLength = mCurDay.length
            var nextLength = mNextDay.length

            // Here the day strings can differ in length. They are compared from the right (sum counts
            // the digits done); the longer string's leading digits move only on one track: outgoing
            // for the current string, incoming for the next.
            if (curLength >= nextLength) { // 比如从 10点10分到9点32分，在原来2位数可以显示两位数的情况下，就会出现 10 -》 09 这种情况，需要另外判断
                var sum = 0
                for (i in nextLength - 1 downTo 0) {
                    sum++
                    mStartX -= mEachNumberTextWidth
                    if (mCurDay[curLength - sum] == mNextDay[i]) {
                        canvas.drawText(mCurDay[curLength - sum].toString(), mStartX, mTextCenterY, mPaint)
                    } else {
                        canvas.drawText(mCurDay[curLength - sum].toString(), mStartX, mOutterMoveHeight + mTextCenterY, mPaint)
                        canvas.drawText(mNextDay[i].toString(), mStartX, mCurrentMoveHeight + mTextCenterY, mPaint)
                    }
                }
                // Worked example "10" → "9": the first loop runs once (sum = 1) and flips '0' to
                // '9'. This loop then draws only the '1', moving up and out with nothing coming
                // in.
                for (i in curLength - 1 - sum downTo 0) {
                    mStartX -= mEachNumberTextWidth
                    canvas.drawText(mCurDay[i].toString(), mStartX, mOutterMoveHeight + mTextCenterY, mPaint)
                }
            } else {
                var sum = 0
                for (i in curLength - 1 downTo 0) {
                    mStartX -= mEachNumberTextWidth
                    sum++
                    if (mCurDay[i] == mNextDay[nextLength - sum]) {
                        canvas.drawText(mCurDay[i].toString(), mStartX, mTextCenterY, mPaint)
                    } else {
                        canvas.drawText(mCurDay[i].toString(), mStartX, mOutterMoveHeight + mTextCenterY, mPaint)
                        canvas.drawText(mNextDay[nextLength - sum].toString(), mStartX, mCurrentMoveHeight + mTextCenterY, mPaint)
                    }
                }
                // Worked example "1" → "00": '1' flips to '0' in the first loop. This loop then
                // draws the leading '0' rising into an empty slot.
                for (i in nextLength - 1 - sum downTo 0) {
                    mStartX -= mEachNumberTextWidth
                    canvas.drawText(mNextDay[i].toString(), mStartX, mCurrentMoveHeight + mTextCenterY, mPaint)
                }
            }
        }
    }

    private fun startFlip() {
        // getTimeArr indices 0–3 are read as day, hour, minute and second. A part that is 0 or
        // less becomes "00", and 1–9 gets a leading zero.
        var timeArr = TimeToolsUtil.getTimeArr(mMillionTime)
        mCurDay = if (timeArr[0] > 0) timeArr[0].toString() else DEFAULT_TIME
        mCurHour = if (timeArr[1] > 0) {
            if (timeArr[1] < 10) "0" + timeArr[1] else timeArr[1].toString()
        } else DEFAULT_TIME
        mCurMinute = if (timeArr[2] > 0) {
            if (timeArr[2] < 10) "0" + timeArr[2] else timeArr[2].toString()
        } else DEFAULT_TIME
        mCurSecond = if (timeArr[3] > 0) {
            if (timeArr[3] < 10) "0" + timeArr[3] else timeArr[3].toString()
        } else DEFAULT_TIME

        // The next value is one second lower, matching the countdown direction of the ticks.
        timeArr = TimeToolsUtil.getTimeArr(mMillionTime - 1000)
        L.v(TAG, "下一秒:: " + timeArr[0] + "天   " + timeArr[1] + "时   " + timeArr[2] + "分  " + timeArr[3] + "秒")
        mNextDay = if (timeArr[0] > 0) timeArr[0].toString() else DEFAULT_TIME
        mNextHour = if (timeArr[1] > 0) {
            if (timeArr[1] < 10) "0" + timeArr[1] else timeArr[1].toString()
        } else DEFAULT_TIME
        mNextMinute = if (timeArr[2] > 0) {
            if (timeArr[2] < 10) "0" + timeArr[2] else timeArr[2].toString()
        } else DEFAULT_TIME
        mNextSecond = if (timeArr[3] > 0) {
            if (timeArr[3] < 10) "0" + timeArr[3] else timeArr[3].toString()
        } else DEFAULT_TIME
        L.v(TAG, "转换成下一秒的字符串时间:: " + mNextDay + "天   " + mNextHour + "时   " + mNextMinute + "分  " + mNextSecond + "秒")

        // 从底部到中间的动画
        if (mAnimBottomToCenter == null) {
            // Created once and reused. It captures mMaxMoveHeight as it is now, which is 0 before
            // the first layout; onSizeChanged() corrects it.
            mAnimBottomToCenter = ValueAnimator.ofFloat(mMaxMoveHeight, 0f)
            mAnimBottomToCenter?.addUpdateListener { animation ->
                mCurrentMoveHeight = animation.animatedValue as Float
                invalidate()
            }
            mAnimBottomToCenter?.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                }
            })
            // Both animators use the same 900 ms duration and start together, so the outgoing and
            // incoming offsets stay in step.
            mAnimBottomToCenter?.setDuration(450 * 2)
        }
        // setContent() cancels both animators first, so start() here always begins from the start
        // values.
        mAnimBottomToCenter?.start()

        if (mAnimCenterToTop == null) {
            mAnimCenterToTop = ValueAnimator.ofFloat(0f, -mMaxMoveHeight)
            mAnimCenterToTop?.addUpdateListener { animation ->
                mOutterMoveHeight = animation.animatedValue as Float
                invalidate()
            }
            mAnimCenterToTop?.setDuration(450 * 2)
        }
        mAnimCenterToTop?.start()
    }
}
