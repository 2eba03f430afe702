package app.media

/** A titled menu page for the page to show. */
internal fun MenuPage(title: String, rows: List<MenuItem>): ApiResult = ItemsGroup(title, rows)
