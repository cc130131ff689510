/*
 * A horizontal progress bar that draws a rounded background bar the full width of the view and a
 * rounded foreground bar on top of it. onSizeChanged fixes the geometry, startAnim grows the
 * foreground's right edge from the left margin toward the full length over one second, and
 * setLinePercent scales that edge at draw time. Color setters only change the foreground paint and
 * redraw.
 */
package com.pro.fanqie.main.record.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import com.pro.common.utils.XYDisplayUtil
import com.pro.fanqie.widget.NumberDynimcacInterpolator

class HorProgressView : View {

    private lateinit var mContext: Context
    private var mPaint: Paint? = null  //主色
    private var mPaintBg: Paint? = null  //背景色
    private var mWidth = 0f
    private var mHeight = 0f
    private var mCenterX = 0f
    private var mCenterY = 0f
    private var mPercent = 0f

    /**
     * Corner radius shared by both bars, so the foreground end stays rounded like the background.
     */
    private var CORNER = XYDisplayUtil.dp2pxF(6f)

    private var mMargin = XYDisplayUtil.dp2pxF(0f)
    private var mTotalLength = 0f
    private var mMaxRight = 0f
    /**
     * Current right edge of the foreground before scaling; it starts at the margin, so the bar has
     * zero width until startAnim runs.
     */
    private var mRight = mMargin

    private var mRect: RectF? = RectF()
    private var mRectBg: RectF = RectF()

    //动画
    private var mAnimatorTop: ValueAnimator? = null
    /**
     * Re-evaluated on every read, so it reflects the animator's live state rather than a cached
     * flag.
     */
    private val mAnimRunning get() = mAnimatorTop?.isRunning == true

    @JvmOverloads
    constructor(context: Context) : super(context) {
        mContext = context
        init()
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
        init()
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        mContext = context
        init()
    }

    private fun init() {
        initPaint()
    }

    private fun initPaint() {
        mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaint?.color = Color.parseColor("#dc9e7e")
        mPaint?.style = Paint.Style.FILL

        mPaintBg = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaintBg?.color = Color.parseColor("#d5b898")
        mPaintBg?.style = Paint.Style.FILL
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mWidth = w.toFloat()
        mHeight = h.toFloat()
        mCenterX = mWidth / 2.0f
        mCenterY = mHeight / 2.0f

        // With mMargin at 0 and a width of 300px, mMaxRight and mTotalLength are both 300, so the
        // background spans the whole view.
        mMaxRight = mWidth - mMargin
        mTotalLength = mMaxRight - mMargin
        mRectBg.set(mMargin, 0f, mTotalLength, mHeight)
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRoundRect(mRectBg, CORNER, CORNER, mPaintBg)
        var right = mRight
        // A percent of 0 or below skips the scaling and draws mRight unchanged; for example,
        // mRight 150 with percent 0.8 draws to 120.
        if (mPercent > 0) right *= mPercent
        mRect?.set(mMargin, 0f, right, mHeight)
        canvas.drawRoundRect(mRect, CORNER, CORNER, mPaint)
    }

    fun setLineWidth(lineWidth: Float) {
        mPaint?.strokeWidth = lineWidth
        invalidate()
    }

    fun setLineColor(color: Int?) {
        if (color == null) return
        mPaint?.color = color
        invalidate()
    }


    fun setLinePercent(percent: Float?) {
        // A null percent falls back to 1, which draws the bar unscaled.
        mPercent = percent ?: 1f
        invalidate()
    }

    /**
     * The animator is created once and reused by later calls; a call while it runs is ignored.
     */
    fun startAnim() {
        if (mAnimRunning) return
        if (mAnimatorTop == null) {
            mAnimatorTop = ValueAnimator.ofFloat(0f, 1f)
            mAnimatorTop?.interpolator = NumberDynimcacInterpolator()
            mAnimatorTop?.duration = 1000
            mAnimatorTop?.addUpdateListener {
                val value = it.animatedValue as Float
                // Maps the animated fraction to an absolute edge: fraction 0.5 with length 300 and
                // margin 0 gives mRight 150.
                mRight = mMargin + mTotalLength * value
                invalidate()
            }
        }

        if (!mAnimRunning) {
            mAnimatorTop?.start()
        }
    }
}
