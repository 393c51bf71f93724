package com.talbevel.app.encryptionserver;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.SecretKeySpec;

/**
 * Content file encryption on devices before API 27: plain "AES" with a raw key made from a seed,
 * the same cipher Wrapper uses inline to read such files back.
 */
public class SimpleCrypto {

    private static final int BUFFER_SIZE = 8 * 1024;

    /**
     * A 128-bit AES key made from the seed (the first 16 bytes of its SHA-256), so one seed always
     * gives the same key.
     */
    public static byte[] getRawKey(byte[] seed) throws Exception {
        return Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(seed), 16);
    }

    public static void new_encrypt(InputStream inputStream, OutputStream outputStream, byte[] rawKey) throws Exception {
        copy(inputStream, new CipherOutputStream(outputStream, getCipher(Cipher.ENCRYPT_MODE, rawKey)));
    }

    public static void new_encrypt_file(String filePath, OutputStream outputStream, byte[] rawKey) throws Exception {
        copy(new FileInputStream(filePath), new CipherOutputStream(outputStream, getCipher(Cipher.ENCRYPT_MODE, rawKey)));
    }

    /**
     * Decrypts the file into the app's private files, under the given name.
     */
    public static void new_decrypt(File sourceFile, Context context, byte[] rawKey, String fileName) throws Exception {
        copy(new FileInputStream(sourceFile), new CipherOutputStream(
                context.openFileOutput(fileName, Context.MODE_PRIVATE), getCipher(Cipher.DECRYPT_MODE, rawKey)));
    }

    private static Cipher getCipher(int mode, byte[] rawKey) throws Exception {
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(mode, new SecretKeySpec(rawKey, "AES"));
        return cipher;
    }

    private static void copy(InputStream inputStream, OutputStream outputStream) throws Exception {
        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            int count;
            while ((count = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, count);
            }
            outputStream.flush();
        } finally {
            inputStream.close();
            outputStream.close();
        }
    }
}
