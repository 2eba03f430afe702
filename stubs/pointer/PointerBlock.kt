// Plain stand-in: a pointer-input node of Compose's (internal) with the block it runs (block(node, continuation)).
package pointer

class PointerBlock(val block: (Any?, Any?) -> Any?)
