/*
 * Holds a playlist's pid, name and track id list, with its own hash and text form.
 */
package app.media

data class Playlist(val pid: Long, val name: String, val trackIds: ArrayList<Long>) {
    /**
     * Combines name, trackIds and pid with factor 31; equals stays the generated one.
     */
    override fun hashCode(): Int = (name.hashCode() * 31 + trackIds.hashCode()) * 31 + pid.hashCode()

    override fun toString(): String = "Playlist(name=$name, trackIDs=$trackIds, pid=$pid)"
}
