/*
 * Draws a filled circle centred in the view whose radius grows and shrinks between 50dp and 140dp.
 * A background thread started by startThread moves the radius one step every 32 ms and calls
 * postInvalidate, and onDraw paints the current radius. onSizeChanged must run first because it
 * sets the bounds, the step and the centre, and release ends the loop by clearing the running
 * flag.
 */
package com.pro.fanqie.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.pro.common.utils.L
import com.pro.common.utils.XYDisplayUtil

class BreathView : View {

    private var mContext: Context? = null

    // 状态值
    private var mState = 0

    // 每次变化的步长
    private var mStep = 0f

    /**
     * The worker thread reads this once per loop, and it is volatile so a release from the UI
     * thread is seen. Nothing sets it back to true, so a thread started after release exits at
     * once.
     */
    @Volatile
    private var isRunning = true

    private var mMaxRadius = 0f
    private var mMinRadius = 0f

    // 动态圆盘半径
    private var mRadius = 0f

    // 中心x,y坐标
    private var mCenterX = 0f
    private var mCenterY = 0f

    private lateinit var mPaint: Paint

    companion object {
        const val TAG = "BreathView"

        // 状态: 变大, 变小
        const val STATE_ADD = 0
        const val STATE_SMALLER = 1

        // 执行的间隔时间
        const val SLEEP_TIME = 32F
    }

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
        initPaint()
    }

    private fun initPaint() {
        mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        // 设置画笔颜色
        mPaint.color = Color.parseColor("#fff667")
        //设置填充
        mPaint.style = Paint.Style.FILL

    }

    /**
     * The step is one 125th of the range, so a full grow or shrink takes 125 ticks, about 4 s at
     * 32 ms. For the 90dp range that is 0.72dp per tick. Before this runs the step is 0 and the
     * radius stays 0.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // 最小值, 最大值
        mMinRadius = XYDisplayUtil.dp2px(50).toFloat()
        mMaxRadius = XYDisplayUtil.dp2px(140).toFloat()

        // STEP: 每次变化的值
        mStep = (mMaxRadius - mMinRadius) / 125f

        // 默认半径
        mRadius = mMinRadius;

        // 中心位置
        mCenterX = w / 2f
        mCenterY = h / 2f

    }

    override fun onDraw(canvas: Canvas) {
        drawCircle(canvas)
    }

    private fun drawCircle(canvas: Canvas) {
        canvas.drawCircle(mCenterX, mCenterY, mRadius, mPaint)
        L.v("breath11", "圆的半径: $mRadius")
    }

    private val mLightRunnable = Runnable {
        try {
            while (isRunning) {
                Thread.sleep(SLEEP_TIME.toLong())
                L.v(TAG, "$mRadius     $mState       $mStep    ")
                if (mState == STATE_ADD) {
                    // 变大
                    mRadius += mStep
                } else if (mState == STATE_SMALLER) {
                    // 变小
                    mRadius -= mStep
                }
                // radius扩大或者缩小完后的判断
                if (mRadius >= mMaxRadius) {
                    // 开始缩小
                    mState = STATE_SMALLER
                }
                // Both checks run after the move, so the radius can pass a bound by up to one step
                // before it turns back.
                if (mRadius <= mMinRadius) {
                    // 再次开始变大
                    mState = STATE_ADD
                }
                postInvalidate()
            }
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
    }

    fun release() {
        isRunning = false
    }

    fun startThread() {
        Thread(mLightRunnable).start()
    }

}
