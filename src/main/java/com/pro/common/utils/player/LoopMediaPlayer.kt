package com.pro.common.utils.player

import android.content.Context
import android.media.MediaPlayer

/** Plays one raw sound in a loop; a new create replaces the current one. */
object LoopMediaPlayer {
    private var player: MediaPlayer? = null

    fun create(ctx: Context, rawRes: Int) {
        release()
        player = MediaPlayer.create(ctx, rawRes)?.apply {
            isLooping = true
            start()
        }
    }

    fun isPlaying() = player?.isPlaying == true

    /** Stops and frees the player; safe to call again. */
    fun release() {
        player?.run {
            stop()
            release()
        }
        player = null
    }
}
