// Plain stand-in: the parameters of one of Compose foundation's drag gestures (internal).
package v

class d_2
