/*
 * Stand-in for kObjects' Base64 (shipped with kSOAP2), written for this project: plain Base64
 * without line breaks, over android.util.Base64.
 */
package org.kobjects.base64;

public class Base64 {

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
    }
}
