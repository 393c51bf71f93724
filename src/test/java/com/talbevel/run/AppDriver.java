package com.talbevel.run;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the device's part for the runner and the tests, under Robolectric: starts the server replacement
 * (stubs/server), grants what the app asks for, launches the launcher activity and every activity and
 * service the app starts, runs the main looper with real time, and taps, types and reads the screen
 * (the shown dialog included).
 */
public class AppDriver {

    /** How long a test waits for what the app does (a screen, a row, a sync's end), whatever the machine's pace. */
    public static final long LIMIT = 180000;

    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    private int serviceStarts;
    /** The page each web view has been told it finished loading. */
    private final Map<WebView, String> loadedPages = new WeakHashMap<>();

    /** Starts the server replacement and the app's launcher activity, and lets the app run for a while. */
    public static AppDriver launch(long millis) throws Exception {
        StubServerProcess.start();
        Application context = RuntimeEnvironment.getApplication();
        // the user grants what the app asks for
        String[] asked = context.getPackageManager().getPackageInfo(context.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(context).grantPermissions(asked);
        AppDriver driver = new AppDriver();
        driver.start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        driver.settle(millis);
        return driver;
    }

    /** Launches the activity an intent names, the way the system would. */
    @SuppressWarnings("unchecked")
    private void start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        started.add(Robolectric.buildActivity(type, intent).setup());
    }

    /** Starts a service the app asked for, the way the system would. */
    @SuppressWarnings("unchecked")
    private void startService(Intent intent) throws ClassNotFoundException {
        Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
        Robolectric.buildService(type, intent).create().startCommand(0, ++serviceStarts);
    }

    /** Runs the main looper, its clock kept with real time, and what the app starts meanwhile. */
    public void settle(long millis) throws Exception {
        long start = System.currentTimeMillis();
        long last = start;
        while (last - start < millis) {
            Thread.sleep(50);
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
            frame(top().getWindow().getDecorView());
            Intent next;
            while ((next = shadowOf(top()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null) {
                    start(next);
                } else {
                    // what the system hands to another app (a page to the browser)
                    System.out.println("AppDriver: " + next.getAction() + " " + next.getData());
                }
            }
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                if (next.getComponent() != null) {
                    startService(next);
                }
            }
            finishPageLoads(top().getWindow().getDecorView());
        }
    }

    /** A web view's page finishes loading, as the device's browser engine reports it. */
    private void finishPageLoads(View view) {
        if (view instanceof WebView) {
            WebView web = (WebView) view;
            String url = shadowOf(web).getLastLoadedUrl();
            WebViewClient client = shadowOf(web).getWebViewClient();
            if (url != null && client != null && !url.equals(loadedPages.get(web))) {
                loadedPages.put(web, url);
                client.onPageFinished(web, url);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                finishPageLoads(group.getChildAt(i));
            }
        }
    }

