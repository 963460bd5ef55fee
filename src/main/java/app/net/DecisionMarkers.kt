package app.net

object DecisionMarkers{
    // marker value meaning that no decision has been made yet
    private val NO_DECISION: Any = TokenSymbol("NO_DECISION")

    /**
     * Compare by identity, since the same single instance is always returned.
     */
    val noDecision: Any get() = NO_DECISION

    private fun noOp() {}
}
