package app.media

import okhttp3.OkHttpClient

/** The HTTP client that audio downloads go through. */
internal val httpClient: OkHttpClient by lazy { OkHttpClient() }
