package app.net;

/**
 * Enables the bound button only while the bound input holds text; without an input the button
 * stays enabled.
 */
public class InputValidator extends ViewStateBinder {
}
