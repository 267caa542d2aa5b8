/*
 * Decodes standard Base64 text into bytes, using two lookup tables built in static blocks. decode
 * strips whitespace, requires a multiple of four characters and decodes every group but the last
 * directly. It then handles the last group with zero, one or two '=' pads and shortens the output
 * to match. Malformed input gives null instead of an exception.
 */
package com.tordetix.nsdk.tool;

/** Base64 解码器 */
public final class Base64Decoder {
    /** Base64 编码字符表 */
    private static final char[] encodeTable = new char[64];

    static {
        // Indices 0-25 get 'A'-'Z', 26-51 get 'a'-'z' and 52-61 get '0'-'9'.
        int i = 0;
        int j = 0;
        int k = 0;
        while (i <= 25) {
            encodeTable[i] = (char) (i + 65);
            i++;
        }
        i = 26;
        j = 0;
        while (i <= 51) {
            encodeTable[i] = (char) (j + 97);
            i++;
            j++;
        }
        i = 52;
        while (i <= 61) {
            encodeTable[i] = (char) (k + 48);
            i++;
            k++;
        }
        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }

    /** Base64 解码表，非 Base64 字符对应 -1 */
    private static final byte[] decodeTable = new byte[128];

    static {
        // Every ASCII slot starts at -1 so that isBase64Char can reject it. Only the 64 alphabet
        // characters then get values 0-63; for example, 'C' maps to 2 and 'c' maps to 28.
        int i = 0;
        while (i < 128) {
            decodeTable[i] = -1;
            i++;
        }
        for (i = 'Z'; i >= 'A'; i--) {
            decodeTable[i] = (byte) (i - 65);
        }
        for (i = 'z'; i >= 'a'; i--) {
            decodeTable[i] = (byte) (i - 97 + 26);
        }
        for (i = '9'; i >= '0'; i--) {
            decodeTable[i] = (byte) (i - 48 + 52);
        }
        decodeTable['+'] = 62;
        decodeTable['/'] = 63;
    }

    /**
     * 将 Base64 字符串解码为字节数组，格式无效时返回 null
     */
    public static byte[] decode(final String data) {
        byte[] bytes = null;
        if (data != null) {
            char[] tmp = data.toCharArray();
            // Compacting leaves stale characters beyond index i, so only the first i characters
            // are read.
            int i = stripWhitespace(tmp);
            // A length that is not divisible by four skips decoding and returns null.
            if (i % 4 == 0) {
                i /= 4;
                // Empty or whitespace-only input decodes to an empty array rather than null.
                if (i == 0) {
                    return new byte[0];
                }
                // Allocates three bytes per group on the assumption of no padding; padded endings
                // are copied into a shorter array.
                byte[] decodedData = new byte[i * 3];
                int n, o;
                for (n = 0, o = 0; n < i - 1; n++) {
                    if (isBase64Char(tmp[o]) && isBase64Char(tmp[o + 1]) && isBase64Char(tmp[o + 2])
                            && isBase64Char(tmp[o + 3])) {
                        byte tmp0 = decodeTable[tmp[o]];
                        byte tmp1 = decodeTable[tmp[o + 1]];
                        byte tmp2 = decodeTable[tmp[o + 2]];
                        byte tmp3 = decodeTable[tmp[o + 3]];
                        // Four 6-bit values pack into three bytes: "TWFu" gives 19, 22, 5 and 46,
                        // which yield 0x4D, 0x61 and 0x6E.
                        decodedData[n * 3] = (byte) (tmp0 << 2 | tmp1 >> 4);
                        decodedData[n * 3 + 1] = (byte) ((tmp1 & 0xf) << 4 | (tmp2 >> 2) & 0xf);
                        decodedData[n * 3 + 2] = (byte) (tmp2 << 6 | tmp3);
                        o += 4;
                    } else {
                        return bytes;
                    }
                }

                // If either of the last group's first two characters is invalid, bytes stays null.
                if (isBase64Char(tmp[o]) && isBase64Char(tmp[o + 1])) {
                    byte tmp0 = decodeTable[tmp[o]];
                    byte tmp1 = decodeTable[tmp[o + 1]];
                    int tmp2 = tmp[o + 2];
                    int tmp3 = tmp[o + 3];
                    if (isBase64Char((char) tmp2) && isBase64Char((char) tmp3)) {
                        byte tmp4 = decodeTable[tmp2];
                        byte tmp5 = decodeTable[tmp3];
                        decodedData[n * 3] = (byte) (tmp0 << 2 | tmp1 >> 4);
                        decodedData[n * 3 + 1] = (byte) ((tmp1 & 0xf) << 4 | (tmp4 >> 2) & 0xf);
                        decodedData[n * 3 + 2] = (byte) (tmp4 << 6 | tmp5);
                        bytes = decodedData;
                    } else {
                        // Two pads mean one output byte, kept only when the second character's low
                        // four bits are zero. So "TQ==" decodes to the single byte 0x4D, while
                        // "TR==" returns null.
                        if (isPadding((char) tmp2) && isPadding((char) tmp3)) {
                            if ((tmp1 & 0xf) == 0) {
                                byte[] tmp4 = new byte[o / 4 * 3 + 1];
                                System.arraycopy(decodedData, 0, tmp4, 0, n * 3);
                                tmp4[n * 3] = (byte) (tmp0 << 2 | tmp1 >> 4);
                                bytes = tmp4;
                            }
                        } else if (isBase64Char((char) tmp2) && isPadding((char) tmp3)) {
                            byte tmp4 = decodeTable[tmp2];
                            if ((tmp4 & 3) == 0) {
                                byte[] tmp5 = new byte[n * 3 + 2];
                                System.arraycopy(decodedData, 0, tmp5, 0, n * 3);
                                tmp5[n * 3] = (byte) (tmp0 << 2 | tmp1 >> 4);
                                tmp5[n * 3 + 1] = (byte) ((tmp1 & 0xf) << 4 | (tmp4 >> 2) & 0xf);
                                bytes = tmp5;
                            }
                        }
                    }
                }
            }
        }
        return bytes;
    }

    /** 判断是否为base64编码的字符 */
    private static boolean isBase64Char(char c) {
        // Characters at or above 128 fall outside the table and are rejected before it is indexed.
        return c < '\200' && decodeTable[c] != -1;
    }

    /** 判断是否为填充字符 '=' */
    private static boolean isPadding(char octect) {
        return octect == '=';
    }

    /** 判断是否为空白符 */
    private static boolean isWhitespace(char octect) {
        return octect == ' ' || octect == '\r' || octect == '\n' || octect == '\t';
    }

    /** 删除空白符，返回剩余字符的长度 */
    private static int stripWhitespace(char data[]) {
        // Kept characters are shifted left within the same array, overwriting it; a null array
        // counts as length zero.
        int size = 0;
        if (data != null) {
            for (int i = 0; i < data.length; i++) {
                if (!isWhitespace(data[i])) {
                    data[size++] = data[i];
                }
            }
        }
        return size;
    }
}
