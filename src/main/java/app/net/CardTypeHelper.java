package app.net;

/**
 * Names a card type for the pay statistics: DEBIT → 储蓄卡, CREDIT → 信用卡, anything else as it is.
 */
public class CardTypeHelper {

    public static String convert(String cardType) {
        if ("DEBIT".equalsIgnoreCase(cardType)) {
            return "储蓄卡";
        }
        if ("CREDIT".equalsIgnoreCase(cardType)) {
            return "信用卡";
        }
        return cardType;
    }
}
