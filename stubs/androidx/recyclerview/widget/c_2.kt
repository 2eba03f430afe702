// Stand-in for the short-named helper the bridge builds with its context; nothing of it is called.
package androidx.recyclerview.widget

class c_2(val context: android.content.Context)
