package com.pro.common.utils

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator

object JavaUtils {
    /** Vibrates once with the pattern (off/on ms pairs). */
    fun vibratorForLollipop(ctx: Context, pattern: LongArray) {
        (ctx.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator)?.vibrate(VibrationEffect.createWaveform(pattern, -1))
    }
}
