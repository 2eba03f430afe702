package app.media

// The photo writer's names for what the iPod connection holds.

/** How songs are added to the iPod (see IPodConnection.getPlayableKind). */
val IPodConnection.playableKind: String? get() = getPlayableKind()

/** The generation of a detected model, such as "nano3g"; null when the model is unknown. */
fun generationOf(model: DetectedModel?): String? = model?.generation
