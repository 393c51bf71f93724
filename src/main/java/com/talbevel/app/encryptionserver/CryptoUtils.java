/*
 * Turns files into AES-encrypted copies and back, keyed by a per-installation password.
 * getKeyPassword supplies the password that callers pass as key to encrypt or decrypt; both hand
 * off to doCrypto, which streams the input file through a cipher into the output file. Encryption
 * writes the IV before the ciphertext and decryption reads it back first, so decrypt expects a
 * file in the layout encrypt writes.
 */
package com.talbevel.app.encryptionserver;

import android.content.Context;
import android.content.SharedPreferences;

import com.talbevel.app.util.ApplicationUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the content files kept on the device (API 27 and later). AES/CBC with a key made from
 * the device's key password; each encrypted file starts with its random 16-byte IV.
 */
public class CryptoUtils {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final String PREF_NAME = "content_file_key";
    private static final String PREF_KEY = "key_password";

    /**
     * The password of this installation: made once at random and kept in the app's private
     * preferences, so files encrypted here can be read back here only.
     */
    public static synchronized String getKeyPassword() {
        Context context = ApplicationUtil.getApplicatioContext();
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String password = preferences.getString(PREF_KEY, null);
        if (password == null) {
            byte[] random = new byte[16];
            new SecureRandom().nextBytes(random);
            // The 16 random bytes become the stored string through topicContentEnryption.toHex.
            password = topicContentEnryption.toHex(random);
            // commit writes synchronously, so the password is stored before any file is encrypted
            // with it.
            preferences.edit().putString(PREF_KEY, password).commit();
        }
        return password;
    }

    public static void encrypt(String key, File inputFile, File outputFile) throws CryptoException {
        doCrypto(Cipher.ENCRYPT_MODE, key, inputFile, outputFile);
    }

    public static void decrypt(String key, File inputFile, File outputFile) throws CryptoException {
        doCrypto(Cipher.DECRYPT_MODE, key, inputFile, outputFile);
    }

    private static void doCrypto(int cipherMode, String key, File inputFile, File outputFile) throws CryptoException {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            // Any key string maps to a 16-byte AES key: the first 16 bytes of the SHA-256 of its
            // UTF-8 bytes, so one password always yields the same key.
            byte[] keyBytes = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8")), 16);
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            inputStream = new FileInputStream(inputFile);
            outputStream = new FileOutputStream(outputFile);
            byte[] iv = new byte[16];
            if (cipherMode == Cipher.ENCRYPT_MODE) {
                new SecureRandom().nextBytes(iv);
                outputStream.write(iv);
            } else {
                int read = 0;
                // read may return fewer bytes than asked, so this loops until all 16 IV bytes are
                // in; end of stream first means the file cannot hold a full IV.
                while (read < iv.length) {
                    int count = inputStream.read(iv, read, iv.length - read);
                    if (count < 0) {
                        throw new CryptoException("Encrypted file too short: " + inputFile, null);
                    }
                    read += count;
                }
            }
            // By now the input stream is past the IV when decrypting, so only the bytes after it
            // reach the cipher.
            cipher.init(cipherMode, secretKey, new IvParameterSpec(iv));
            InputStream cipherStream = new CipherInputStream(inputStream, cipher);
            byte[] buffer = new byte[8 * 1024];
            int count;
            // Copies 8 KB at a time; the cipher's final padded block is produced when the input
            // ends.
            while ((count = cipherStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, count);
            }
            outputStream.flush();
        } catch (CryptoException e) {
            throw e;
        } catch (Exception e) {
            throw new CryptoException("Error encrypting/decrypting file " + inputFile, e);
        } finally {
            // Runs on success and on failure; an exception from close is only logged, so it never
            // replaces the copy's result or its exception.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Exception e) {
                ApplicationUtil.loggerInfo(e);
            }
        }
    }
}
