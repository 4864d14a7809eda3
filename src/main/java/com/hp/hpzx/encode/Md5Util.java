/*
 * Turns text into its MD5 digest, written as 32 lower-case hex digits.
 */
package com.hp.hpzx.encode;

import java.math.BigInteger;
import java.security.MessageDigest;

public class Md5Util {

    /**
     * Lower-case hex MD5 of the UTF-8 bytes of text.
     */
    public static String MD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // BigInteger drops leading zero bytes, so a digest starting 0x0f would print 31
            // digits; the %032x pad restores the leading zero.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
