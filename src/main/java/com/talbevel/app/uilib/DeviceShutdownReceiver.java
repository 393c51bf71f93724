package com.talbevel.app.uilib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.io.File;

public class DeviceShutdownReceiver extends BroadcastReceiver {

  protected TalbevelPrintLog printLog = new TalbevelPrintLog().getPrintLogInstance();

  private static void deleteRecursive(File file) {
    File[] children = file.listFiles();
    if (children != null) {
      for (File child : children) {
        deleteRecursive(child);
      }
    }
    file.delete();
  }

  @Override public void onReceive(Context context, Intent intent) {

    String action = intent.getAction();

    // On shutdown the in-memory access token is always cleared. The file at talbevelFileName is
    // deleted only when WIPE_DATA_FLAG is stored as "1", with case and surrounding spaces ignored.
    // A missing flag or any other value keeps the file.
    if (action.equals(Intent.ACTION_SHUTDOWN)) {
      ApplicationUtil.accessToken = "";
      final SharedPreferences sharedPreferences =
          context.getSharedPreferences("WIPE_DATA_PREF",
              Context.MODE_PRIVATE);
      if (sharedPreferences.contains("WIPE_DATA_FLAG")) {
        String wipeDataFlag =
            sharedPreferences.getString("WIPE_DATA_FLAG", "0");
        printLog.d("Device erase preferences---", wipeDataFlag);
        if (wipeDataFlag != null && wipeDataFlag.trim().equalsIgnoreCase("1")) {

          String storagePath = ApplicationConstantBase.talbevelFileName;
          printLog.d("Device erase talbevelFile---", storagePath);
          File appFile = new File(storagePath);
          if (appFile.isDirectory()) {
            deleteRecursive(appFile);
          } else {
            appFile.delete();
          }
        }
      }
    }
  }
}
