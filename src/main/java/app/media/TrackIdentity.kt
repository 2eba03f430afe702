/*
 * Holds a device's identity fields and prints them readably. withFinish copies an identity with a
 * new finish and its model set to "Manual", keeping every other field.
 */
package app.media

data class TrackIdentity(
    val model: String,
    val generation: String,
    val finish: String,
    val name: String,
    val family: String,
    val video: Boolean,
    val aac: Boolean,
    val label: String,
) {
    override fun toString(): String =
        "Identity(model=$model, generation=$generation, finish=$finish, name=$name, family=$family, " +
            "video=$video, aac=$aac, label=$label)"

    companion object {
        @JvmStatic
        fun withFinish(identity: TrackIdentity, finish: String) = TrackIdentity(
            "Manual", identity.generation, finish, identity.name, identity.family, identity.video, identity.aac, identity.label
        )
    }
}
