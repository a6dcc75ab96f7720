package cn.org.bjca.identifycore.c;

/**
 * Checks of the ID-card form's fields and the padding of OCR dates.
 */
public class IdCardUtils {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CHARS = "10X98765432";

    /**
     * A name is 2 to 30 Chinese characters; the middle dot of transcribed names may stand between
     * them.
     */
    public static boolean isValidName(String name) {
        return name != null && name.matches("[\\u4e00-\\u9fa5][\\u4e00-\\u9fa5\\u00b7]{0,28}[\\u4e00-\\u9fa5]");
    }

    /**
     * An 18-character resident ID number: 17 digits and a check character (a digit or upper-case
     * X) that matches the weighted sum of the digits modulo 11.
     */
    public static boolean isValidIdCardNumber(String number) {
        if (number == null || !number.matches("\\d{17}[\\dX]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (number.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CHARS.charAt(sum % 11) == number.charAt(17);
    }

    /**
     * Pads the text with '0' on the right up to length; longer text is returned unchanged.
     */
    public static String fillToLength(String text, int length) {
        StringBuilder builder = new StringBuilder(text);
        while (builder.length() < length) {
            builder.append('0');
        }
        return builder.toString();
    }
}
