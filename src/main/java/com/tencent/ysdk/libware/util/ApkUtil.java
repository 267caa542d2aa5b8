package com.tencent.ysdk.libware.util;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class ApkUtil {
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_SIZE = 22;
    private static final int MAX_COMMENT = 0xffff;

    /**
     * 读取apk(zip)末尾目录记录中的注释，渠道号写在这里
     */
    public static String readComment(File apk) throws IOException {
        RandomAccessFile file = new RandomAccessFile(apk, "r");
        try {
            long length = file.length();
            if (length < EOCD_SIZE) {
                throw new IOException("not a zip file: " + apk);
            }
            int scan = (int) Math.min(length, EOCD_SIZE + MAX_COMMENT);
            byte[] tail = new byte[scan];
            file.seek(length - scan);
            file.readFully(tail);
            for (int i = scan - EOCD_SIZE; i >= 0; i--) {
                if (readInt(tail, i) == EOCD_SIGNATURE) {
                    int commentLength = (tail[i + 20] & 0xff) | ((tail[i + 21] & 0xff) << 8);
                    if (i + EOCD_SIZE + commentLength == scan) {
                        return new String(tail, i + EOCD_SIZE, commentLength, "UTF-8");
                    }
                }
            }
            throw new IOException("no zip end record in " + apk);
        } finally {
            file.close();
        }
    }

    private static int readInt(byte[] b, int off) {
        return (b[off] & 0xff) | ((b[off + 1] & 0xff) << 8) | ((b[off + 2] & 0xff) << 16) | ((b[off + 3] & 0xff) << 24);
    }
}
