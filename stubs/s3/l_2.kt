// Stand-in: emoji2's background loader of the default emoji font config under its short name (a: the context).
package s3

import android.content.Context

class l_2(@JvmField val a: Context)
