/*
 * Polls shared static flags in ApplicationConstantBase and ApplicationUtil every five seconds on
 * the Looper of the thread that built it. Each pass keeps one status-bar notification, id 1212, in
 * step with sync activity, then handles password change, user deletion, suspension and licence
 * failure. The account checks update the user row through updateQuery and pass logout work to one
 * of three Handlers. Those Handlers clear the access token and login preferences and, when the app
 * is in the foreground, open a login fragment. Each flag handled here is reset here, so it is
 * acted on once.
 */
package com.talbevel.app.background;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationCompat;

import com.talbevel.app.logger.TalbevelPrintLog;
import com.talbevel.app.uilib.Home;
import com.talbevel.app.uilib.R;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.app.util.ApplicationUtil;

import java.util.ArrayList;

import org.apache.log4j.Logger;

public class NotificationThread implements Runnable {

    private Context context;
    private NotificationManager mNM;
    private Logger MLog = Logger.getLogger(NotificationThread.class);
    /**
     * Created with no Looper argument, so it binds to the Looper of the thread running the
     * constructor. That thread must have a Looper or construction throws, and the polling loop
     * runs on it.
     */
    private Handler handler = new Handler();
    /**
     * Used for both password changes and licence failure. It clears both static credentials and
     * the login preferences even when the app is in the background.
     */
    private Handler progressHandler;
    /**
     * Used for user deletion. It clears only the token, and clears the login preferences only
     * while the app is in the foreground.
     */
    private Handler userDeleteprogressHandler;
    /**
     * Used for suspension, with the same steps as the deletion handler.
     */
    private Handler userSuspendprogressHandler;
    protected TalbevelPrintLog printLog;
    public NotificationThread(Context context)
    {
        this.context = context;

        printLog = new TalbevelPrintLog().getPrintLogInstance();
        printLog.d("","NotificationThread called");
        mNM = (NotificationManager)this.context.getSystemService(Context.NOTIFICATION_SERVICE);


        // Like the other two, this Handler is bound to the constructing thread's Looper.
        // sendEmptyMessage only queues a message, so the callback runs after the current polling
        // pass ends.
        progressHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                printLog.d("central server ", " handler called login");

                ApplicationUtil.accessToken = "";
                ApplicationUtil.password = "";

                // commit writes synchronously, so the cleared preferences are stored before any
                // login fragment is opened.
                context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF,
                        Context.MODE_PRIVATE).edit().clear().commit();

                    if (ApplicationUtil.isAppOnForeground()) {
                        MLog.warn("user credientials changed app is in foreground check");
                        // Any difference key other than 2 opens the standard login fragment here.
                        // The delete and suspend handlers test == 1 instead, so key 3 opens the
                        // standard login here but the conference login there.
                        if(ApplicationUtil.checkApplicationDifferenceKey(context) != 2)
                            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelLoginScreenFragment", null);
                        else
                            ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelConfernenceLoginFragment", null);

                    }else {
                        MLog.warn("user credientials changed app is not in foreground");
                    }

