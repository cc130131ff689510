/*
 * Draws a two-layer rounded button: an upper rectangle inset 10dp from every edge over a lower one
 * shifted 6dp down, each filled with a fixed color. onSizeChanged computes both rectangles plus a
 * vertical fade gradient for a strip under the lower layer, and onDraw paints the layers from
 * them. startThread launches a background loop that every 32 ms moves mRadius up or down by mStep
 * between mMinRadius and mMaxRadius and requests a redraw. release stops that loop by clearing
 * isRunning.
 */
package com.pro.fanqie.widget.gradientbutton

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.pro.common.utils.L
import com.pro.common.utils.XYDisplayUtil

class GradientButtonUnused : View {

    private lateinit var mContext : Context

    /**
     * Shared with the background loop; once release clears it, nothing sets it back, so a thread
     * started afterwards exits at once.
     */
    private var isRunning : Boolean = true

    /*控件宽高*/
    private var mWidth: Int = 0
    private var mHeight: Int = 0

    /*绘制下层的画笔*/
    private var mPaintBottom: Paint? = null
    /*绘制上层的画笔*/
    private var mPaintTop: Paint? = null
    private var mPaintShader: Paint? = null

    /*中心点x*/
    private var mCenterX = 0f
    /*中心点y*/
    private var mCenterY = 0f
    /*半径*/
    private var mRadius = 0f
    /*半径的增量*/
    private var mStep = 0f
    /*最大半径*/
    private var mMaxRadius = 0f

    private var mTopRect : RectF?=null
    private var mBottomRect : RectF?=null
    private var mShaderRect : RectF?=null

    //半径增长的状态
    private var mState = STATE_ADD

    /*最小半径*/
    private var mMinRadius = 0f

    constructor(context: Context)  : super(context){
        mContext=context
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext=context
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        mContext=context
        init()
    }

    private fun init() {
        initPaint()
    }

    private fun initPaint() {
        //底下一层的画笔
        mPaintBottom = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaintBottom?.color = Color.parseColor("#8dc4fa")
        mPaintBottom?.style = Paint.Style.FILL
        //上层的画笔
        mPaintTop = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaintTop?.color = Color.parseColor("#ff01ff")
        mPaintTop?.style = Paint.Style.FILL

        mPaintShader  = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaintShader?.color = Color.parseColor("#ffffff")
        mPaintShader?.style = Paint.Style.FILL
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mWidth = w
        mHeight = h
        mCenterX = mWidth / 2f
        mCenterY = mHeight / 2f

        // Example, assuming 10dp, 6dp and 4dp come out as 20, 12 and 8px on a 200 by 100 view: the
        // top rect is (20,20,180,80), the bottom rect (20,32,180,92) and the shader strip
        // (20,92,180,100).
        var l = XYDisplayUtil.dp2px(10)
        var t = l
        var r = mWidth-l
        var b = mHeight-l
        mTopRect = RectF(l.toFloat(),t.toFloat(),r.toFloat(),b.toFloat())

        // the bottom layer is shifted down by this offset
        var lockOff = XYDisplayUtil.dp2px(6)
        t = lockOff+t
        b = lockOff+b
        mBottomRect = RectF(l.toFloat(),t.toFloat(),r.toFloat(),b.toFloat())


        var shaderHeight = XYDisplayUtil.dp2px(4)
        var colors = intArrayOf(Color.parseColor("#E6000000"), Color.parseColor("#00000000"));
        // The strip starts at the bottom edge of the lower layer and is shaderHeight tall.
        t=b
        b=t+shaderHeight
        mShaderRect = RectF(l.toFloat(),t.toFloat(),r.toFloat(),b.toFloat())
        // The vertical gradient spans exactly the strip, from dark translucent black to
        // transparent; CLAMP holds the end colors outside that span.
        val mShader =  LinearGradient(l.toFloat(),t.toFloat(),l.toFloat(),b.toFloat(),colors,null,Shader.TileMode.CLAMP);
        mPaintShader?.shader=mShader
    }

    override fun onDraw(canvas: Canvas) {
        val corner = XYDisplayUtil.dp2px(10)
        // The lower layer is drawn first so the upper one covers it, leaving only the 6dp offset
        // band of it visible below.
        canvas.drawRoundRect(mBottomRect,corner.toFloat(),corner.toFloat(),mPaintBottom)
        canvas.drawRoundRect(mTopRect,corner.toFloat(),corner.toFloat(),mPaintTop)
    }

    fun release() {
        isRunning = false
    }

    fun startThread() {
        // Each call starts a separate thread running the same loop on the same fields.
        Thread(mLightRunnable).start()
    }

    private val mLightRunnable  = Runnable {
        try {
            // The flag is checked before each round, so after release the current round still
            // sleeps, steps and redraws once before the loop ends.
            while (isRunning) {
                //每32毫秒刷新一次
                Thread.sleep(SLEEP_TIME.toLong())
                L.v(TAG, mRadius.toString() + "     " + mState + "       " + mStep + "    ")

                /*是否加*/
                if (mState == STATE_ADD) {
                    mRadius += mStep
                } else if (mState == STATE_SMALLER) {
                    mRadius -= mStep
                }

                // Direction flips at the bounds; with min 0, max 10 and step 4 the radius runs 4,
                // 8, 12, 8, 4, 0, 4.
                if (mRadius >= mMaxRadius) {
                    mState = STATE_SMALLER
                }
                if (mRadius <= mMinRadius) {
                    mState = STATE_ADD
                }
                /*重绘*/
                postInvalidate()
            }
        } catch (e: InterruptedException) {
            // An interrupt during sleep ends the loop after printing the stack trace.
            e.printStackTrace()
        }
    }

    companion object {
        //间隔时间
        const val SLEEP_TIME = 32f
        /**
         * Values of mState: growing or shrinking the radius.
         */
        const val STATE_ADD = 0
        const val STATE_SMALLER = 1
        const val TAG = "BreathView"
    }

}
