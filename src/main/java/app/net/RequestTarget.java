package app.net;

/**
 * A wallet page to open by name.
 */
public class RequestTarget {
}
