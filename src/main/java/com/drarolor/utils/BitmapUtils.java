package com.drarolor.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The service sends images and news texts Base64-encoded.
 */
public class BitmapUtils {

    /**
     * Decodes a Base64 PNG or JPEG; null when there is no image or it can't be decoded.
     */
    public static Bitmap stringtoBitmap(String string) {
        try {
            byte[] bytes = Base64.decode(string, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Decodes Base64 of UTF-8 text.
     */
    public static String base64ToString(String string) {
        return new String(Base64.decode(string, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
