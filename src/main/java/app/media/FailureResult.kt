/*
 * Wraps an error string as an ApiResult, printed as Failure(error=…).
 */
package app.media

data class FailureResult(val error: String) : ApiResult() {
    override fun toString(): String = "Failure(error=$error)"
}
