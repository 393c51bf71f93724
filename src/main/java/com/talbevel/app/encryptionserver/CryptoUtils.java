package com.talbevel.app.encryptionserver;

public class CryptoUtils {
}
