package com.talbevel.app.util;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Listens to the phone call state from construction on. A ringing or answered call takes the app
 * to the background, so it is marked like any other app invoked over this one: THIRD_PART_INVOKE
 * keeps Home on its current screen when it comes back.
 */
public class PhoneCallListener extends PhoneStateListener {

    public PhoneCallListener(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            telephonyManager.listen(this, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (Exception e) {
            // without the phone state permission no call is reported
            ApplicationUtil.loggerInfo(e);
        }
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        if (state != TelephonyManager.CALL_STATE_IDLE) {
            ApplicationConstant.THIRD_PART_INVOKE = true;
        }
    }
}
