/*
 * Robolectric tests of the cinema screen with the stub server. They cover two poster strips for
 * today's and later movies, the movie page with its seances, the ticket, call and site buttons,
 * and the caps shown when a strip is empty. openCinema waits on the later strip's adapter as the
 * sign that the answer has been handled.
 */
package com.apps.rz0.timoshkov;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.apps.rz0.timoshkov.cinema_club.AboutCinemaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CinemaTest extends AppHarness {

    /**
     * The ticket page that both buy buttons, on the cinema screen and on the movie page, must
     * open.
     */
    private static final String TICKETS =
            "http://m.kassa.rambler.ru/place/14177?geoplaceid=2558&widgetid=YOUR_WIDGET_ID";

    private static MainActivity openCinema() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        clickDrawerRow(activity, "Cinema Club");
        settle(() -> strip(activity, R.id.future_recyclerView).getAdapter() != null);
        return activity;
    }

    private static RecyclerView strip(MainActivity activity, int id) {
        return (RecyclerView) activity.findViewById(id);
    }

    private static void assertShown(View root, int id, boolean shown) {
        // A hidden cap must be GONE, not merely INVISIBLE.
        assertEquals(shown ? View.VISIBLE : View.GONE, root.findViewById(id).getVisibility());
    }

    private static void assertOpensWebPage(View button, String url) {
        button.performClick();
        assertEquals(url, startedIntent(WebActivity.class).getStringExtra("web_url"));
    }

    private static void assertDials(View button) {
        button.performClick();
        // A call intent names no activity class, so it is read straight from the queue and checked
        // by its action and number.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, intent.getAction());
        assertEquals("tel:85550100000", intent.getDataString());
    }

    @Test
    public void todayAndLaterMoviesFillTheirStrips() throws Exception {
        server = startServer("stubs/data.json");
        MainActivity activity = openCinema();
        assertEquals(2, strip(activity, R.id.cinema_recyclerView).getAdapter().getItemCount());
        assertEquals(2, strip(activity, R.id.future_recyclerView).getAdapter().getItemCount());
        assertPictureShows(row(strip(activity, R.id.future_recyclerView), 1));
        assertShown(activity.getWindow().getDecorView(), R.id.now_cinema_cap, false);
        assertShown(activity.getWindow().getDecorView(), R.id.future_cinema_cap, false);
    }

    @Test
    public void posterOpensTheMoviePageWithItsSeances() throws Exception {
        server = startServer("stubs/data.json");
        MainActivity activity = openCinema();
        // Tapping a poster in the today strip must start the movie page for that film.
        row(strip(activity, R.id.cinema_recyclerView), 0).performClick();
        AboutCinemaActivity page = startedActivity(AboutCinemaActivity.class);
        assertEquals("Снежная буря", text(page, R.id.toolbar_title));

        RecyclerView times = (RecyclerView) page.findViewById(R.id.times_recyclerView);
        // The times list is a header row, holding the poster and buttons, followed by three date
        // rows.
        assertEquals(4, times.getAdapter().getItemCount());
        assertPictureShows(row(times, 0).findViewById(R.id.item_poster));
        assertEquals("Сегодня", text(row(times, 1), R.id.date_item));
        // Each date row lists all its times in one text view, each followed by a newline: three on
        // the first date and one on the last.
        assertEquals("10:00\n14:30\n19:00\n", text(row(times, 1), R.id.time_item));
        assertEquals("Послезавтра", text(row(times, 3), R.id.date_item));
        assertEquals("18:40\n", text(row(times, 3), R.id.time_item));

        clickNavigation(page);
        // The up button finishes the movie page instead of starting another screen.
        assertTrue(page.isFinishing());
    }

    @Test
    public void ticketsCallAndSite() throws Exception {
        server = startServer("stubs/data.json");
        MainActivity activity = openCinema();
        assertOpensWebPage(activity.findViewById(R.id.buy_tickets_button), TICKETS);
        assertDials(activity.findViewById(R.id.call_button));
        // Each button's intent is consumed before the next tap, since startedIntent takes only the
        // next started activity.
        assertOpensWebPage(activity.findViewById(R.id.site_button), "http://www.cinema-site.example/");

        row(strip(activity, R.id.cinema_recyclerView), 1).performClick();
        AboutCinemaActivity page = startedActivity(AboutCinemaActivity.class);
        // On the movie page the ticket and call buttons sit in the header row, position 0 of the
        // times list.
        View header = row((RecyclerView) page.findViewById(R.id.times_recyclerView), 0);
        assertOpensWebPage(header.findViewById(R.id.buy_tickets_button), TICKETS);
        assertDials(header.findViewById(R.id.call_button));
    }

    @Test
    public void anEmptyStripShowsItsCapAndAFailedRequestOrNonJsonAnswerBoth() throws Exception {
        // the one movie is flagged 2: not today
        server = startServer("src/test/resources/sparse.json");
        MainActivity activity = openCinema();
        assertEquals(0, strip(activity, R.id.cinema_recyclerView).getAdapter().getItemCount());
        // With its one movie in the later strip, only the today cap shows.
        assertEquals(1, strip(activity, R.id.future_recyclerView).getAdapter().getItemCount());
        assertShown(activity.getWindow().getDecorView(), R.id.now_cinema_cap, true);
        assertShown(activity.getWindow().getDecorView(), R.id.future_cinema_cap, false);

        // Nothing listens once the server stops, so the request fails, both strips are empty and
        // both caps must show.
        server.stop(0);
        server = null;
        activity = openCinema();
        assertEquals(0, strip(activity, R.id.future_recyclerView).getAdapter().getItemCount());
        assertShown(activity.getWindow().getDecorView(), R.id.now_cinema_cap, true);
        assertShown(activity.getWindow().getDecorView(), R.id.future_cinema_cap, true);

        // An answer that is not JSON must end the same way as a failed request.
        server = startNonJsonServer();
        activity = openCinema();
        assertEquals(0, strip(activity, R.id.future_recyclerView).getAdapter().getItemCount());
        assertShown(activity.getWindow().getDecorView(), R.id.future_cinema_cap, true);
    }
}
