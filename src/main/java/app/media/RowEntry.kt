package app.media

/** A list row made from a map's [entry]; its key identifies the row (ItemMapper2 kind 7). */
class RowEntry(val entry: Map.Entry<*, *>)
