// Plain stand-in: Compose foundation's bring-into-view animation state (internal).
package scroll

class ViewportAnimation
