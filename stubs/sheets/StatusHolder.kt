// Plain stand-in: a state of Compose material3's (internal) whose events the code collects.
package sheets

class StatusHolder {
    val events = flows.SharedEvents()
}
