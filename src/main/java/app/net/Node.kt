package app.net

/**
 * Base of the linked nodes; a node holds nothing by itself.
 */
abstract class Node
