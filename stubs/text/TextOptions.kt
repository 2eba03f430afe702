// Plain stand-in: a text field's pointer options (Compose foundation, internal) as its pointer block holds them.
package text

class TextOptions
