// Stand-in: Compose's software keyboard controller under the short name BackgroundJob imports (c2.r1_2).
package app.playlist

typealias r1_2 = c2.r1_2
