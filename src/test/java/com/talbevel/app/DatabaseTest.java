package com.talbevel.app;

import android.content.ContentValues;
import android.content.Context;

import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.util.ApplicationUtil;
import com.talbevel.run.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The database the screens and the syncs share: a sync's save under way in its transaction (as saveAttendance
 * runs) while the database is prepared again (Home closing, the notification service starting) ends as it
 * began, and the saves made meanwhile and after it are kept (the terms' agreement was lost so).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DatabaseTest {

    @Test
    public void aSaveUnderWayWhileTheDatabaseIsPreparedAgainIsKept() throws Exception {
        AppDriver app = AppDriver.launch(1000);
        assertTrue(app.waitFor("Already registered? Log in", AppDriver.LIMIT));
        Context context = app.top();
        DBAdapter adapter = DBAdapter.getDBAdapterInstance(context);
        DBAdapter.databaseWriteOnly.beginTransaction();
        adapter.createDataBase(context);
        DBAdapter.openReadableDB();
        DBAdapter.openWritableDB();
        assertEquals(1, store(context, "tts_language", "en"));
        DBAdapter.databaseWriteOnly.setTransactionSuccessful();
        DBAdapter.databaseWriteOnly.endTransaction();
        assertEquals(1, store(context, "is_terms_and_condition_accepted", "1"));
        assertEquals("en", LoginTest.rows(app, "select value from configuration where key='tts_language'").get(0).get(0));
    }

    private static int store(Context context, String key, String value) {
        ContentValues values = new ContentValues();
        values.put("value", value);
        return ApplicationUtil.getInstance().updateDataInDB("configuration", values, context, " key='" + key + "'", null);
    }
}
