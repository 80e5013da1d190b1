/*
 * Stand-in for the outside library's AESHandler: the video key derivation and the decryption of
 * encrypted frames, handed on to javax.crypto as ../shared/format.md describes them.
 */
package com.library;

import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES helpers of the video stream.
 */
public final class AESHandler {

    /**
     * The stream ciphers.
     */
    public enum EncryptAlgoType {
        AES_CBC_128, AES_GCM_128
    }

    private static EncryptAlgoType encryptAlgo = EncryptAlgoType.AES_GCM_128;

    private AESHandler() {
    }

    /**
     * Picks the cipher that decryptVideoData uses.
     *
     * @param type the cipher
     */
    public static void setEncryptAlgo(EncryptAlgoType type) {
        encryptAlgo = type;
    }

    /**
     * Derives the video key.
     *
     * @param password the video key text
     * @param length bytes out
     * @param salt the salt
     * @param algorithm the PBKDF2 algorithm name
     * @param iterations the iteration count
     * @return the key bytes
     * @throws NoSuchAlgorithmException for an unknown algorithm
     * @throws InvalidKeySpecException for a key spec the algorithm refuses
     */
    public static byte[] getcodekey(String password, int length, byte[] salt, String algorithm, int iterations)
            throws NoSuchAlgorithmException, InvalidKeySpecException {
        PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, iterations, length * 8);
        return SecretKeyFactory.getInstance(algorithm).generateSecret(spec).getEncoded();
    }

    /**
     * Decrypts an encrypted frame: the IV, then the ciphertext (with the tag for GCM).
     *
     * @param data the IV and ciphertext
     * @param key the video key, AES key in bytes 0..15
     * @param length how many bytes of data to use
     * @return the plain data, or null when it does not decrypt
     */
    public static byte[] decryptVideoData(byte[] data, byte[] key, int length) {
        boolean gcm = encryptAlgo == EncryptAlgoType.AES_GCM_128;
        int ivLength = gcm ? 12 : 16;
        if (data == null || key == null || key.length < 16 || length <= ivLength || length > data.length) {
            return null;
        }
        try {
            SecretKeySpec aesKey = new SecretKeySpec(key, 0, 16, "AES");
            Cipher cipher;
            if (gcm) {
                cipher = Cipher.getInstance("AES/GCM/NoPadding");
                cipher.init(Cipher.DECRYPT_MODE, aesKey, new GCMParameterSpec(128, data, 0, ivLength));
            } else {
                cipher = Cipher.getInstance("AES/CBC/NoPadding");
                cipher.init(Cipher.DECRYPT_MODE, aesKey, new IvParameterSpec(Arrays.copyOf(data, ivLength)));
            }
            return cipher.doFinal(data, ivLength, length - ivLength);
        } catch (GeneralSecurityException e) {
            LoggerUtil.error(e.getClass().getName());
            return null;
        }
    }
}
