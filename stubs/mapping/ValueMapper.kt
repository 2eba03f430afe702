// Stand-in: a library's one-value function (apply), named mapping.ValueMapper by the code.
package mapping

fun interface ValueMapper {
    fun apply(h: Any?): Any?
}
