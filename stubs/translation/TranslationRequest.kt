// Stand-in: the request a loader factory builds its loader for, named translation.TranslationRequest by the code.
package translation

interface TranslationRequest
