/*
 * Shared Robolectric helpers: they start a stub server, pump the main looper until a condition
 * holds, tap drawer rows and the toolbar button, fetch started activities and read texts. Tests
 * extend the class for the server field and its After hook, and AppLauncher calls the static
 * helpers directly. The tap helpers end by idling the looper, so work a click posted has run
 * before the caller asserts.
 */
package com.apps.rz0.timoshkov;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the tests and the launcher share: the stub server, waiting for answers, taps. */
public abstract class AppHarness {

    /** The server that a test started, stopped after it. */
    protected HttpServer server;

    @After
    public void stopServer() {
        // Tests that stop their server part-way set the field to null so that it is not stopped
        // again here.
        if (server != null) server.stop(0);
    }

    public static HttpServer startServer(String dataFile) throws Exception {
        return StubServer.start(Paths.get(dataFile));
    }

    /** A server on 127.0.0.1:80 that answers every request with a page that is not JSON. */
    public static HttpServer startNonJsonServer() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", exchange -> {
            // Gson cannot parse this HTML body, which is how the tests' non-JSON cases reach the
            // app's failure path.
            byte[] page = "<html>busy</html>".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
        return server;
    }

    /** Runs the main looper, with the clock, until done holds or ten seconds have passed. */
    public static void settle(BooleanSupplier done) {
        // The deadline is wall-clock time: a condition that never holds costs ten seconds and then
        // returns quietly, so callers assert after settling to turn that into a failure.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each round moves Robolectric's clock 50 ms and runs whatever falls due, then sleeps
            // 10 ms of real time so that HTTP answers can come in from other threads.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Clicks the drawer row with the given label, as a touch on it would. */
    public static void clickDrawerRow(Activity activity, String label) {
        ListView list = (ListView) activity.findViewById(R.id.left_draw);
        // Only rows laid out as children are searched, so the label must be on screen; the header
        // row has no text_drawer_item view, hence the null check.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(R.id.text_drawer_item);
            if (text != null && label.contentEquals(text.getText())) {
                // The child index is passed as both the position and the id of the click.
                list.performItemClick(list.getChildAt(i), i, i);
            }
        }
        // Runs the work the click posted to the main looper before the caller looks.
        shadowOf(getMainLooper()).idle();
    }

    /** Clicks the toolbar's navigation button: the home, up or drawer button. */
    public static void clickNavigation(Activity activity) {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // Any image button in the toolbar is clicked, and that is taken to be the navigation
            // button.
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        shadowOf(getMainLooper()).idle();
    }

    /** The intent of the next activity that the app started, which must be of the given class. */
    public static Intent startedIntent(Class<?> type) {
        // Taking the intent removes it from Robolectric's queue, so each started activity can be
        // checked once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The next activity that the app started, which must be of the given class, set up. */
    public static <T extends Activity> T startedActivity(Class<T> type) {
        return Robolectric.buildActivity(type, startedIntent(type)).setup().get();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Waits for the picture that the image view loads. */
    public static void assertPictureShows(View view) {
        // Pictures arrive over HTTP, so the looper is pumped until a drawable is set; the assert
        // fails if ten seconds were not enough.
        settle(() -> ((ImageView) view).getDrawable() != null);
        assertNotNull(((ImageView) view).getDrawable());
    }

    /** The view of a list row, scrolled to and laid out. */
    public static View row(RecyclerView list, int position) {
        // Scrolling only requests a layout, and the view holder exists once the looper has run it;
        // the position must lie within the adapter's count, or the last line throws.
        list.scrollToPosition(position);
        settle(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
