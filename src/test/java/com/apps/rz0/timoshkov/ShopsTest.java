/*
 * Robolectric tests of a shop category screen, which is started from the intent a category button
 * on the main screen sends. They cover the shop list, the shop page that replaces the list inside
 * the same activity and up's return from it, recreation, stopping while the request is in flight,
 * and requests that fail or get a non-JSON answer. answered takes the progress view turning GONE
 * as the sign that the request has been handled.
 */
package com.apps.rz0.timoshkov;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.apps.rz0.timoshkov.shops.ShopsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ShopsTest extends AppHarness {

    /** The category screen that the button starts, not yet created. */
    private static ActivityController<ShopsActivity> categoryScreen(int button) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(button).performClick();
        // The started intent carries the category id and name, so this screen gets exactly what
        // the button sent.
        return Robolectric.buildActivity(ShopsActivity.class, startedIntent(ShopsActivity.class));
    }

    private static ActivityController<ShopsActivity> openCategory(int button) {
        ActivityController<ShopsActivity> controller = categoryScreen(button).setup();
        // The list view may not exist straight after setup, so the looper runs until it does; the
        // progress view must be gone by then.
        settle(() -> list(controller.get()) != null);
        assertTrue(answered(controller.get()));
        return controller;
    }

    private static boolean answered(ShopsActivity activity) {
        return activity.findViewById(R.id.progress).getVisibility() == View.GONE;
    }

    private static RecyclerView list(ShopsActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.category_recyclerView);
    }

    @Test
    public void categoryListsItsShops() throws Exception {
        server = startServer("stubs/data.json");
        ShopsActivity activity = openCategory(R.id.tech_button).get();
        // The toolbar title is the category name from the intent.
        assertEquals("Электроника", text(activity, R.id.toolbar_title));
        assertEquals(2, list(activity).getAdapter().getItemCount());
        View row = row(list(activity), 1);
        assertEquals("Связной угол", text(row, R.id.title_shop));
        assertEquals("Телефоны и аксессуары", text(row, R.id.short_description_shop));
        assertPictureShows(row.findViewById(R.id.picture_shop));

        clickNavigation(activity);
        // On the list, the up button finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moreOpensTheShopPageAndBackReturnsToTheList() throws Exception {
        server = startServer("stubs/data.json");
        ShopsActivity activity = openCategory(R.id.clothing_button).get();
        row(list(activity), 0).findViewById(R.id.more_shops).performClick();
        // The shop page is added inside the same activity, so its views turn up in that activity's
        // hierarchy.
        settle(() -> activity.findViewById(R.id.title_shop_full) != null);
        assertEquals("Шаг", text(activity, R.id.toolbar_title));
        assertEquals("Шаг", text(activity, R.id.title_shop_full));
        assertEquals("Обувь для всей семьи", text(activity, R.id.short_description_full));
        assertEquals("Зимняя и демисезонная обувь. Первый этаж.", text(activity, R.id.full_description));
        assertPictureShows(activity.findViewById(R.id.picture_shop_full));

        clickNavigation(activity);
        // Up from the shop page only removes the page: the activity stays, the title returns to
        // the category name and the list keeps its two rows.
        settle(() -> activity.findViewById(R.id.title_shop_full) == null);
        assertFalse(activity.isFinishing());
        assertEquals("Одежда, обувь", text(activity, R.id.toolbar_title));
        assertEquals(2, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void theShopPageAndTheListUnderItOutliveRecreation() throws Exception {
        server = startServer("stubs/data.json");
        ActivityController<ShopsActivity> controller = openCategory(R.id.clothing_button);
        row(list(controller.get()), 0).findViewById(R.id.more_shops).performClick();
        settle(() -> controller.get().findViewById(R.id.title_shop_full) != null);

        // Recreation must bring back both the shop page and, underneath it, the list that up
        // returns to.
        ShopsActivity activity = controller.recreate().get();
        settle(() -> answered(activity));
        assertEquals("Шаг", text(activity, R.id.title_shop_full));
        assertEquals("Шаг", text(activity, R.id.toolbar_title));

        clickNavigation(activity);
        settle(() -> activity.findViewById(R.id.title_shop_full) == null);
        assertEquals("Одежда, обувь", text(activity, R.id.toolbar_title));
        assertEquals(2, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void theListOfAnAnswerThatComesAfterLeavingIsThereOnReturn() throws Exception {
        server = startServer("stubs/data.json");
        // Home is pressed before the answer comes
        ActivityController<ShopsActivity> left = categoryScreen(R.id.clothing_button)
                .create().start().postCreate(null).resume();
        left.pause().saveInstanceState(new Bundle()).stop();
        settle(() -> answered(left.get()));
        // Restarting must show the list that the late answer filled.
        left.restart().resume();
        assertEquals(2, list(left.get()).getAdapter().getItemCount());
    }

    @Test
    public void failedRequestGivesAnEmptyList() throws Exception {
        // nothing answers
        ShopsActivity activity = openCategory(R.id.helth_button).get();
        assertEquals(0, list(activity).getAdapter().getItemCount());
        assertEquals("Красота", text(activity, R.id.toolbar_title));

        // the answer is not JSON
        server = startNonJsonServer();
        activity = openCategory(R.id.helth_button).get();
        assertEquals(0, list(activity).getAdapter().getItemCount());
        // The title comes from the intent, so it shows even when the request fails.
        assertEquals("Красота", text(activity, R.id.toolbar_title));
    }
}
