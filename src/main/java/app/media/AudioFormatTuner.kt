package app.media

import android.media.MediaFormat
import android.os.Build

// kind=0: AAC profile 2, 256 kbps when quality is 2, else 128 kbps.
// Other kinds: 160 kbps when quality is 2, else 96 kbps; encoder complexity 10 on API 28+.
class AudioFormatTuner(val quality: Int, val kind: Int) : (MediaFormat) -> Unit {

    override fun invoke(format: MediaFormat) {
        when (kind) {
            0 -> {
                format.setInteger("aac-profile", 2)
                // Only quality 2 selects the higher bitrate; every other value, including
                // unexpected ones, gets the lower.
                format.setInteger("bitrate", if (quality == 2) 256000 else 128000)
            }
            else -> {
                format.setInteger("bitrate", if (quality == 2) 160000 else 96000)
                // On API levels below 28, the complexity key is left unset.
                if (Build.VERSION.SDK_INT >= 28) {
                    format.setInteger("complexity", 10)
                }
            }
        }
    }
}
