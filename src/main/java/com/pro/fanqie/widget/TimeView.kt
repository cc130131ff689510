/*
 * Draws a time string such as "00:00:00" as large text centred in the view, and can play a grow-in
 * animation by scaling the canvas about the centre. The styled attributes supply the colours, the
 * gradient proportion and the animation length. onSizeChanged fixes the text origin from the
 * widest sample "99:99:99", so that origin does not change when the content changes. start()
 * builds the animators once, and their listeners write mScaleProportion and mAlpha. onDraw reads
 * those two fields on every frame. stop() cancels the animators and discards them, so the next
 * start() builds new ones.
 */
package com.pro.fanqie.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.util.AttributeSet
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatTextView
import com.pro.common.utils.XYDisplayUtil
import com.pro.fanqie.R

class TimeView : AppCompatTextView{
    private var TAG = "TimeView"

    private var mWidth: Int = 0
    private var mHeight: Int = 0
    var centerX = 0
    var centerY = 0
    /*私有变量*/
    private var mPaint: Paint? = null

    private var mAnimator: ValueAnimator? = null
    private var mAlphaAnimator: ValueAnimator? = null

    /**
     * This value is applied as the paint alpha on every draw, where 255 is fully opaque and 1 is
     * nearly invisible.
     */
    private var mAlpha = 255
    /**
     * This is the canvas scale factor about the view centre. It starts at 1 so the text shows at
     * full size until an animation changes it.
     */
    private var mScaleProportion: Float = 1f
    /**
     * This is the text origin, computed in onSizeChanged. Before the first layout it stays 0,
     * which would draw at the top-left corner.
     */
    private var mMaxTextX: Int = 0
    private var mMaxTextY: Int = 0
    private var mContent = "00:00:00"

