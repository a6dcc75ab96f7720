/*
 * Converts between byte arrays and hex strings using two lookup tables filled in static
 * initializers: decodeTable maps ASCII characters to nibble values for parsing, and hexDigits maps
 * nibbles to uppercase characters for output. Decoding accepts either letter case, while encoding
 * always emits uppercase.
 */
package app.crypto;

/**
 * 工具类：16 进制（Hex）编码/解码。
 *
 * 说明：
 *  - 将字节数组与十六进制字符串互相转换。
 *  - 内部使用查表（decodeTable / hexDigits）。
 */
public final class HexCodec {

    // decodeTable：索引为字符 ASCII（0-127），值为 0-15 或 -1（无效字符）
    public static final byte[] decodeTable = new byte[128];
    static {
        // Every slot starts at -1, so any ASCII character other than 0-9, A-F or a-f reads as
        // invalid.
        for (int i = 0; i < 128; i++) decodeTable[i] = -1;
        // '0'..'9'
        for (int i = '9'; i >= '0'; i--) decodeTable[i] = (byte) (i - '0');
        // 'A'..'F'
        for (int i = 'F'; i >= 'A'; i--) decodeTable[i] = (byte) (i - 'A' + 10);
        // 'a'..'f'
        for (int i = 'f'; i >= 'a'; i--) decodeTable[i] = (byte) (i - 'a' + 10);
    }

    // hexDigits：0-15 对应的大写字符表示
    public static final char[] hexDigits = new char[16];
    static {
        for (int i = 0; i < 10; i++) hexDigits[i] = (char) ('0' + i);
        for (int i = 10; i <= 15; i++) hexDigits[i] = (char) ('A' + (i - 10));
    }

    /**
     * 将十六进制字符串解析为字节数组。
     * 有效输入：偶数长度、且仅包含 0-9 / A-F / a-f。
     *
     * @param s 十六进制字符串
     * @return 对应的字节数组；解析失败返回 null
     */
    public static byte[] hexToBytes(String s) {
        if (s == null) return null;
        int len = s.length();
        if ((len & 1) != 0) return null; // 必须为偶数长度
        char[] chars = s.toCharArray();
        byte[] res = new byte[len >> 1];
        for (int i = 0; i < res.length; i++) {
            // Characters at or above 128 would index past the table, so they are treated as
            // invalid before the lookup.
            int hi = chars[2 * i] < 128 ? decodeTable[chars[2 * i]] : -1;
            if (hi == -1) return null; // 非法字符
            int lo = chars[2 * i + 1] < 128 ? decodeTable[chars[2 * i + 1]] : -1;
            if (lo == -1) return null; // 非法字符
            // The high nibble is shifted left four bits and OR'd with the low one; "1F" gives 1 <<
            // 4 | 15 = 31.
            res[i] = (byte) ((hi << 4) | lo);
        }
        return res;
    }

    /**
     * 将字节数组转换为十六进制字符串（大写）。
     *
     * @param data 字节数组
     * @return 十六进制表示的字符串；data 为 null 返回 null
     */
    public static String bytesToHex(byte[] data) {
        if (data == null) return null;
        char[] chars = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // Adding 256 to a negative byte yields 0-255; byte -1 becomes 255 and is written as
            // "FF".
            int v = data[i] < 0 ? data[i] + 256 : data[i];
            chars[2 * i] = hexDigits[v >> 4];
            chars[2 * i + 1] = hexDigits[v & 0xF];
        }
        return new String(chars);
    }
}
