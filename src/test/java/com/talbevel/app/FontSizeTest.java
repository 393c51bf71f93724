/*
 * Launches the app, changes the device's font scale while the first screen shows, and checks that
 * FontPreference then reports the large style and that the login link still shows.
 */
package com.talbevel.app;

import com.talbevel.app.views.FontPreference;
import com.talbevel.app.views.FontStyle;
import com.talbevel.run.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The app follows the font size the user picks in the device's settings while it is open. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FontSizeTest {

    @Test
    public void largerSystemFontGivesTheLargeStyle() throws Exception {
        AppDriver app = AppDriver.launch(1000);
        assertTrue(app.waitFor("Already registered? Log in", AppDriver.LIMIT));
        app.changeFontScale(1.3f);
        // The looper is paused in this mode, so this pause lets it run the configuration change
        // before the style is read.
        app.settle(200);
        assertEquals(FontStyle.Large, new FontPreference(app.top()).getFontStyle());
        assertTrue(app.texts().toString(), app.texts().contains("Already registered? Log in"));
    }
}
