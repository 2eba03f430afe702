package app.media

/**
 * What the full backup's walk of the iPod collects, one path at a time (IPodConnection.processPath): the files with
 * their sizes and backup groups, and the folders still to read with their depth.
 */
class PathTarget {
    val files = ArrayList<FileEntry>()
    val folders = ArrayDeque<Pair<String, Int>>()
}
