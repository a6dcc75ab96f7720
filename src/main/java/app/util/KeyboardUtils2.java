package app.util;

/**
 * The name under which the base activity calls {@link KeyboardUtils}.
 */
public class KeyboardUtils2 extends KeyboardUtils {
}
