package app.media

/** What songs for Apple firmware become: Apple Lossless or AAC; [id] is the stored preference. */
enum class OutputCodec(val id: String) {
    ALAC("alac"),
    AAC("aac"),
}

/** The same choice under the name the sync sheet uses. */
typealias AudioCodec = OutputCodec
