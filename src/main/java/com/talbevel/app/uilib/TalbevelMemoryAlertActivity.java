/*
 * Shows one non-cancelable alert with the "message" intent extra and finishes the activity when
 * its OK button is pressed.
 */
package com.talbevel.app.uilib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

public class TalbevelMemoryAlertActivity extends Activity {

   private String msg = "";
   private Context context;

   @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       context = this;

        // Without extras msg keeps its initial value, and the dialog is still shown.
        if(getIntent().getExtras() != null) {
            msg = getIntent().getExtras().getString("message");
        }
        displayDialog(context, msg);
    }

    private void displayDialog(Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.alert_memoryAleart);
        // Because the alert cannot be cancelled, the OK button is the only way to close it and,
        // with it, this activity.
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.oktext, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }
}
