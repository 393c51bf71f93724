package com.talbevel.app.background;

public class CustomTrustManager {
}
