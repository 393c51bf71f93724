package com.talbevel.app.encryptionserver;

/**
 * Raised by CryptoUtils when a file cannot be encrypted or decrypted.
 */
public class CryptoException extends Exception {

    public CryptoException(String message, Throwable cause) {
        super(message, cause);
    }
}
