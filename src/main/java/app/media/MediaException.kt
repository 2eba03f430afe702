/*
 * An exception type that carries only a message, with no cause.
 */
package app.media

class MediaException(message: String) : Exception(message)
