package com.alredex.android.encription;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's symmetric cipher for message texts and passkeys: AES in CBC mode with the app's key,
 * carried as Base64 text. The server encrypts nftext_enc and pkey_enc the same way.
 */
public class CryptoHelper {
    private static final byte[] KEY = "alredexcastkey16".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "alredexcastiv016".getBytes(StandardCharsets.UTF_8);

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return cipher;
    }

    public static String encrypt(String plain) throws Exception {
        byte[] encrypted = cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(encrypted);
    }

    public static byte[] decryptInternal(String encrypted) throws Exception {
        return cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(encrypted.trim()));
    }

    public static String decrypt(String encrypted) throws Exception {
        return new String(decryptInternal(encrypted), StandardCharsets.UTF_8);
    }
}
