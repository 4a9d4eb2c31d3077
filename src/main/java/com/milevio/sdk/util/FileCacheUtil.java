/*
 * Reads and writes whole UTF-8 text files under a caller's name, in the internal or external files
 * directory chosen by the external flag. Both methods catch every IOException and log it under
 * "statsdk" instead of throwing. Callers therefore see a failed write only in the log, and a
 * failed read only as an empty string, the same result as a missing file.
 */
package com.milevio.sdk.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Reads and writes the package's cache files, in the app's files dir (external false) or in its
 * external files dir (external true).
 */
public class FileCacheUtil {

    /**
     * Both methods resolve names here, so a read finds what a write with the same flag and name
     * stored.
     */
    private static File cacheFile(boolean external, Context context, String name) {
        return new File(external ? context.getExternalFilesDir(null) : context.getFilesDir(), name);
    }

    /**
     * Writes data to the file, replacing its content, or after it when append is true.
     */
    public static void writeFile(boolean external, Context context, String name, String data, boolean append) {
        FileOutputStream output = null;
        try {
            // With append false the file is truncated before writing; a missing file is created.
            output = new FileOutputStream(cacheFile(external, context, name), append);
            output.write(data.getBytes("UTF-8"));
            output.flush();
        } catch (IOException e) {
            StatLogger.error("statsdk", e);
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    StatLogger.error("statsdk", e);
                }
            }
        }
    }

    /**
     * The file's content, or "" when the file is missing or cannot be read.
     */
    public static String readFile(boolean external, Context context, String name) {
        File file = cacheFile(external, context, name);
        if (!file.exists())
            return "";
        FileInputStream input = null;
        try {
            input = new FileInputStream(file);
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            // Bytes are gathered first and decoded once at the end, so a multi-byte character
            // split between two 1024-byte chunks still decodes whole.
            byte[] chunk = new byte[1024];
            int read;
            while ((read = input.read(chunk)) != -1)
                buffer.write(chunk, 0, read);
            return buffer.toString("UTF-8");
        } catch (IOException e) {
            StatLogger.error("statsdk", e);
            return "";
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    StatLogger.error("statsdk", e);
                }
            }
        }
    }
}
