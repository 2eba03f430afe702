// Plain stand-in: the pointer scope of one of Compose foundation's drag gestures (internal).
package v

class k1_2
