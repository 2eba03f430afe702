package app.media

/** What a browse request gives the page: a menu, a track list or an error. */
abstract class ApiResult

typealias BrowseResult = ApiResult
typealias ActionResult = ApiResult
typealias ViewOwner = ApiResult
internal typealias BrowseMenu = ItemsGroup
typealias BrowseTracks = Songs
typealias BrowseError = FailureResult
typealias RequestError = FailureResult
typealias TrackList = Songs
internal typealias PlaylistGroup = ItemsGroup
