// Stand-in: the short-named holder of one text that a merged lambda writes.
package r5

class StringHolder {
    var text: String? = null
}
