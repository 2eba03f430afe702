package app.media

/** The state setters under the name the export step uses. */
typealias StateUtils = StateHelpers