    /**
     * A frame, as a device draws one: each shown view moves on what it scrolls as it draws (a drawer
     * sliding open, a pager turning to a tab).
     */
    private void frame(View view) {
        if (!view.isShown()) {
            return;
        }
        view.computeScroll();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                frame(group.getChildAt(i));
            }
        }
    }

    /** Settles until the screen shows the given text, for at most the given time; true when it does. */
    public boolean waitFor(String text, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!texts().contains(text)) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            settle(200);
        }
        return true;
    }

    /** The activity in front. */
    public Activity top() {
        return front().get();
    }

    private ActivityController<? extends Activity> front() {
        for (int i = started.size() - 1; i >= 0; i--) {
            Activity activity = started.get(i).get();
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return started.get(i);
            }
        }
        return started.get(started.size() - 1);
    }

    /** The user leaves the app (home button) and comes back to it from the recent apps. */
    public void leaveAndReturn() {
        front().pause().stop().restart().resume();
    }

    /** The screen goes off and on again (the power button) while the app is open. */
    public void screenOffAndOn() {
        Application context = RuntimeEnvironment.getApplication();
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        front().pause().stop();
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        front().restart().resume();
    }

    /** The user changes the device's font size in the system settings while the app is open. */
    public void changeFontScale(float scale) {
        RuntimeEnvironment.setFontScale(scale);
        Configuration configuration = new Configuration(top().getResources().getConfiguration());
        configuration.fontScale = scale;
        front().configurationChange(configuration);
    }

    public void tap(String idOrText) {
        View target = find(idOrText);
        if (target != null && !takesTap(target)) {
            // a label that takes no touch (a list's section title) is passed over for one that does
            View tappable = findText(root(), idOrText, true);
            target = tappable != null ? tappable : target;
        }
        if (target == null) {
            throw new IllegalArgumentException("no view " + idOrText + " on " + texts());
        }
        // as a touch does, the tap goes to the nearest view that takes clicks (a drawer's menu row), or to
        // the list the row belongs to
        while (!target.isClickable() && target.getParent() instanceof View) {
            if (target.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) target.getParent();
                int position = list.getPositionForView(target);
                list.performItemClick(target, position, list.getItemIdAtPosition(position));
                return;
            }
            target = (View) target.getParent();
        }
        target.performClick();
    }

    /**
     * A long press on a shown view (by id or text): it goes to the nearest view that takes long presses;
     * when that view does not consume it, lifting the finger clicks it, as on a device.
     */
    public void press(String idOrText) {
        View target = find(idOrText);
        if (target == null) {
            throw new IllegalArgumentException("no view " + idOrText + " on " + texts());
        }
        while (!target.isLongClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        if (!target.performLongClick()) {
            target.performClick();
        }
    }

    /** Picks an item of the shown toolbar's menu by its title, as a tap on it (or on the overflow, then on it) does. */
    public void menu(String title) {
        Toolbar toolbar = findToolbar(top().getWindow().getDecorView());
        Menu menu = toolbar == null ? null : toolbar.getMenu();
        for (int i = 0; menu != null && i < menu.size(); i++) {
            if (menu.getItem(i).isVisible() && title.equalsIgnoreCase(String.valueOf(menu.getItem(i).getTitle()))) {
                menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
                return;
            }
        }
        throw new IllegalArgumentException("no menu item " + title + " on " + texts());
    }

    private static Toolbar findToolbar(View view) {
        if (view instanceof Toolbar && view.isShown()) {
            return (Toolbar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Toolbar found = findToolbar(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void type(String id, String text) {
        View field = find(id);
        if (!(field instanceof EditText)) {
            throw new IllegalArgumentException("no field " + id + " on " + texts());
        }
        ((EditText) field).setText(text);
    }

    public void back() {
        top().onBackPressed();
    }

    private View root() {
        Dialog dialog = shownDialog();
        return dialog != null ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    /** The dialog on top: the last shown one that is still showing (one shown later may be closed already). */
    private static Dialog shownDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** A shown view by its id name, else the first shown TextView whose text is the given text. */
    public View find(String idOrText) {
        Activity activity = top();
        int id = activity.getResources().getIdentifier(idOrText, "id", activity.getPackageName());
        View root = root();
        if (id != 0) {
            View byId = root.findViewById(id);
            if (byId != null && byId.isShown()) {
                return byId;
            }
        }
        return findText(root, idOrText, false);
    }

    /** Whether a touch on the view reaches something that takes it (itself, a row of a list, or a parent). */
    private static boolean takesTap(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.isClickable() || v.getParent() instanceof AdapterView) {
                return true;
            }
        }
        return false;
    }

    private View findText(View view, String text, boolean tappable) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equalsIgnoreCase(((TextView) view).getText().toString().trim())
                && (!tappable || takesTap(view))) {
            return view;
        }
        // an icon without text, such as the toolbar's drawer button, by what it says to a screen reader
        if (!(view instanceof TextView) && view.getContentDescription() != null
                && text.equalsIgnoreCase(view.getContentDescription().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text, tappable);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown texts of the activity in front, then those of the shown dialog, if any. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        collect(top().getWindow().getDecorView(), texts);
        Dialog dialog = shownDialog();
        if (dialog != null) {
            texts.add("| dialog:");
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            } else if (view instanceof EditText && ((EditText) view).getHint() != null) {
                texts.add("[" + ((EditText) view).getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Writes a PNG of the activity in front. */
    public void screenshot(File png) throws IOException {
        View root = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
