/*
 * Robolectric tests of the news screen against the stub server. Each test opens the main activity,
 * taps the news drawer row and waits for the list adapter, then checks the rows, the detail page
 * or the empty-state cap.
 */
package com.apps.rz0.timoshkov;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.apps.rz0.timoshkov.actions.ActionFullActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ActionsTest extends AppHarness {

    private static MainActivity openNews() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        clickDrawerRow(activity, "Акции и новости");
        // The test waits on the adapter rather than a fixed delay, so a slow answer still passes;
        // the progress view must be gone by then.
        settle(() -> list(activity).getAdapter() != null);
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
        return activity;
    }

    private static RecyclerView list(MainActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.action_recyclerView);
    }

    @Test
    public void newsAreListed() throws Exception {
        server = startServer("stubs/data.json");
        MainActivity activity = openNews();
        // The stub data holds three news items; row 1, the second, is scrolled into view by row
        // before its texts are read.
        assertEquals(3, list(activity).getAdapter().getItemCount());
        View row = row(list(activity), 1);
        assertEquals("Ёлка в атриуме", text(row, R.id.title_action));
        assertEquals("Каждые выходные в атриуме праздничная программа для детей.", text(row, R.id.text_action));
        assertEquals(View.GONE, activity.findViewById(R.id.actions_cap).getVisibility());
    }

    @Test
    public void moreOpensTheNewsItem() throws Exception {
        server = startServer("stubs/data.json");
        MainActivity activity = openNews();
        // Tapping the third row's more button must start the detail activity, which is then built
        // from that started intent.
        row(list(activity), 2).findViewById(R.id.more_action).performClick();
        ActionFullActivity page = startedActivity(ActionFullActivity.class);
        assertEquals("Новый магазин техники", text(page, R.id.title_action_full));
        assertEquals("На втором этаже открылся магазин электроники и бытовой техники.",
                text(page, R.id.text_action_full));
    }

    @Test
    public void noNewsOrAFailedRequestShowsTheCap() throws Exception {
        // This data file holds no news, so the list is empty but still gets an adapter.
        server = startServer("src/test/resources/sparse.json");
        MainActivity activity = openNews();
        assertEquals(0, list(activity).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.actions_cap).getVisibility());

        // Nulling the field keeps the After hook from stopping the server twice; the second open
        // then finds nothing listening and must show the same cap.
        server.stop(0);
        server = null;
        activity = openNews();
        assertEquals(0, list(activity).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.actions_cap).getVisibility());
    }
}
