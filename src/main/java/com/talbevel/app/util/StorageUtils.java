package com.talbevel.app.util;

import java.io.File;

/**
 * Free space on the storage that holds the app's files.
 */
public class StorageUtils {

    // below 50 MB free the app counts as low on storage
    private static final long LOW_STORAGE_BYTES = 50L * 1024 * 1024;

    public static long getAvailableStorage() {
        return new File(ApplicationUtil.getInternalStoragePath()).getUsableSpace();
    }

    /**
     * True when there is enough free space for the app to keep working.
     */
    public static boolean getAvailableStorageApp() {
        return getAvailableStorage() > LOW_STORAGE_BYTES;
    }
}
