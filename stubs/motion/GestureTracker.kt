// Plain stand-in: a gesture state of Compose foundation's (internal) whose events the code collects.
package motion

class GestureTracker {
    val events = flows.SharedEvents()
}
