/*
 * Immutable value grouping a server URL with login credentials and account flags.
 */
package app.media

import okhttp3.HttpUrl

data class Account(
    val url: HttpUrl,
    val user: String,
    val password: String,
    val legacy: Boolean,
    val kind: String?,
    val userId: String,
)
