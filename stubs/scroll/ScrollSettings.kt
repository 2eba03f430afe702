// Plain stand-in: Compose foundation's BringIntoViewSpec as a bring-into-view scroll holds it (internal).
package scroll

class ScrollSettings
