package app.media

import androidx.compose.runtime.Composable

/** The wipe's first step under the name its text (wipeIpodText) gives it: the advice to make a backup first, with the button that starts one when [onBackup] is given. */
@Composable
fun WipeAction(onBackup: (() -> Any?)?) = showBackupAdvice(onBackup?.let { { it() } })

/** The wipe's confirm label: "Empty library", in red. */
val wipeButtonLabel: y0.a_2 get() = TokenTable.tokenLowerT
