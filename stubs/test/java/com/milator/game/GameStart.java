// Stand-in for the device's host: starts MainActivity under Robolectric (the game shows in a
// window, see ShadowAndroidApplication) and runs until the window is closed. Each Android dialog the
// game opens is printed with its title, message and buttons; typing a button's label answers it.
// Each activity the game starts (a store or web page) is printed with its action and data.
// Run by `mvn -q -B test-compile exec:exec` (README), not by surefire.
package com.milator.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

@RunWith(RobolectricTestRunner.class)
public class GameStart {

    @Test
    public void start() {
        final BlockingQueue<String> typed = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            try {
                for (String line; (line = in.readLine()) != null; ) typed.add(line);
            } catch (IOException e) {
                // no more typing
            }
        }, "stdin");
        reader.setDaemon(true);
        reader.start();

        GameHarness.launch();
        AlertDialog shown = null;
        while (GameHarness.running()) {
            GameHarness.idle(20);
            AlertDialog dialog = GameHarness.dialog();
            if (dialog != null && dialog != shown) {
                StringBuilder text = new StringBuilder("\n[dialog] " + shadowOf(dialog).getTitle() + "\n" + shadowOf(dialog).getMessage() + "\n");
                for (Button button : GameHarness.buttons(dialog)) text.append("[").append(button.getText()).append("] ");
                System.out.println(text.append("\nType a button's label: "));
            }
            shown = dialog;
            for (Intent opened; (opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                System.out.println("[opens] " + opened.getAction() + " " + opened.getDataString());
            }
            String line = typed.poll();
            if (line != null && dialog != null && !GameHarness.click(dialog, line)) System.out.println("No button \"" + line.trim() + "\"");
        }
        if (ShadowAndroidApplication.failure != null) throw new AssertionError(ShadowAndroidApplication.failure);
    }
}
