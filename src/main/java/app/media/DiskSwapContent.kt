package app.media

/** The disk replacement's two buttons, under the names its screen gives them: the labels SettingKeys2 holds. */
object DiskSwapContent {
    @JvmField val startButtonContent = SettingKeys2.fullBackup
    @JvmField val pickButtonContent = SettingKeys2.fullRestore
}
