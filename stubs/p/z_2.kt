// Stand-in: androidx.collection's MutableObjectList under the code's short name: a adds.
package p

import androidx.collection.MutableObjectList

class z_2 {
    @JvmField val list = MutableObjectList<Any?>()

    fun a(element: Any?) = list.add(element)
}
