/*
 * Draws one vertical line with round caps down the horizontal centre of the view, anchored at the
 * bottom margin. startAnim can grow the line upward from zero length. onSizeChanged derives the
 * span between the margins and seeds mTop so that the full line shows before any animation. onDraw
 * combines the animated length, the span and an optional percent to place the top end. The setters
 * change the stroke or the percent and then redraw.
 */
package com.pro.fanqie.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import com.pro.common.utils.XYDisplayUtil

class VerLineView : View {
    private var mPaint: Paint? = null
    /**
     * With a round cap, the line reaches half the stroke width past each end. That is 3dp for the
     * default 6dp stroke, which fits inside the 6dp margins.
     */
    private var mStrokeWidth: Float = XYDisplayUtil.dp2pxF(6f)
    private var mMarginBottom: Float = XYDisplayUtil.dp2pxF(6f)
    private var mMarginTop: Float = XYDisplayUtil.dp2pxF(6f)

    private var mContext: Context? = null
    private var mAnimatorTop: ValueAnimator? = null
    private var mCenterX:Float =0f
    private var mCenterY:Float = 0f
    private var mHeight:Float = 0f
    private var mAnimRunning :Boolean = false
    private var mTop:Float = 0f
    /**
     * This is the span available between the two margins and the longest line that onDraw allows.
     */
    private var mMaxTop:Float = 0f
    private var mTotalTop :Float = 0f
    /**
     * A value of 0 or below leaves the length unscaled.
     */
    private var mPercent :Float = 0f


    constructor(context: Context) : super(context) {
        this.mContext = context
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.mContext = context
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        this.mContext = context
        init()
    }

    private fun init(){
        initPaint()
    }

    private fun initPaint() {
        mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        val innerColor = Color.parseColor("#de5818")
        mPaint?.color = innerColor

        mPaint?.style = Paint.Style.FILL
        mPaint?.strokeWidth = mStrokeWidth
        mPaint?.strokeCap = Paint.Cap.ROUND
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mHeight = h.toFloat()
        mCenterX = w.toFloat() /2f
        mCenterY = mHeight /2f

        // For example, if h = 100 px and each margin is 18 px, the span is 64 px. With mTop = 100,
        // minOf picks 64, so the line runs from y = 18 down to y = 82.
        mMaxTop = mHeight - mMarginBottom - mMarginTop
        mTotalTop = mMaxTop
        mTop = mHeight

    }

    override fun onDraw(canvas: Canvas) {
        val startX = mCenterX
        // The line rises from the bottom margin by the animated share of the span (mTop is the
        // view height until startAnim runs), scaled by a percent above 0 as in HorProgressView.
        var length = minOf(mTop, mMaxTop)
        if (mPercent > 0) length *= mPercent
        val startY = mHeight - mMarginBottom - length
        val endX = startX
        val endY = mHeight - mMarginBottom
        canvas.drawLine(startX, startY,endX,endY,mPaint!!)
    }

    /**
     * This replaces the 6dp default. A stroke wider than twice the margin makes the round caps
     * reach past the margins.
     */
    fun setLineWidth(lineWidth:Float){
        mPaint?.strokeWidth = lineWidth
        invalidate()
    }
    fun setLineColor(color:Int){
        mPaint?.color = color
        invalidate()
    }

    /**
     * A percent above 1 stretches the line beyond the top margin, because onDraw applies it after
     * the minOf cap.
     */
    fun setLinePercent(percent:Float){
        mPercent = percent
        invalidate()
    }

    /**
     * The animator is built once and reused. Each call starts it again from 0, so the line regrows
     * from the bottom.
     */
    fun startAnim(){
        if (mAnimRunning){
            return
        }
        if (null == mAnimatorTop){
            mAnimatorTop = ValueAnimator.ofFloat(0f,1f)
            mAnimatorTop?.run {
                interpolator = DecelerateInterpolator()
                duration =1000
                addUpdateListener {animator ->
                    val value = animator.animatedValue as Float
                    // mTop rises from 0 to the span over 1000 ms and slows toward the end. minOf
                    // in onDraw therefore tracks the animated length.
                    mTop = (mTotalTop * value)
                    invalidate()
                }
            }

        }
        if (!mAnimRunning){
            mAnimatorTop?.start()
        }

    }



}
