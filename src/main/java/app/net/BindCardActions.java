/*
 * Names the steps of the card-binding flow as strings, plus the key KEY_CALLBACK_DATA. Only that
 * key is final, so the step names can be reassigned at runtime.
 */
package app.net;

/**
 * Action for bind card.
 */
public class BindCardActions {
    public static final String KEY_CALLBACK_DATA = "KEY_CALLBACK_DATA";
    /**
     * Values mix case ("BindCard", "checkCardBin"), so match them exactly.
     */
    public static String addCardAction = "addCard";
    public static String bindCardOcrAction = "bindcard_ocr";
    public static String ocrNextStep1 = "ocr_next_step_1";
    public static String nextStep1 = "next_step_1";
    public static String checkCardBin = "checkCardBin"; // action for check-card
    public static String checkCardBinResult = "checkCardBinResult";
    public static String nextStep2 = "next_step_2";
    public static String presign = "presign"; // action for pre-sign
    public static String presignResult = "presignResult";
    public static String nextStep3 = "next_step_3";
    public static String bindCard = "BindCard";
}