    /*可配置变量*/
    private var mLineStartColor: Int = 0
    private var mLineEndColor: Int = 0
    private var mLineProportion: Float = 0.toFloat()
    private var mDuration: Int = 0
    private var mHasShader: Boolean = false
    private var shaderLeft: LinearGradient? = null
    private var shaderRight: LinearGradient? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)


    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // The attributes are read by index and not by name, so the order of LineLoadingViewStyle
        // decides which value lands where. When an attribute is absent, the duration defaults to
        // 500 ms, the proportion to 0.2 and the shader flag to false.
        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.LineLoadingViewStyle
        )
        mLineStartColor =
            typedArray.getColor(3, -0x100)
        mLineEndColor = typedArray.getColor(2, -0x1)
        mLineProportion =
            typedArray.getFloat(4, 0.2f)
        mDuration = typedArray.getInt(0, 500)
        mHasShader = typedArray.getBoolean(1, false)

        typedArray.recycle()

        initPaint()
    }

    private fun initPaint() {
        mPaint = Paint(Paint.ANTI_ALIAS_FLAG)

        mPaint!!.style = Paint.Style.FILL
        mPaint!!.color = mLineStartColor
        mPaint!!.isAntiAlias = true
        // The size is fixed at 50dp here and ignores the TextView's own textSize, because onDraw
        // draws through this paint only.
        mPaint!!.textSize = XYDisplayUtil.dp2px(50).toFloat()
    }

    /**
     * This only redraws and never re-measures. The text starts at the x found for "99:99:99", so a
     * longer string runs past the right of that centred slot.
     */
    fun setContent(content: String) {
        mContent = content
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mWidth = w
        mHeight = h
        centerX = w / 2
        centerY = h / 2

        val rect = Rect()
        mPaint!!.getTextBounds("99:99:99", 0, "99:99:99".length, rect)
        val fontMetrics = mPaint!!.fontMetrics
        val top = fontMetrics.top
        val bottom = fontMetrics.bottom
        // The left edge centres the widest sample "99:99:99". Shorter content is drawn
        // left-aligned from that same x, so digits do not shift as they change.
        mMaxTextX = centerX - mPaint!!.measureText("99:99:99").toInt() / 2
        // This centres the glyphs vertically. For example, with top = -60, bottom = 15 and centerY
        // = 100, the baseline is 100 + 30 - 7.5 = 122.5, which truncates to 122.
        mMaxTextY = (centerY.toFloat() - top / 2 - bottom / 2).toInt()


        // The two gradients mirror each other. With a proportion of 0.2, the right half keeps the
        // start colour for the first 20% of its span out from the centre and then fades to the end
        // colour. The left half does the reverse, ending in the start colour at the centre.
        if (mHasShader) {
            shaderRight = LinearGradient(
                (mWidth / 2).toFloat(),
                0f,
                mWidth.toFloat(),
                mHeight.toFloat(),
                intArrayOf(mLineStartColor, mLineStartColor, mLineEndColor),
                floatArrayOf(0f, mLineProportion, 1f),
                Shader.TileMode.CLAMP
            )
            shaderLeft = LinearGradient(
                0f,
                0f,
                (mWidth / 2).toFloat(),
                mHeight.toFloat(),
                intArrayOf(mLineEndColor, mLineStartColor, mLineStartColor),
                floatArrayOf(0f, 1 - mLineProportion, 1f),
                Shader.TileMode.CLAMP
            )
        }
    }

    /**
     * The first call creates both animators. Later calls only restart mAnimator, and only when it
     * is not already running.
     */
    fun start() {
        if (null == mAnimator) {
            // The scale runs from 0 to 1 over mDuration with acceleration. onAnimationStart resets
            // the scale to 0, so every run grows from nothing. onAnimationEnd pins it to 1.
            mAnimator = ValueAnimator.ofFloat(0f, 1f)
            mAnimator!!.interpolator = AccelerateInterpolator()
            mAnimator!!.duration = mDuration.toLong()
            mAnimator!!.addUpdateListener { animation ->
                mScaleProportion = animation.animatedValue as Float
                mAlpha = 255
                invalidate()
            }
            mAnimator!!.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    mAlpha = 255
                    mScaleProportion = 0f
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    mAlpha = 255
                    mScaleProportion = 1f
                }
            })

            // This fades from 255 to 1 over 100 ms at full scale. Its end listener restores full
            // alpha, resets the scale to 0 and starts mAnimator again.
            mAlphaAnimator = ValueAnimator.ofInt(255, 1)
            mAlphaAnimator!!.interpolator = LinearInterpolator()
            mAlphaAnimator!!.duration = 100
            mAlphaAnimator!!.addUpdateListener { animation ->
                mAlpha = animation.animatedValue as Int
                mScaleProportion = 1f
                invalidate()
            }
            mAlphaAnimator!!.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    mAlpha = 255
                    mScaleProportion = 1f
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    mAlpha = 255
                    mScaleProportion = 0f
                    mAnimator?.start()
                }
            })

            mAnimator!!.start()
        } else {
            // This guard stops a call made mid-animation from restarting the grow. A call made
            // after the grow has finished replays it from 0.
            if (mAnimator!!.isRunning) return
            mAnimator!!.start()
        }
    }

    /**
     * Cancelling a ValueAnimator also calls onAnimationEnd, so a cancelled grow leaves the scale
     * at 1 and the alpha at 255. Setting both fields to null makes the next start() rebuild the
     * animators.
     */
    fun stop() {
        mAnimator?.run {
            if (mAnimator!!.isRunning) {
                mAnimator!!.cancel()
            }
        }
        mAlphaAnimator?.run {
            if (mAlphaAnimator!!.isRunning) {
                mAlphaAnimator!!.cancel()
            }
        }
        mAnimator = null
        mAlphaAnimator = null
    }

    override fun onDraw(canvas: Canvas) {
        // The animators' scale (about the centre) and alpha apply here; before start() the text
        // shows at full size.
        mPaint!!.alpha = mAlpha
        // super.onDraw is never called, so only this text is drawn. restore() undoes the scale
        // after the text has been drawn.
        canvas.save()
        canvas.scale(mScaleProportion, mScaleProportion, centerX.toFloat(), centerY.toFloat())
        canvas.drawText(mContent, mMaxTextX.toFloat(), mMaxTextY.toFloat(), mPaint!!)
        canvas.restore()
    }
}
