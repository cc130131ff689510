package com.pro.fanqie.widget

import android.view.animation.Interpolator

/**
 * Fast start, soft landing: the rolling numbers and bars slow down as they reach their value.
 */
class NumberDynimcacInterpolator : Interpolator {
    override fun getInterpolation(input: Float): Float {
        val rest = 1f - input
        return 1f - rest * rest * rest
    }
}
