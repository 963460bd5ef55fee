package app.net

/**
 * A partial-update payload for a chat row: type says what changed (1 multi-select, 2 names,
 * 3 audio playing, 4 read receipts, 5 send state, 6 sender, 7 sender and content, 8 one message,
 * 9 red packets), payload carries the data of that change.
 */
data class MessageNotifier(val type: Int, val payload: Any? = null)
