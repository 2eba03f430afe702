// Stand-in: the code's short name for androidx.collection's LongSparseArray of pointer changes.
package p

typealias o_2 = androidx.collection.LongSparseArray<androidx.compose.ui.input.pointer.PointerInputChange>
