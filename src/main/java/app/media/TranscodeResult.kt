package app.media

/** What the transcoder hands back, as TrackConverter names it: an [AnalysisResult]. */
typealias TranscodeResult = AnalysisResult
