/*
 * Plays five Lottie animations and spells a digit on fifteen TextView cells by painting some of
 * them black. onCreate plays the animations first. initIds then fills a map from each digit to its
 * cells and starts a background thread. Every two seconds that thread posts a repaint to the main
 * thread. Each repaint takes count modulo 10 as the digit and colours every cell by whether its
 * index is in that digit's list.
 */
package com.pro.fanqie.main.lab

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.airbnb.lottie.LottieAnimationView
import com.pro.common.utils.L
import com.pro.common.utils.RunTimeUtils
import com.pro.common.utils.XYStatusBarUtil
import com.pro.fanqie.R

class ArtNumberActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        //去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // requestWindowFeature is called above, before super.onCreate and setContentView, because
        // Android rejects window feature requests once content has been added.
        super.onCreate(savedInstanceState)
        //保持屏幕常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_art_number)
        //设置透明状态栏
        XYStatusBarUtil.initWindowTheme(this)
        mContext = this
        initView()
        initIds()
    }

    private var mContext: Context? = null
    private var TAG = "ArtNumberActivity"


    private fun initView() {
        val lottie_1: LottieAnimationView? = findViewById(R.id.lottie_1)
        lottie_1?.playAnimation()
        val lottie_2: LottieAnimationView? = findViewById(R.id.lottie_2)
        lottie_2?.playAnimation()
        val lottie_3: LottieAnimationView? = findViewById(R.id.lottie_3)
        lottie_3?.playAnimation()
        val lottie_4: LottieAnimationView? = findViewById(R.id.lottie_4)
        lottie_4?.playAnimation()
        val lottie_5: LottieAnimationView? = findViewById(R.id.lottie_5)
        lottie_5?.playAnimation()
    }


    var count = 0

    /**
     * The cell at position i here is the one meant by index i in the digit lists below, so
     * reordering this list changes which cell each index paints.
     */
    private var mIds: ArrayList<Int> = arrayListOf(
        R.id.tv_number_0,
        R.id.tv_number_1,
        R.id.tv_number_2,
        R.id.tv_number_3,
        R.id.tv_number_4,
        R.id.tv_number_5,
        R.id.tv_number_6,
        R.id.tv_number_7,
        R.id.tv_number_8,
        R.id.tv_number_9,
        R.id.tv_number_10,
        R.id.tv_number_11,
        R.id.tv_number_12,
        R.id.tv_number_13,
        R.id.tv_number_14,
    )

    /**
     * Each list holds the cell indices lit for one digit. Read as rows of three, 7 lights 0, 1 and
     * 2 across the top, then 5, 8, 11 and 14 down the right.
     */
    private var mNum0 = arrayListOf(0, 1, 2, 3, 5, 6, 8, 9, 11, 12, 13, 14)
    private var mNum1 = arrayListOf(1, 3, 4, 7, 10, 12, 13, 14)
    private var mNum2 = arrayListOf(0, 1, 2, 5, 6, 7, 8, 9, 12, 13, 14)
    private var mNum3 = arrayListOf(0, 1, 2, 5, 6, 7, 8, 11, 12, 13, 14)
    private var mNum4 = arrayListOf(0, 2, 3, 5, 6, 7, 8, 11, 14)
    private var mNum5 = arrayListOf(0, 1, 2, 3, 6, 7, 8, 11, 12, 13, 14)
    private var mNum6 = arrayListOf(0, 1, 2, 3, 6, 7, 8, 9, 11, 12, 13, 14)
    private var mNum7 = arrayListOf(0, 1, 2, 5, 8, 11, 14)
    private var mNum8 = arrayListOf(0, 1, 2, 3, 5, 6, 7, 8, 9, 11, 12, 13, 14)
    private var mNum9 = arrayListOf(0, 1, 2, 3, 5, 6, 7, 8, 11, 12, 13, 14)
    /**
     * Keyed 0 to 9 so that count % 10 finds a list. It is filled in initIds before the thread that
     * reads it is started.
     */
    private var mNumMap = HashMap<Int, ArrayList<Int>>()

    private fun initIds() {

        mNumMap.put(0, mNum0)
        mNumMap.put(1, mNum1)
        mNumMap.put(2, mNum2)
        mNumMap.put(3, mNum3)
        mNumMap.put(4, mNum4)
        mNumMap.put(5, mNum5)
        mNumMap.put(6, mNum6)
        mNumMap.put(7, mNum7)
        mNumMap.put(8, mNum8)
        mNumMap.put(9, mNum9)


        // The thread loops until the activity is destroyed, advancing one digit every 2000 ms.
        Thread {
            while (!isDestroyed) {
                Thread.sleep(2000)

                val handler = Handler(Looper.getMainLooper())
                handler.post {
                    // start and end with the same key bracket only the fifteen cell updates, so
                    // the logged time covers just this repaint.
                    RunTimeUtils.start("okok")
                    // count % 10 cycles through the digits, so count 13 shows 3. If nums is null,
                    // every cell is cleared.
                    val nums = mNumMap[count % 10]
                    for (i in 0..14) {
                        val textView: TextView? = findViewById(mIds.get(i))
                        if (nums != null && nums.contains(i)) {
                            // Lit cells become opaque black. The others get #00ffffff, whose 00
                            // alpha makes them transparent.
                            textView?.setBackgroundColor(Color.parseColor("#000000"))
                        } else {
                            textView?.setBackgroundColor(Color.parseColor("#00ffffff"))
                        }

                    }
                    val time = RunTimeUtils.end("okok")
                    L.v(TAG, "时间:: $time")
                }
                count++
            }

        }.start()
    }

}
