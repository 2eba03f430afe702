// Plain stand-in: Compose foundation's press indication state (internal): the active interaction and the signals it waits on.
package motion

class PressTracker {
    var activeInteraction: Any? = null
    var signals: channels.BufferedSignals? = null
}
