package com.milator.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.evratro.support.gdx.base.Scene;
import com.evratro.support.gdx.base.SceneRunner;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

/**
 * Starts MainActivity as the start (GameStart) does and drives the game; for Robolectric tests
 * (call stop() in @After). Every wait idles the main looper (its clock follows real time), gives
 * up after 60 s and fails at once if the game thread ended.
 * start(): MainActivity built (setup) and GameApp.create run; a test's first start is a new install
 * (no saved data.bin); launch(): the same without that (the start's way); app(): the GameApp;
 * scene(): the runner's current scene; waitForScene(C.class): waits until it is a C and returns it;
 * call(Callable) / run(Runnable): on the game thread (between frames), rethrowing its failure;
 * waitUntil(cond, what); idle(ms); find(group, C.class) / findAll(...): actors of a class under a
 * group; tap(actor): touch down and up at its centre through the input processor (as a finger);
 * key(keycode), e.g. Input.Keys.BACK; dialog(): the topmost showing Android AlertDialog or null;
 * waitForDialog(); buttons(dialog); click(dialog, label); running(); stop(): closes the window.
 */
public final class GameHarness {
    static final long TIMEOUT = 60000;

    public static MainActivity activity;
    private static Object install;

    public static MainActivity start() {
        if (install != RuntimeEnvironment.getApplication()) {
            install = RuntimeEnvironment.getApplication();
            new File("data.bin").delete();
        }
        return launch();
    }

    public static MainActivity launch() {
        Gdx.app = null;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> Gdx.app != null, "the window");
        run(() -> { });
        return activity;
    }

    public static GameApp app() {
        return (GameApp) Gdx.app.getApplicationListener();
    }

    public static Scene scene() {
        return call(() -> {
            Field current = SceneRunner.class.getDeclaredField("currentScene");
            current.setAccessible(true);
            return (Scene) current.get(app());
        });
    }

    public static <T extends Scene> T waitForScene(final Class<T> type) {
        waitUntil(() -> type.isInstance(scene()), type.getSimpleName());
        return type.cast(scene());
    }

    @SuppressWarnings("unchecked")
    public static <T> T call(final Callable<T> task) {
        final Object[] result = new Object[2];
        if (Thread.currentThread() == ShadowAndroidApplication.thread) {
            try {
                return task.call();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        final CountDownLatch done = new CountDownLatch(1);
        Gdx.app.postRunnable(() -> {
            try {
                result[0] = task.call();
            } catch (Throwable t) {
                result[1] = t;
            }
            done.countDown();
        });
        waitUntil(() -> done.getCount() == 0, "the game thread");
        if (result[1] instanceof RuntimeException) throw (RuntimeException) result[1];
        if (result[1] instanceof Error) throw (Error) result[1];
        if (result[1] != null) throw new RuntimeException((Throwable) result[1]);
        return (T) result[0];
    }

    public static void run(final Runnable task) {
        call(() -> {
            task.run();
            return null;
        });
    }

    public static void waitUntil(BooleanSupplier condition, String what) {
        long end = System.currentTimeMillis() + TIMEOUT;
        while (!condition.getAsBoolean()) {
            if (!running()) throw new AssertionError("the game ended while waiting for " + what, ShadowAndroidApplication.failure);
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            idle(10);
        }
    }

    public static void idle(long millis) {
        long step = Math.min(millis, 10);
        for (long t = 0; t < millis; t += step) {
            try {
                Thread.sleep(step);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T> T find(Group root, Class<T> type) {
        List<T> all = findAll(root, type);
        return all.isEmpty() ? null : all.get(0);
    }

    public static <T> List<T> findAll(final Group root, final Class<T> type) {
        return call(() -> {
            List<T> found = new ArrayList<>();
            collect(root, type, found);
            return found;
        });
    }

    private static <T> void collect(Group group, Class<T> type, List<T> found) {
        for (Actor child : group.getChildren()) {
            if (type.isInstance(child)) found.add(type.cast(child));
            if (child instanceof Group) collect((Group) child, type, found);
        }
    }

    /** Returns whether the touch down was handled. */
    public static boolean tap(final Actor actor) {
        return call(() -> {
            Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
            actor.getStage().stageToScreenCoordinates(at);
            InputProcessor input = Gdx.input.getInputProcessor();
            if (input == null) return false;
            boolean handled = input.touchDown((int) at.x, (int) at.y, 0, Input.Buttons.LEFT);
            input.touchUp((int) at.x, (int) at.y, 0, Input.Buttons.LEFT);
            return handled;
        });
    }

    public static void key(final int keycode) {
        run(() -> {
            InputProcessor input = Gdx.input.getInputProcessor();
            input.keyDown(keycode);
            input.keyUp(keycode);
        });
        idle(0);
    }

    public static AlertDialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof AlertDialog && shown.get(i).isShowing()) return (AlertDialog) shown.get(i);
        }
        return null;
    }

    public static AlertDialog waitForDialog() {
        waitUntil(() -> dialog() != null, "a dialog");
        return dialog();
    }

    /** The visible buttons: positive, negative, neutral. */
    public static List<Button> buttons(AlertDialog dialog) {
        List<Button> buttons = new ArrayList<>();
        for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
            Button button = dialog.getButton(which);
            if (button != null && button.getVisibility() == View.VISIBLE) buttons.add(button);
        }
        return buttons;
    }

    /** Clicks the button with that label (in any case); false if there is none. */
    public static boolean click(AlertDialog dialog, String label) {
        for (Button button : buttons(dialog)) {
            if (button.getText().toString().equalsIgnoreCase(label.trim())) {
                button.performClick();
                idle(0);
                return true;
            }
        }
        return false;
    }

    public static boolean running() {
        Thread thread = ShadowAndroidApplication.thread;
        return thread != null && thread.isAlive();
    }

    public static void stop() {
        if (!running()) return;
        Gdx.app.exit();
        long end = System.currentTimeMillis() + TIMEOUT;
        while (running() && System.currentTimeMillis() < end) idle(10);
    }
}
