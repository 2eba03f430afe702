package catalog

/** The sources' comparators by key (22: the current selection's pair first), under the name the feed's blocks give them. */
typealias SourceLambdas = app.media.SortComparator
