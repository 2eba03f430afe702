package catalog

/** A podcast feed the podcast source offers without a search: its title and its feed's address. */
data class PodcastFeed(val title: String, val feedUrl: String)
