package app.util

/** A message a lookup may overwrite while it runs (the album finder's status). */
class MessageRef {
    var value: Any? = null
}
