package app.net;

/**
 * A payment request the wallet prepared for the cashier.
 */
public class PayResult {
}
