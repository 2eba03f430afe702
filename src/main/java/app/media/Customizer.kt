package app.media

import android.content.SharedPreferences

/** The connected iPod's colours as the page's customizer sets them: shell colour, finish, and base|wheel under [prefKey]. */
class Customizer(private val ipod: IPodConnection) {
    fun getPrefs(): SharedPreferences = ipod.colorPrefs

    fun prefKey(): String? = ipod.colorKey()

    fun setShellColor(color: String) = ipod.setColor(color)

    fun setFinish(finish: String) {
        ipod.colorPrefs.edit().putString("finish", finish).apply()
    }

    fun designFile() = ipod.designFile()

    /** Reads the iPod again, so the page gets its look anew. */
    fun refresh() = ipod.refresh()
}
