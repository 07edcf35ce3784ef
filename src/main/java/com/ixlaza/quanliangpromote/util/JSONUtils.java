/*
 * Reads a whole file from the app's assets as UTF-8 text, for callers to parse.
 */
package com.ixlaza.quanliangpromote.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class JSONUtils {

    /**
     * 读取 assets 下的文件文本
     */
    public static String resolverJson(Context context, String fileName) throws IOException {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at end of stream, so the loop copies 4096-byte chunks until then.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Decoding once at the end keeps a multi-byte character that is split across two
            // chunks intact.
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }
}
