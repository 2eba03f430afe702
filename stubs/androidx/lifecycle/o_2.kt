// Stand-in: the short name the code gives lifecycle's Lifecycle.Event.
package androidx.lifecycle

typealias o_2 = Lifecycle.Event
