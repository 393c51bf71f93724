package com.talbevel.run;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The start command: runs the app under Robolectric as a device would (AppDriver). Steps come from
 * -Dsteps="tap:Log In;type:login_user=jo;back;wait:2000" or from the file named by -DstepsFile (one step
 * a line). After each step it prints the visible texts and writes a PNG screenshot to target/run/step-N.png.
 * Steps: tap:ID_OR_TEXT, press:ID_OR_TEXT (long press), menu:TITLE (toolbar menu item), type:ID=TEXT, back,
 * leave (the user leaves the app and comes back to it), wait[:MS].
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {

    @Test
    public void run() throws Exception {
        List<String> steps = new ArrayList<>();
        String inline = System.getProperty("steps", "");
        if (!inline.isEmpty()) {
            steps.addAll(Arrays.asList(inline.split(";")));
        }
        String file = System.getProperty("stepsFile", "");
        if (!file.isEmpty()) {
            steps.addAll(Files.readAllLines(new File(file).toPath(), StandardCharsets.UTF_8));
        }
        File out = new File(System.getProperty("runDir", "target/run"));
        out.mkdirs();
        AppDriver app = AppDriver.launch(1000);
        report(app, 0, "start", out);
        int n = 1;
        for (String step : steps) {
            step = step.trim();
            if (step.isEmpty() || step.startsWith("#")) {
                continue;
            }
            String verb = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
            String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
            switch (verb) {
                case "tap":
                    app.tap(arg);
                    break;
                case "press":
                    app.press(arg);
                    break;
                case "menu":
                    app.menu(arg);
                    break;
                case "type":
                    String[] kv = arg.split("=", 2);
                    app.type(kv[0], kv.length > 1 ? kv[1] : "");
                    break;
                case "back":
                    app.back();
                    break;
                case "leave":
                    app.leaveAndReturn();
                    break;
                case "wait":
                    app.settle(arg.isEmpty() ? 1000 : Long.parseLong(arg));
                    break;
                default:
                    throw new IllegalArgumentException("unknown step " + step);
            }
            app.settle(500);
            report(app, n++, step, out);
        }
    }

    private void report(AppDriver app, int n, String step, File out) throws Exception {
        System.out.println("== step " + n + " (" + step + ") " + app.top().getClass().getSimpleName() + ": " + app.texts());
        app.screenshot(new File(out, "step-" + n + ".png"));
    }
}
