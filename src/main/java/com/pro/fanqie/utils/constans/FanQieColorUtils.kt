/*
 * Supplies a fixed palette of twenty hex colours as ColorTagBean entries, each numbered by its
 * position in the list.
 */
package com.pro.fanqie.utils.constans

import android.graphics.Color
import com.pro.common.dialog.colortag.bean.ColorTagBean
import com.pro.common.utils.t

interface FanQieColorUtils {
    companion object {
        fun getColors(): ArrayList<ColorTagBean> {
            val colors = ArrayList<ColorTagBean>()
            // trimIndent removes the shared indentation, so each split line is a bare #rrggbb
            // string in the form Color.parseColor accepts.
            val text = """
                #19cbc2
                #5b9ef9
                #8a8ee2
                #a57cf9
                #b572f4
                #f653ec
                #fd67a7
                #fd6d88
                #f35b5b
                #f47c52
                #6dbafc
                #2fd8c2
                #47cc8f
                #47ce64
                #38dd72
                #11dc11
                #99c20b
                #b5bc01
                #d7a702
                #e38d27
            """.trimIndent().split("\n")
            var index = 0
            when (val size = text.size) {
                0 -> {

                }
                else -> {
                    do {
                        val curColor = text[index++]
                        // A line for which t.e returns true is skipped, but index still advances.
                        // Because index was incremented when the line was read, index - 1 is that
                        // line's position: the first colour gets id 0, and skipped lines leave
                        // gaps in the ids.
                        if (!t.e(curColor)) {
                            val b = ColorTagBean()
                            b.id = index - 1
                            b.color = Color.parseColor(curColor)
                            colors.add(b)
                        }
                    } while (index < size)
                }
            }
            return colors
        }
    }
}
