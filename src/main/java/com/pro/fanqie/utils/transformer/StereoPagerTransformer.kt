package com.pro.fanqie.utils.transformer

import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * Turns the pages like the faces of a cube around their shared edge.
 */
class StereoPagerTransformer(private val pageWidth: Int) : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        page.pivotX = if (position < 0) pageWidth.toFloat() else 0f
        page.pivotY = page.height / 2f
        page.rotationY = 90f * position.coerceIn(-1f, 1f)
    }
}
