// Plain stand-in: a platform text-input request as Compose's session code receives it (internal).
package i0

class o_2
