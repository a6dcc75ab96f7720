package cn.org.bjca.anysign.core;

/**
 * Text helpers of the handwriting input.
 */
public class BJCAAnySignGenUtil {
    /**
     * The characters of text that can be handwritten (letters and digits); punctuation and spaces
     * are dropped, so a text of punctuation alone gives "".
     */
    public static String format(String text) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; text != null && i < text.length(); i++) {
            if (Character.isLetterOrDigit(text.charAt(i))) {
                builder.append(text.charAt(i));
            }
        }
        return builder.toString();
    }
}
