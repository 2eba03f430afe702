// Stand-in: a colour space's transfer function (one value in, one out), named colorspace.TransferFunction by the code.
package colorspace

fun interface TransferFunction {
    fun transfer(v: Double): Double
}
