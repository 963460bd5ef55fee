package app.net

/**
 * Base of state holders that others observe.
 */
abstract class ObservableBase
