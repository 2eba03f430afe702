// Plain stand-in: a text field's selection controller (Compose foundation, internal) as its pointer block holds it.
package text

class TextController
