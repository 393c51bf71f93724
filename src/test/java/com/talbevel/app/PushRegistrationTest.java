/*
 * Logs in, listens on the shared SyncEventManager for succeeded workers named
 * SUBSCRIBE_DEVICE_GCM, clears the registered flag and relaunches the app. The test then polls
 * until the listener has recorded such a worker's URL. It checks that this URL carries the
 * parent's userID 4 and that the flag was set again. The listener is subscribed and the flag is
 * cleared before the launch, so the registration can't run unseen or be skipped as already done.
 */
package com.talbevel.app;

import com.talbevel.app.sync.interfaces.ISyncWorkerService;
import com.talbevel.app.sync.interfaces.ISyncWorkerSubscriber;
import com.talbevel.app.sync.syncmanager.SyncEventManager;
import com.talbevel.app.util.ApplicationConstantBase;
import com.talbevel.run.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * When the parent app starts with Play services there (the stand-in says so), the splash starts
 * RegistrationIntentService, which subscribes this device for push messages with the server under the
 * logged-in parent.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PushRegistrationTest {

    @Test
    public void theNextStartRegistersTheDeviceForTheParent() throws Exception {
        AppDriver app = LoginTest.logIn();
        app.tap("checkbox");
        app.tap("Accept");
        assertTrue(app.waitFor("Dashboard", AppDriver.LIMIT));

        // The sync callbacks write this list while the polling loop reads it.
        List<String> registered = new CopyOnWriteArrayList<>();
        SyncEventManager.getSyncEventManagerInstance().subscribeToSyncWorkerEvent(new ISyncWorkerSubscriber() {
            public void startWorker(ISyncWorkerService worker, boolean isPrior) {
            }

            public void workerSucceed(ISyncWorkerService worker) {
                if (ApplicationConstantBase.SUBSCRIBE_DEVICE_GCM.equals(worker.getWorkerServiceName())) {
                    registered.add(worker.getWorkerServiceURL());
                }
            }

            public void workerFailed(ISyncWorkerService worker) {
            }
        });
        ApplicationConstantBase.GCM_DEVICE_REGISTERED_FLAG = false;
        // the app is started again from the launcher
        AppDriver again = AppDriver.launch(1000);
        long end = System.currentTimeMillis() + AppDriver.LIMIT;
        while (registered.isEmpty() && System.currentTimeMillis() < end) {
            again.settle(200);
        }
        // Exactly one subscribe call is allowed; a repeated registration on relaunch fails here.
        assertEquals(registered.toString(), 1, registered.size());
        assertTrue(registered.get(0), registered.get(0).contains("&userID=4&"));
        assertTrue(ApplicationConstantBase.GCM_DEVICE_REGISTERED_FLAG);
    }
}
