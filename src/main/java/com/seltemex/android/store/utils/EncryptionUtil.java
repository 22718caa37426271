package com.seltemex.android.store.utils;

import android.util.Base64;

import com.seltemex.android.store.helper.Logger;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the values both PrefUtils keep in SharedPreferences. The AES key is the SHA-256 of the
 * key bytes given, so a key of any length works, the empty one included. A stored value is Base64
 * text of a fresh random IV followed by the AES/CBC/PKCS5 cipher text, so decrypt needs only the
 * stored text and the same key.
 */
public class EncryptionUtil {

    private static final String TAG = "EncryptionUtil";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;
    private static final String RSA_TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    private final SecretKeySpec secretKey;
    private final SecureRandom random = new SecureRandom();

    public EncryptionUtil(byte[] key) {
        byte[] keyBytes;
        try {
            keyBytes = MessageDigest.getInstance("SHA-256").digest(key);
        } catch (NoSuchAlgorithmException e) {
            // Every Java and Android runtime has SHA-256.
            throw new IllegalStateException(e);
        }
        secretKey = new SecretKeySpec(keyBytes, "AES");
    }

    /**
     * Encrypts the given bytes (callers pass String.getBytes(), the default charset) and returns
     * the text to store.
     */
    public String encrypt(byte[] plain) throws GeneralSecurityException {
        byte[] iv = new byte[IV_LENGTH];
        random.nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(plain);
        byte[] stored = new byte[iv.length + encrypted.length];
        System.arraycopy(iv, 0, stored, 0, iv.length);
        System.arraycopy(encrypted, 0, stored, iv.length, encrypted.length);
        return Base64.encodeToString(stored, Base64.NO_WRAP);
    }

    /**
     * Turns text made by encrypt back into the original string, read with the default charset as
     * it was written. Anything else, the "" a missing preference gives included, throws, so the
     * callers take their "no value" path.
     */
    public String decrypt(String stored) throws GeneralSecurityException {
        if (stored == null || stored.isEmpty()) {
            throw new GeneralSecurityException("nothing stored");
        }
        byte[] data;
        try {
            data = Base64.decode(stored, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            throw new GeneralSecurityException("stored value is not Base64", e);
        }
        if (data.length <= IV_LENGTH) {
            throw new GeneralSecurityException("stored value is too short");
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(Arrays.copyOfRange(data, 0, IV_LENGTH)));
        return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH));
    }

    /**
     * Encrypts a password for the server with the public RSA key in AppConstants.RS_E_KEY and
     * returns it as Base64 text. Returns null, after logging why, when that fails.
     */
    public static String encryptPassViaRSA(String plainPassword) {
        try {
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Base64.decode(AppConstants.RS_E_KEY, Base64.DEFAULT));
            PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(keySpec);
            Cipher cipher = Cipher.getInstance(RSA_TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            return Base64.encodeToString(cipher.doFinal(plainPassword.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            Logger.e(TAG, "encryptPassViaRSA " + e);
            return null;
        }
    }
}
