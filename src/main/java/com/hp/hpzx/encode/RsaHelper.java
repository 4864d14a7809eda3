package com.hp.hpzx.encode;

import android.util.Base64;

import java.math.BigInteger;
import java.security.Key;
import java.security.KeyFactory;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;

/**
 * RSA with PKCS#1 v1.5 padding, keys given in the .NET XML form
 * (&lt;RSAKeyValue&gt;&lt;Modulus&gt;...&lt;/Modulus&gt;&lt;Exponent&gt;...&lt;/Exponent&gt;..., Base64 values).
 */
public class RsaHelper {

    /**
     * Encrypts the UTF-8 bytes of data with the public key; the result is Base64 (172 characters
     * for a 1024-bit key).
     */
    public static String encryptData(String data, String xmlPublicKey) throws Exception {
        Key key = KeyFactory.getInstance("RSA").generatePublic(
                new RSAPublicKeySpec(part(xmlPublicKey, "Modulus"), part(xmlPublicKey, "Exponent")));
        return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    /**
     * Decrypts Base64 data with the private key (Modulus, Exponent, D, P, Q, DP, DQ, InverseQ).
     */
    public static String decryptData(String data, String xmlPrivateKey) throws Exception {
        Key key = KeyFactory.getInstance("RSA").generatePrivate(new RSAPrivateCrtKeySpec(
                part(xmlPrivateKey, "Modulus"), part(xmlPrivateKey, "Exponent"), part(xmlPrivateKey, "D"),
                part(xmlPrivateKey, "P"), part(xmlPrivateKey, "Q"), part(xmlPrivateKey, "DP"),
                part(xmlPrivateKey, "DQ"), part(xmlPrivateKey, "InverseQ")));
        return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(data, Base64.DEFAULT)), "UTF-8");
    }

    private static Cipher cipher(int mode, Key key) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, key);
        return cipher;
    }

    private static BigInteger part(String xml, String tag) {
        Matcher m = Pattern.compile("<" + tag + ">([^<]*)</" + tag + ">").matcher(xml);
        if (!m.find()) {
            throw new IllegalArgumentException("no " + tag + " in key");
        }
        return new BigInteger(1, Base64.decode(m.group(1).trim(), Base64.DEFAULT));
    }
}
