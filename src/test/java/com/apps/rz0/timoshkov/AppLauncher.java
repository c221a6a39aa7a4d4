/*
 * Drives the app from the command line: it starts the stub server, launches the main activity and
 * replays the taps property one tap at a time. The screens deque follows the activity stack,
 * because tap pushes each activity the app starts and pops the one that finishes, and show always
 * reports the top of it. Settling draws a frame on each round, so screenshots and drawer motion
 * come from the same loop.
 */
package com.apps.rz0.timoshkov;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android's launcher would, under Robolectric, with the stub server of stubs/
 * answering its requests. After the start, and after each tap of -Dtaps (separated by ";"), it
 * prints the texts on screen and saves the screen as target/screen-N.png. A tap names a text on
 * screen or a view id, "#N" after it for the Nth of several, "nav" (the toolbar's button), "down"
 * (scrolls) or "back". Not a test: the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppLauncher {

    /**
     * The top is the activity on screen; an empty deque means the app has closed.
     */
    private final Deque<Activity> screens = new ArrayDeque<>();

    @Test
    public void start() throws Exception {
        // The stub.data property picks another data file, such as the sparse one the tests use.
        HttpServer server = AppHarness.startServer(System.getProperty("stub.data", "stubs/data.json"));
        try {
            screens.push(Robolectric.buildActivity(MainActivity.class).setup().get());
            show(0);
            int n = 0;
            // An unset property splits into one empty string, and blank entries are skipped, so
            // screens are numbered by real taps only: taps a;;b give shots 0, 1 and 2.
            for (String tap : System.getProperty("taps", "").split(";")) {
                if (!tap.trim().isEmpty()) {
                    tap(tap.trim());
                    if (screens.isEmpty()) {
                        System.out.println("== the app has closed");
                        return;
                    }
                    show(++n);
                }
            }
        } finally {
            server.stop(0);
        }
    }

    private static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog counts only while it is showing, so a dismissed welcome dialog no
        // longer takes taps or appears in screenshots.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private void tap(String name) throws Exception {
        Activity top = screens.peek();
        if (name.equals("back")) {
            // The activity may finish itself here; the check after settling then pops it.
            top.onBackPressed();
        } else if (name.equals("nav")) {
            AppHarness.clickNavigation(top);
        } else if (name.equals("down")) {
            View list = scrollable(top.getWindow().getDecorView());
            // Scrolls the first scrollable view by two thirds of its height, so a view 600 pixels
            // tall moves 400 pixels down.
            list.scrollBy(0, list.getHeight() * 2 / 3);
        } else {
            // "name#N" taps the Nth of several views of that name
            String[] parts = name.split("#");
            // For example Shops#2 gives index 1, the second match; a name with no suffix takes the
            // first match.
            int index = parts.length > 1 ? Integer.parseInt(parts[1]) - 1 : 0;
            // A showing dialog covers the activity, so its window is searched instead.
            View root = dialog() != null ? dialog().getWindow().getDecorView() : top.getWindow().getDecorView();
            List<View> found = new ArrayList<>();
            // getIdentifier returns 0 when no id has this name, and find then matches by text
            // alone.
            find(root, parts[0], root.getResources().getIdentifier(parts[0], "id", top.getPackageName()), found);
            if (found.size() <= index) {
                throw new IllegalArgumentException("nothing on screen is called " + name);
            }
            click(found.get(index));
        }
        settle();
        if (top.isFinishing()) {
            screens.pop();
        }
        // Only an explicit intent names a class that can be built and pushed; an implicit one,
        // such as a dial intent, is printed because nothing here can show it.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screens.push(Robolectric.buildActivity(type, next).setup().get());
        } else if (next != null) {
            System.out.println("started " + next.getAction() + " " + next.getDataString());
        }
    }

    private static boolean onScreen(View view) {
        // isShown requires every ancestor to be visible, and the visible-rect test drops views
        // that are clipped or scrolled fully out of the window.
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    private static void find(View view, String text, int id, List<View> found) {
        // A view that is not on screen prunes its whole subtree, so matches come only from what a
        // user could see, in depth-first order, and that order sets what #N counts.
        if (!onScreen(view)) {
            return;
        }
        if ((id != 0 && view.getId() == id)
                || (view instanceof TextView && text.contentEquals(((TextView) view).getText()))) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            find(((ViewGroup) view).getChildAt(i), text, id, found);
        }
    }

    private static View scrollable(View view) {
        // The search is depth-first, so the outermost visible view that can still scroll down
        // wins; null comes back when none can.
        if (onScreen(view) && view.canScrollVertically(1)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = scrollable(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks the view, or the list row or clickable view that holds it, as a touch would. */
    private static void click(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            // The list check comes before isClickable, so a row view gets its item click even when
            // the row itself is clickable.
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            // Walking up from a text lets a tap on a label reach the button or row that holds it;
            // if nothing up to the root is clickable, the tap does nothing.
            if (v.isClickable()) {
                v.performClick();
                return;
            }
        }
    }

    /** Runs the app a while; drawing each frame also moves the drawer, as frames do. */
    private void settle() throws InterruptedException {
        // Sixty rounds move the app clock three seconds (60 × 50 ms) and sleep at least 0.6 s of
        // real time while network threads work.
        for (int i = 0; i < 60; i++) {
            screenshot();
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    private Bitmap screenshot() {
        View decor = screens.peek().getWindow().getDecorView();
        // The bitmap takes the decor's laid-out size, which the w360dp-h640dp qualifier fixes.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (dialog() != null) {
            View window = dialog().getWindow().getDecorView();
            // A showing dialog is drawn over a darkening wash and centred: a decor 1080 wide with
            // a dialog 900 wide shifts it 90 pixels.
            canvas.drawColor(0x99000000);
            canvas.translate((decor.getWidth() - window.getWidth()) / 2f, (decor.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        return bitmap;
    }

    /** Drops views that stay drawn after a fragment's exit animation stopped without its end. */
    private static void clearDisappearing(View view) {
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).clearDisappearingChildren();
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clearDisappearing(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void printTexts(View view) {
        // Web pages hold no text views, so their address is printed instead, and this happens
        // before the on-screen check.
        if (view instanceof WebView && view.isShown()) {
            System.out.println("  [web page " + ((WebView) view).getUrl() + "]");
        }
        if (!onScreen(view)) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Line breaks become bars so that each view prints on one line, as with the multi-line
            // seance times.
            System.out.println("  " + ((TextView) view).getText().toString().trim().replace("\n", " | "));
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null && view.getId() != View.NO_ID) {
            System.out.println("  [image " + view.getResources().getResourceEntryName(view.getId()) + "]");
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            printTexts(((ViewGroup) view).getChildAt(i));
        }
    }

    private void show(int n) throws Exception {
        settle();
        // Leftover views of a replaced fragment would otherwise be printed and drawn over the new
        // screen.
        clearDisappearing(screens.peek().getWindow().getDecorView());
        String file = "target/screen-" + n + ".png";
        System.out.println("== screen " + n + ": " + screens.peek().getClass().getSimpleName() + " (" + file + ")");
        printTexts(screens.peek().getWindow().getDecorView());
        if (dialog() != null) {
            System.out.println(" dialog:");
            printTexts(dialog().getWindow().getDecorView());
        }
        // The target folder must already exist, because FileOutputStream does not create it.
        try (FileOutputStream out = new FileOutputStream(file)) {
            screenshot().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
