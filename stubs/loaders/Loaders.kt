// Stand-in: a library's loader factory and the loader it builds for a request from a source.
package loaders

import translation.TranslationRequest

fun interface LoaderFactory {
    fun build(r: TranslationRequest): RequestLoader
}

class RequestLoader(@JvmField val request: TranslationRequest, @JvmField val source: LoaderSource)

enum class LoaderSource { DEFAULT }
