// Stand-in: Kotlin's DropSequence and TakeSequence under the names t7.SkipSequence and t7.LimitSequence
// (the code's SliceIterator reads them).
package t7

class SkipSequence<T>(@JvmField val source: Sequence<T>, @JvmField val count: Int)

class LimitSequence<T>(@JvmField val source: Sequence<T>)
