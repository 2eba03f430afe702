// Stand-in: the Compose UI flag the text-input session reads (h0.c_2.a): whether it also keeps the input method handle open.
package h0

object c_2 {
    @JvmField var a = false
}
