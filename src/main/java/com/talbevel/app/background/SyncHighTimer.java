package com.talbevel.app.background;

public class SyncHighTimer {
}
