package audio

/** The wheel's click sound: its SoundPool, the loaded sample and whether loading has finished. */
class LoadState {
    @JvmField var pool: Any? = null
    @JvmField var soundId = 0
    @JvmField @Volatile var loaded = false
}
