/*
 * Returns one of three things for a LocalMusicLibrary, picked by variant: the shared
 * LoudnessCache, created on first use; Unit, after applying the volume; or a new audio session id
 * from Media3's Util.
 */
package app.media

import androidx.media3.common.util.Util

class ServiceProvider(
    private val variant: Int,
    private val owner: LocalMusicLibrary
) : () -> Any? {

    override operator fun invoke(): Any? {
        return when (variant) {
            0 -> {
                var instance = LoudnessCache.instance
                if (instance == null) {
                    synchronized(LoudnessCache.lock) {
                        // The instance is checked again under the lock, so two threads that both
                        // pass the first check create only one instance.
                        instance = LoudnessCache.instance
                        if (instance == null) {
                            instance = LoudnessCache(owner.context.applicationContext)
                            LoudnessCache.instance = instance
                        }
                    }
                }
                instance
            }
            1 -> {
                owner.applyVolume()
                Unit
            }
            else -> {
                val context = owner.context
                Util.generateAudioSessionIdV21(context)
            }
        }
    }
}
