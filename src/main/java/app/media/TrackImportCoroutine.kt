/*
 * Fetches lyrics through the bridge's lyrics repository and sends the result under profileLabel.
 * The artist and title come from the two refs, and currentTitle and initialDelayMs are passed on
 * unchanged. Each ref must hold a String, or the cast throws before any fetch happens.
 */
package app.media

import kotlin.jvm.internal.Ref

internal suspend fun trackImport(repository: IpodWebBridge, artistInitial: Ref.ObjectRef<*>, titleInitial: Ref.ObjectRef<*>, currentTitle: String, initialDelayMs: Double, profileLabel: String) {
    val result = repository.lyricsRepository.fetchLyrics(artistInitial.element as String, titleInitial.element as String, currentTitle, initialDelayMs)
    val current = IpodWebBridge.instance
    repository.sendLyrics(result, profileLabel)
}
