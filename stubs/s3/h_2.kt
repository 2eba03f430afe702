// Stand-in: emoji2's MetadataRepoLoader under its short name (a starts loading and reports to the callback).
package s3

fun interface h_2 {
    fun a(callback: a6.g_2)
}
