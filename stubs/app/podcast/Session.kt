// Plain stand-in: a session of Compose's session mutex (internal): the job it runs in and the value it was started with.
package app.podcast

import kotlinx.coroutines.Job

class Session(val job: Job, val value: Any?)