                // Returning false lets Handler fall back to its own handleMessage, which does
                // nothing because this Handler is not subclassed.
                return false;
            }
        });

        userDeleteprogressHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                // Only the token is blanked here; ApplicationUtil.password is left as it is.
                ApplicationUtil.accessToken = "";
                // The login preferences are cleared only inside this branch, so a deletion seen
                // while in the background keeps them.
                if (ApplicationUtil.isAppOnForeground()) {
                    context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF,
                            Context.MODE_PRIVATE).edit().clear().commit();

                    if(ApplicationUtil.checkApplicationDifferenceKey(context) == 1)
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelLoginScreenFragment", null);
                    else
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelConfernenceLoginFragment", null);

                }else {
                        MLog.warn("user credientials delete handler changed app is not in foreground");
                }

                return false;
            }
        });

        userSuspendprogressHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                // Same steps as the deletion handler; only the flag that triggers the message
                // differs.
                ApplicationUtil.accessToken = "";

                if (ApplicationUtil.isAppOnForeground()) {
                    context.getSharedPreferences(ApplicationConstantBase.LOGIN_SHARED_PREF,
                            Context.MODE_PRIVATE).edit().clear().commit();

                    if(ApplicationUtil.checkApplicationDifferenceKey(context) == 1)
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelLoginScreenFragment", null);
                    else
                        ApplicationUtil.openTeacherStudentNavigationFragment(context, "TalbevelConfernenceLoginFragment", null);

                }else {
                        MLog.warn("user credientials delete handler changed app is not in foreground");
                }

                return false;
            }
        });

    }

    @Override
    public void run() {
        // Only schedules the loop body on handler's Looper; no work is done on the calling thread.
        // Each call starts another self-repeating chain, so it should be called once.
        handler.post(runnable);
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {

            // A null or blank token cancels the notification and skips all account checks, but the
            // loop still reschedules below.
            if (ApplicationUtil.accessToken == null || ApplicationUtil.accessToken.trim().equals("")) {

                    stopForegroundCompat(1212);


            } else {
                try {
                    // Any one of the four sync flags keeps the notification up; when all four are
                    // false it is cancelled.
                    if (ApplicationConstantBase.COURSE_SYNC_FLAG || ApplicationConstantBase.FILE_SYNC_FLAG ||
                            ApplicationConstantBase.IMAGE_SYNC_FLAG || ApplicationConstantBase.SYNC_FLAG) {

                        MLog.warn("Check if notification comes in runnable ");

                        // From API 23 the notification is rebuilt only when isNotificationVisible
                        // reports id 1212 as not active, so it is not reposted every five seconds.
                        // Older releases rebuild it on every pass.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                            if (isNotificationVisible())
                                handleNotificationCommand();
                        }else
                            handleNotificationCommand();

                    }else {
                        stopForegroundCompat(1212);
                    }

                    if(ApplicationConstantBase.IS_PASSWORD_CHANGED){
                        // The flag is cleared before the update runs, so an exception from
                        // updateQuery skips this change for good. The delete and suspend flags are
                        // cleared only after their message is sent, so a failure there is retried
                        // next pass.
                        ApplicationConstantBase.IS_PASSWORD_CHANGED = false;
                        String query = "update user set password='' where user_server_id="
                                + ApplicationUtil.userId;

                        ApplicationUtil.getInstance().updateQuery(query, context);

                        progressHandler.sendEmptyMessage(0);
                    }

                    if(ApplicationConstantBase.IS_USER_DELETED){

                        // Besides the password, this also blanks user_name for the matching
                        // user_server_id.
                        String query = "update user set password='',user_name='' where user_server_id="
                                + ApplicationUtil.userId;

                        ApplicationUtil.getInstance().updateQuery(query, context);

                        userDeleteprogressHandler.sendEmptyMessage(0);

                        ApplicationConstantBase.IS_USER_DELETED = false;
                    }

                    if(ApplicationConstantBase.IS_USER_SUSPENDED){

                        String query = "update user set password='' where user_server_id="
                                + ApplicationUtil.userId;

                        ApplicationUtil.getInstance().updateQuery(query, context);

                        userSuspendprogressHandler.sendEmptyMessage(0);

                        ApplicationConstantBase.IS_USER_SUSPENDED = false;
                    }

                    // Licence failure is checked only when the difference key is not 2; with key 2
                    // the flag stays set and is left untouched.
                    if(ApplicationUtil.checkApplicationDifferenceKey(context) != 2) {
                        if (ApplicationConstantBase.LICENSE_FAIL) {
                            // Stores a fixed marker string in place of the password instead of
                            // blanking it, then follows the same logout path as a password change.
                            String query = "update user set password='#talbeVel@LicenseFail!6t3u' where user_server_id="
                                    + ApplicationUtil.userId;

                            ApplicationUtil.getInstance().updateQuery(query, context);

                            progressHandler.sendEmptyMessage(0);

                            ApplicationConstantBase.LICENSE_FAIL = false;
                        }
                    }

                } catch (Exception e) {
                    // A failure ends this pass's checks but not the loop, because the repost below
                    // is outside the try.
                    printLog.exception(e);
                }
            }
            // Reposting at the end makes the 5000 ms delay run from the end of each pass, not at a
            // fixed rate.
            handler.postDelayed(runnable, 5000);
        }
    };

    /**
     * Builds and posts the sync notification. checkApplicationPackage chooses between two
     * flavours. Within each, the difference key, whether SERVICE_URL contains MAVERICKS and the
     * bundle number select the title and the icons.
     */
    void handleNotificationCommand() {
        MLog.warn("Check if notification iscoming ");
        Intent intent;
        PendingIntent pendingIntent;
        NotificationChannel notificationChannel = null;
        String longDescription = context.getResources().getString(R.string.foreground_service_started);
        NotificationCompat.Builder builder;
        Bitmap icon;

        // Channels exist only from API 26. IMPORTANCE_LOW with a null sound keeps the repeated
        // posts silent, and the builder must name the same CHANNEL_ID.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            notificationChannel = new NotificationChannel(ApplicationConstantBase.CHANNEL_ID, ApplicationConstantBase.CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);

            notificationChannel.setSound(null, null);
            builder = new NotificationCompat.Builder(context, ApplicationConstantBase.CHANNEL_ID);
        }else {
            builder = new NotificationCompat.Builder(context);
        }

        if(ApplicationUtil.checkApplicationPackage(context)) {
            intent = new Intent(context, Home.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("fragmentname", "talbevel_syncsummary");
            // Request code 0 with flags 0 means an existing matching PendingIntent is returned
            // unchanged, keeping its original extras.
            pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);

            // For key 5 the title is chosen by the MAVERICKS URL test first, then bundle 3, then a
            // default; any other key uses notification_teacher. The icon block below repeats the
            // same three-way test, so the title and icon match.
            if(ApplicationUtil.checkApplicationDifferenceKey(context) == 5) {
                if(ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.MAVERICKS)){
                    builder.setContentTitle(context.getString(R.string.notification_teacher_mav));
                }else if(ApplicationUtil.checkApplicationBundle(context) == 3){
                    builder.setContentTitle(context.getString(R.string.live_sync_summary));
                }else
                    builder.setContentTitle(context.getString(R.string.notification_teacher_fes));
            }else
               builder.setContentTitle(context.getString(R.string.notification_teacher));

            builder.setContentText(longDescription);

            if(ApplicationUtil.checkApplicationDifferenceKey(context) == 5) {
                if (ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.MAVERICKS)) {
                    // From Lollipop a coloured drawable is the small icon and is also decoded as
                    // the large icon; earlier releases get only the white small icon.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        icon = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(),
                                R.drawable.mav_teach);
                        builder.setSmallIcon(R.drawable.mav_teach).setLargeIcon(icon);
                    }else
                        builder.setSmallIcon(R.drawable.mav_teach_white);

                }else if(ApplicationUtil.checkApplicationBundle(context) == 3){
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        icon = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(),
                                R.drawable.live_teach);
                        builder.setSmallIcon(R.drawable.live_teach).setLargeIcon(icon);
                    }else
                        builder.setSmallIcon(R.drawable.live_teach_white);

                }else {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        icon = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(),
                                R.drawable.teacher_kid_trans);
                        builder.setSmallIcon(R.drawable.teacher_kid_trans).setLargeIcon(icon);
                    } else
                        builder.setSmallIcon(R.drawable.teacher_white);
                }
            }else {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    icon = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(),
                            R.drawable.talbevel_teacher_notification);
                    builder.setSmallIcon(R.drawable.talbevel_teacher_notification).setLargeIcon(icon);
                } else
                    builder.setSmallIcon(R.drawable.talbevel_teacher_notification_white);
            }

            builder.setContentIntent(pendingIntent);
            // The channel is registered just before posting. Registering an existing channel ID
            // again does not create a duplicate, so it is safe to repeat on every rebuild.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                mNM.createNotificationChannel(notificationChannel);
            }
            // Posting under the fixed id 1212 replaces any notification with that id, including
            // the update notice.
            startForegroundCompat(1212, builder.build());


        }else {
            intent = new Intent(context, Home.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The action makes this intent differ from the first flavour's when PendingIntents are
            // matched.
            intent.setAction("com.display.summary");
            intent.putExtra("fragmentname", "talbevel_syncsummary");
            pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);

            // Key 4 chooses between MAVERICKS, bundle 2 and a default; key 3 chooses between
            // MAVERICKS and a default; any other key uses notification_student. The icons below
            // follow the same split.
            if(ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                if(ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.MAVERICKS)){
                    builder.setContentTitle(context.getString(R.string.notification_student_mav));
                }else if(ApplicationUtil.checkApplicationBundle(context) == 2){
                    builder.setContentTitle(context.getString(R.string.live_sync_summary));
                }else
                    builder.setContentTitle(context.getString(R.string.notification_student_fes));
            }
            else if(ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {

                if(ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.MAVERICKS)){
                    builder.setContentTitle(context.getString(R.string.notification_parent_mav));
                }else
                    builder.setContentTitle(context.getString(R.string.fes_parent_sync));
            }else {
                builder.setContentTitle(context.getString(R.string.notification_student));
            }

            builder.setContentText(longDescription);
            // Only this flavour is marked ongoing, so the user cannot swipe it away; the first
            // flavour can be dismissed.
            builder.setOngoing(true);


            if(ApplicationUtil.checkApplicationDifferenceKey(context) == 4) {
                if(ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.MAVERICKS)){
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        icon = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(),
                                R.drawable.mav_kids);
                        builder.setSmallIcon(R.drawable.mav_kids).setLargeIcon(icon);
                    }else
                        builder.setSmallIcon(R.drawable.mav_kids_white);

                }else if(ApplicationUtil.checkApplicationBundle(context) == 2){
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        icon = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(),
                                R.drawable.live_kid);
                        builder.setSmallIcon(R.drawable.live_kid).setLargeIcon(icon);
                    }else
                        builder.setSmallIcon(R.drawable.live_kid_white);

                }else {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        icon = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(),
                                R.drawable.kid_transparent);
                        builder.setSmallIcon(R.drawable.kid_transparent).setLargeIcon(icon);
                    } else
                        builder.setSmallIcon(R.drawable.kids_white);
                }
            }else if(ApplicationUtil.checkApplicationDifferenceKey(context) == 3) {
                if (ApplicationConstantBase.SERVICE_URL.contains(ApplicationConstantBase.MAVERICKS)) {

                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        icon = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(),
                                R.drawable.mav_parent);
                        builder.setSmallIcon(R.drawable.mav_parent).setLargeIcon(icon);
                    } else
                        builder.setSmallIcon(R.drawable.mav_parent_white);

                } else {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        icon = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(),
                                R.drawable.parents_transparent);
                        builder.setSmallIcon(R.drawable.parents_transparent).setLargeIcon(icon);
                    } else
                        builder.setSmallIcon(R.drawable.parent_white);
                }
            }else {


                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    icon = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(),
                            R.drawable.notification_transparant);
                    builder.setSmallIcon(R.drawable.notification_transparant).setLargeIcon(icon);
                } else
                    builder.setSmallIcon(R.drawable.notification);
            }
            builder.setContentIntent(pendingIntent);

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                mNM.createNotificationChannel(notificationChannel);
            }

            startForegroundCompat(1212, builder.build());
        }
    }

    /**
     * Only posts through NotificationManager.notify; posting again with the same id updates the
     * shown notification in place.
     */
    void startForegroundCompat(int id, Notification notification) {

        mNM.notify(id,notification);

    }


    /**
     * Cancelling an id that is not shown does nothing, so this is called on every idle pass. A
     * null manager is skipped, and failures are only logged.
     */
    void stopForegroundCompat(int id) {
        try {
            if (mNM != null) {
                mNM.cancel(id);
            }
        }catch (Exception e){
            ApplicationUtil.loggerInfo(e);
        }

    }


    /**
     * Compares the installed version code with a value read from the configuration table. When
     * that value is newer, shows the update notice at most once every 600 seconds and stores the
     * time it was shown.
     */
    private void checkForUpdateApkNotification() {

        int currentVerison = ApplicationUtil.getCurrentIntsallVersion(context);

        int apkVersion = 0;

        String selection = "key='apk_update_notification_lasttime'";
        ArrayList<ArrayList<String>> configurationInfos = ApplicationUtil.getInstance().fetchServiceTimestamp("configuration", context, selection);

        if(configurationInfos != null && configurationInfos.size() > 0) {
            // When several rows match, the third column of the last row wins.
            for (int i = 0; i < configurationInfos.size(); i++) {
                String value = configurationInfos.get(i).get(2);
                apkVersion = Integer.parseInt(value);
                printLog.d("apk available updated verison is----> ", value);
            }
        }

        // A result of 0 means no row was found, so nothing is shown.
        if(apkVersion != 0 && apkVersion > currentVerison)
        {
            try {
                String selectionLastTimestamp = "key='apk_update_notification_lasttime'";
                ArrayList<ArrayList<String>> configurationInfosTime = ApplicationUtil.getInstance().fetchServiceTimestamp("configuration", context, selectionLastTimestamp);

                String timelimit = "0";

                if(configurationInfosTime != null && configurationInfosTime.size() > 0) {
                    for (int i = 0; i < configurationInfosTime.size(); i++) {
                        String value = configurationInfosTime.get(i).get(2);
                        timelimit = value;
                        printLog.d("apk last notification shown timestamp----> ", timelimit);
                    }
                }
                // The default "0" stands for never shown. It parses to 0, and the check below then
                // always shows the notice.
                Long lasttimestamp = Long.parseLong(timelimit);

                // check notification time
                long timeLast = ApplicationUtil.getCurrentUnixTime();

                // Example: stored 1000 and now 1300 gives 300, under 600, so the notice is
                // skipped. Now 1700 gives 700, so it is shown and 1700 is stored.
                timeLast = timeLast - lasttimestamp;

                // show notification once in 10mintues
                if (timeLast < 600 && !timelimit.equals("0")) {
                    printLog.d("apk Notification method is already shown skip-----> ", "" + timelimit);

                }else{
                    printLog.d("update apk notification not shown yet---> ", "" + timeLast);

                    showNotificationOnUI();

                    ContentValues values1 = new ContentValues();
                    // Writes the current Unix time into the same row, so the next check measures
                    // from this showing.
                    values1.put("value",ApplicationUtil.getCurrentUnixTime());
                    ApplicationUtil.getInstance().updateDataInDB("configuration", values1, context,
                            selectionLastTimestamp, null);

                }

            }catch (Exception e){
                printLog.exception(e);
            }
        }
    }


    /**
     * Builds the update notice without a channel ID and posts it under id 1212, replacing the sync
     * notification. Tapping it opens Home with no extras.
     */
    private void showNotificationOnUI() {

        Intent intent;
        PendingIntent pendingIntent;
        String longDescription = context.getResources().getString(R.string.foreground_service_started_apk);
        intent = new Intent(context, Home.class);
        pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)

                .setContentTitle(context.getString(R.string.notification_update))

                .setContentText(longDescription);

        Bitmap icon;

        builder.setContentIntent(pendingIntent);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            icon = BitmapFactory.decodeResource(ApplicationUtil.getApplicatioContext().getResources(),
                    R.drawable.talbevel_teacher_notification);
            builder.setSmallIcon(R.drawable.talbevel_teacher_notification).setLargeIcon(icon);
        }else
            builder.setSmallIcon(R.drawable.talbevel_teacher_notification_white);

        startForegroundCompat(1212, builder.build());
    }

    /**
     * Returns true only when none of this app's active notifications has id 1212, so the caller
     * rebuilds only when it is missing. Below API 23 it returns true without checking.
     */
    private boolean isNotificationVisible() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (StatusBarNotification notification : mNM.getActiveNotifications()) {
                if (notification.getId() == 1212) {
                    return false;
                }
            }
        }
            return true;
    }

}
