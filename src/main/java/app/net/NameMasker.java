package app.net;

/**
 * Masks a person's name for display: every character but the last becomes "*".
 */
public class NameMasker {

    public static String mask(String name) {
        if (name == null || name.length() < 2) {
            return name;
        }
        StringBuilder masked = new StringBuilder();
        for (int i = 0; i < name.length() - 1; i++) {
            masked.append('*');
        }
        return masked.append(name.charAt(name.length() - 1)).toString();
    }
}
