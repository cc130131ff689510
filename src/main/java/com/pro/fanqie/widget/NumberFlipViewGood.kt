/*
 * Shows a time string as six digits in three pairs split by two colons, and animates each digit
 * that differs between a current and a next value. The old digit slides up out of view while the
 * new one rises from below. setContent or setInitText store the seconds. startFlip works out the
 * next second from the timing type, formats both values through TimeToolsUtil, and runs two 900 ms
 * animators that write mOutterMoveHeight and mCurrentMoveHeight, which onDraw reads on each frame.
 * onSizeChanged has to run before startFlip first builds the animators, because their ranges are
 * fixed from mMaxMoveHeight at that moment.
 */
package com.pro.fanqie.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.pro.common.utils.XYDisplayUtil
import com.pro.common.utils.XYTextFontUtils
import com.pro.common.utils.time.TimeToolsUtil
import com.pro.fanqie.utils.constans.FanQieConstans

class NumberFlipViewGood : View {
    private val TAG = "NumberFlipView"
    private lateinit var mContext: Context
    private var mPaint: Paint = Paint()
    private var mTextRect: Rect = Rect()
    /**
     * Vertical offset for the incoming digit; it animates from mMaxMoveHeight down to 0, so the
     * new digit ends on the baseline.
     */
    private var mCurrentMoveHeight = 0f   //移动的高度   当前的
    /**
     * Vertical offset for the outgoing digit; it animates from 0 to -mMaxMoveHeight, so the old
     * digit leaves through the top.
     */
    private var mOutterMoveHeight = 0f   //移动的高度   移动前的

    private var mY = 0f //正常字的坐标
    private var mOffsetX = 0f //处理靠中居中的X的偏移量

    private var mEachCharWidth = 0f //每个数字的宽度
    private var mTagWidth = 0f //组件之间的分隔符的宽度


    /**
     * Half the view height plus the height of the text bounds, so a digit moved by this amount
     * lies fully outside the view.
     */
    private var mMaxMoveHeight = 0f //在view最下方 距离center 的高度

    /**
     * When both strings match at a position, onDraw draws that digit still; only positions that
     * differ are animated.
     */
    private var mCurSecText: String = "56:59:59"   //显示的字变化前
    private var mNextSecText: String = "56:59:59"   //显示的字变化后
    private var mTimeSec: Int = 8432
    private var mTimeType: Int? = 0


    private var mAnimBottomToCenter: ValueAnimator? = null //在底部变换为在center的属性动画
    private var mAnimCenterToTop: ValueAnimator? = null //在center 变化为在top的属性动画

    constructor(context: Context) : super(context) {
        mContext = context
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        mContext = context
        init()
    }


    private var mCurStr: StringBuilder = StringBuilder()
    private var mNextStr: StringBuilder = StringBuilder()
    private fun init() {
        mPaint.color = Color.parseColor("#715c42")//设置颜色
        mPaint.textSize = XYDisplayUtil.dp2pxF(42f)//设置字体大小
        mPaint.style = Paint.Style.FILL
    }


    /**
     * Cancelling first lets both reused animators restart from their start values when startFlip
     * runs again.
     */
    fun setContent(type: Int?, sec: Int) {
        mTimeType = type
        mTimeSec = sec
        if (null != mAnimBottomToCenter) {
            mAnimBottomToCenter!!.cancel()
        }
        if (null != mAnimCenterToTop) {
            mAnimCenterToTop!!.cancel()
        }
        startFlip()
    }

