/*
 * Requires each subclass to expose a successor of the same kind, forming a chain.
 */
package app.net

internal abstract class ChainableNode : Node() {
    abstract val next: ChainableNode
}
