package app.media

/** An icon the studio draws, as the code's Java lambdas name its kind: IconType is it. */
interface ConnectionKind
