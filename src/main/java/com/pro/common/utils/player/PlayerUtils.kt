package com.pro.common.utils.player

import android.media.MediaPlayer
import com.pro.common.CommonModule
import com.pro.common.utils.sharePreference.SPFocusUser
import com.pro.fanqie.R

object PlayerUtils {
    /** The click sound, when the user has the click effect on (set_up_music_effect, default on). */
    fun playClickEffect() {
        if (!SPFocusUser.getBoolean("set_up_music_effect", true)) return
        MediaPlayer.create(CommonModule.app, R.raw.click)?.apply {
            setOnCompletionListener { it.release() }
            start()
        }
    }
}
