// Stand-in for the NiceVideoPlayer library's NiceVideoPlayerManager (the library is not served).
package com.xiao.nicevideoplayer

class NiceVideoPlayerManager private constructor() {
    interface Player {
        fun release()
    }

    var currentNiceVideoPlayer: Player? = null

    fun releaseNiceVideoPlayer() {
        currentNiceVideoPlayer?.release()
        currentNiceVideoPlayer = null
    }

    companion object {
        private val INSTANCE = NiceVideoPlayerManager()

        @JvmStatic
        fun instance() = INSTANCE
    }
}
