package app.ui

/** UI text under the package the source loader imports it from. */
typealias Strings = app.media.Strings
