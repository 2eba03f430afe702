package app.status

/** The status line of one running lookup: each new message is reported as it is set. */
class LookupStatus(private val report: (String) -> Unit) : r5.LookupStatusBase() {
    var message: String = ""
        set(value) {
            field = value
            report(value)
        }
}
