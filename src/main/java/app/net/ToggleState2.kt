/*
 * An observable base with a mutable enabled flag that starts out true.
 */
package app.net

abstract class ToggleState2 : ObservableBase() {
    var enabled = true
}
