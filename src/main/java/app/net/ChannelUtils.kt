/*
 * Converts between milliseconds and nanoseconds and exposes two shared marker symbols.
 */
package app.net

private const val FLAG_0 = 0
private const val FLAG_1 = 1
private const val FLAG_2 = 2
private const val NANOS_PER_MILLI = 1_000_000L
/**
 * This is the largest millisecond count whose nanosecond value still fits in a Long, about
 * 9.22e12.
 */
private const val MAX_MILLIS = Long.MAX_VALUE / NANOS_PER_MILLI

/**
 * 规范化纳秒和毫秒
 */
fun nanosToMillis(timeNanos: Long): Long = timeNanos / NANOS_PER_MILLI
// 超出可表示范围时返回 Long.MAX_VALUE
fun millisToNanos(timeMillis: Long): Long =
	if (timeMillis > 0) {
		// Zero or negative input gives 0, and 5 ms gives 5,000,000 ns.
		if (timeMillis >= MAX_MILLIS) Long.MAX_VALUE else timeMillis * NANOS_PER_MILLI
	} else 0L

private const val MAX_NANOS = Long.MAX_VALUE / 2
private val REMOVED_TASK = TokenSymbol("REMOVED_TASK")
private val CLOSED_EMPTY = TokenSymbol("CLOSED_EMPTY")
/**
 * 关闭空间
 */
val closedEmpty: TokenSymbol get() = CLOSED_EMPTY
/**
 * 移除任务
 */
val removedTask: TokenSymbol get() = REMOVED_TASK