    /**
     * Sets both strings to the same value, so every digit is drawn at rest and no animation
     * starts.
     */
    fun setInitText(sec: Int) {
        mTimeSec = sec
        mCurSecText = getTimeStr(sec)
        mNextSecText = getTimeStr(sec)
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mY = XYTextFontUtils.getRealHeightY(h / 2f, mPaint)
        mEachCharWidth = mPaint.measureText("9")
        mTagWidth = mPaint.measureText(":")
        // Centres six digit widths and two colon widths, for example w 200, digit 20 and colon 10
        // give (200 - 120 - 20) / 2 = 30.
        mOffsetX = (w - 6 * mEachCharWidth - 2 * mTagWidth) / 2
        mPaint.getTextBounds("59:59:59", 0, 8, mTextRect)
        mMaxMoveHeight = h / 2f + mTextRect.height()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The digit buffers are rebuilt on each frame. Index i of mCurSecText is also used for
        // mNextSecText, so both strings need the same length and the same colon positions.
        mCurStr.clear()
        mNextStr.clear()
        for (i in 0..mCurSecText.length - 1) {
            if (mCurSecText!![i] != ':') {
                mCurStr.append(mCurSecText!![i])
                mNextStr.append(mNextSecText!![i])
            }
        }

        // The first colon sits after two digits; the second sits after four digits and one colon.
        canvas.drawText(
            ":",
            mOffsetX + 2 * mEachCharWidth,
            mY,
            mPaint
        )
        canvas.drawText(
            ":",
            mOffsetX + 4 * mEachCharWidth + mTagWidth,
            mY,
            mPaint
        )
        for (i in 0..1) {
            val x: Float = mOffsetX + i * mEachCharWidth
            // A changed digit is drawn twice, the old one shifted by mOutterMoveHeight and the new
            // one by mCurrentMoveHeight, so the pair moves as one column.
            if (mCurStr[i] == mNextStr[i]) {
                canvas.drawText(mCurStr[i].toString() + "", x, mY, mPaint)
            } else {
                canvas.drawText(
                    mCurStr[i].toString() + "",
                    x,
                    mOutterMoveHeight + mY,
                    mPaint
                )
                canvas.drawText(
                    mNextStr[i].toString() + "",
                    x,
                    mCurrentMoveHeight + mY,
                    mPaint
                )
            }
        }
        for (i in 2..3) {
            // The second pair is shifted right by one colon width.
            val x: Float = mOffsetX + 2 * mEachCharWidth + (i - 2) * mEachCharWidth + mTagWidth
            if (mCurStr[i] == mNextStr[i]) {
                canvas.drawText(mCurStr[i].toString() + "", x, mY, mPaint)
            } else {
                canvas.drawText(
                    mCurStr[i].toString() + "",
                    x,
                    mOutterMoveHeight + mY,
                    mPaint
                )
                canvas.drawText(
                    mNextStr[i].toString() + "",
                    x,
                    mCurrentMoveHeight + mY,
                    mPaint
                )
            }
        }
        for (i in 4..5) {
            // The third pair is shifted right by two colon widths.
            val x: Float =
                mOffsetX + 4 * mEachCharWidth + (i - 4) * mEachCharWidth + 2 * mTagWidth
            if (mCurStr[i] == mNextStr[i]) {
                canvas.drawText(mCurStr[i].toString() + "", x, mY, mPaint)
            } else {
                canvas.drawText(
                    mCurStr[i].toString() + "",
                    x,
                    mOutterMoveHeight + mY,
                    mPaint
                )
                canvas.drawText(
                    mNextStr[i].toString() + "",
                    x,
                    mCurrentMoveHeight + mY,
                    mPaint
                )
            }
        }

    }

    //处理时间的变化
    private fun startFlip() {
        val curSec = mTimeSec
        var nextSec = curSec
        // A countdown goes from 10 to 9 and normal timing goes from 10 to 11. Any other type
        // leaves nextSec equal to curSec, so the animators run but no digit moves.
        if (mTimeType == FanQieConstans.TYPE_COUNT_DOWN) {
            nextSec = mTimeSec - 1
        } else if (mTimeType == FanQieConstans.TYPE_NORMAL_TIMING) {
            nextSec = mTimeSec + 1
        } else if (mTimeType == FanQieConstans.TYPE_FAN_QIE_TIMER) {
            nextSec = mTimeSec - 1
        }
        // At or below zero the next value is 0, so a countdown at 0 stays at 0 and a negative
        // value flips toward 0.
        if (mTimeSec <= 0) {
            nextSec = 0
        }
        mCurSecText = (getTimeStr(curSec))
        mNextSecText = (getTimeStr(nextSec))
        // Built once and reused; the listener redraws on each frame so onDraw picks up the new
        // offset.
        if (null == mAnimBottomToCenter) {
            mAnimBottomToCenter = ValueAnimator.ofFloat(mMaxMoveHeight, 0f)
            mAnimBottomToCenter!!.addUpdateListener { animation ->
                mCurrentMoveHeight = animation.animatedValue as Float
                invalidate()
            }
            mAnimBottomToCenter!!.setDuration(900)
        }
        mAnimBottomToCenter!!.start()
        if (null == mAnimCenterToTop) {
            // Starts in the same call and with the same duration as the bottom-to-centre animator,
            // so the old digit leaves while the new one arrives.
            mAnimCenterToTop = ValueAnimator.ofFloat(0f, -mMaxMoveHeight)
            mAnimCenterToTop!!.addUpdateListener { animation ->
                mOutterMoveHeight = animation.animatedValue as Float
                invalidate()
            }
            mAnimCenterToTop!!.setDuration(900)
        }
        mAnimCenterToTop!!.start()

    }

    private fun getTimeStr(sec: Int): String {
        return TimeToolsUtil.getTimeStr(sec)
    }


}
