/*
 * Encrypts and decrypts strings with a password, packing the IV with the cipher text so that
 * decrypt needs only the password.
 */
package com.jaltarix.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding; key = first 16 bytes of SHA-256(password).
 * Cipher text = Base64 (NO_WRAP) of a random 16-byte IV followed by the encrypted UTF-8 bytes.
 */
public class XAESHelper {

    public static String encrypt(String plain, String password) {
        try {
            byte[] iv = new byte[16];
            // A fresh random IV on each call, so the same text and password give different cipher
            // text each time.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key(password), new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            // The output is the IV followed by the body. For example, 5 UTF-8 bytes pad to a
            // 16-byte body, giving 32 bytes in all and 44 Base64 characters.
            byte[] out = new byte[iv.length + body.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(body, 0, out, iv.length, body.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure, including a null text or password, surfaces as an unchecked exception.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns null when the input is null or not valid cipher text for this password.
     */
    public static String decrypt(String cipherText, String password) {
        try {
            byte[] in = Base64.decode(cipherText, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The first 16 bytes are the IV; input shorter than that throws and ends in null.
            cipher.init(Cipher.DECRYPT_MODE, key(password), new IvParameterSpec(in, 0, 16));
            return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
        } catch (Throwable e) {
            // A wrong password usually fails the padding check and also lands here.
            return null;
        }
    }

    private static SecretKeySpec key(String password) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(Arrays.copyOf(hash, 16), "AES");
    }
}
