package com.talbevel.app.background;

public class CustomSSLSocketFactory {
}
