// Stand-in: the short name of Compose foundation's indication locals; a is LocalIndication.
package androidx.compose.foundation

object d_2 {
    @JvmField val a = LocalIndication
}
