// Stand-in: kotlinx.coroutines' Semaphore under the name the converter's analysis step (PodcastCoroutine case 9) gives it.
package artwork

typealias ArtworkCache = kotlinx.coroutines.sync.Semaphore
