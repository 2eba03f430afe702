package app

/** A page that can be loaded again. */
interface ReloadablePage {
    fun reload()
}
