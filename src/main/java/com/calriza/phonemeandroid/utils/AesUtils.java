/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, and carries the
 * ciphertext as Base64 text. The static pair takes the key and IV on each call and returns null on
 * any failure. The instance pair uses the key held by the single shared instance and the
 * ivParameter field. The static pair encodes with NO_WRAP, while the instance encrypt uses
 * DEFAULT.
 */
package com.calriza.phonemeandroid.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {

    /**
     * getInstance creates this with the first key passed to it, then returns the same object for
     * any later key.
     */
    private static AesUtils instance;

    private String sKey;

    private String ivParameter = "1234567890123456";


    private AesUtils(String sKey) {
        this.sKey = sKey;
    }

    public static AesUtils getInstance(String key) {
        if (instance == null) {
            instance = new AesUtils(key);
        }
        return instance;
    }

    /**
     * Returns null when the key is null, empty or not exactly 16 characters, or when the cipher
     * throws. A 16-character ASCII key becomes a 16-byte AES-128 key.
     */
    public static String encrypt(String sSrc, String sKey, String iv) {
        if (sKey == null || sKey.isEmpty()) {
            return null;
        }
        if (sKey.length() != 16) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");//"算法/模式/补码方式"
            byte[] raw = sKey.getBytes();
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            // The IV string must come to 16 bytes, the AES block size. Otherwise init throws and
            // null is returned.
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());//使用CBC模式，需要一个向量iv
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParameterSpec);
            byte[] encrypted = cipher.doFinal(sSrc.getBytes("utf-8"));
            // NO_WRAP keeps the Base64 text on one line with no trailing newline, which is the
            // form the static decrypt reads.
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);//此处使用BASE64做转码功能
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 加密
     *
     * @param sSrc 需要加密的数据
     */
    public String encrypt(String sSrc) throws Exception {
        // There is no key check here: a null key, a wrong key length or a null sSrc throws to the
        // caller instead of returning null.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");//"算法/模式/补码方式"
        byte[] raw = sKey.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        IvParameterSpec ivParameterSpec = new IvParameterSpec(ivParameter.getBytes());//使用CBC模式，需要一个向量iv
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParameterSpec);
        byte[] encrypted = cipher.doFinal(sSrc.getBytes("utf-8"));
        // DEFAULT wraps the Base64 text at 76 characters and ends it with a newline, so the output
        // differs from the static encrypt for the same input.
        return Base64.encodeToString(encrypted, Base64.DEFAULT);//此处使用BASE64做转码功能
    }

    /**
     * 解密
     *
     * @param sSrc 需要解密的数据
     */
    public String decrypt(String sSrc) throws Exception {

        try {
            // Key bytes are read as ASCII here but in the default charset when encrypting; the two
            // are the same for ASCII keys. Any exception, such as bad Base64, a wrong key or bad
            // padding, is caught and returned as null.
            byte[] raw = sKey.getBytes("ASCII");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec(ivParameter.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            byte[] encrypted1 = Base64.decode(sSrc, Base64.DEFAULT);//先用base64解码
            byte[] original = cipher.doFinal(encrypted1);
            String originalString = new String(original, "utf-8");
            return originalString;
        } catch (Exception ex) {
            return null;
        }
    }


    /**
     * Mirrors the static encrypt but has no key-length check, so a bad key shows up only as null
     * from the caught exception.
     */
    public static String decrypt(String sSrc, String sKey, String iv) {
        try {
            byte[] raw = sKey.getBytes("ASCII");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec vector = new IvParameterSpec(iv.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, vector);
            byte[] encrypted1 = Base64.decode(sSrc, Base64.NO_WRAP);//先用base64解码
            byte[] original = cipher.doFinal(encrypted1);
            String originalString = new String(original, "utf-8");
            return originalString;
        } catch (Exception ex) {
            return null;
        }
    }


}
