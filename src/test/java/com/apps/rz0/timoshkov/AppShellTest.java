/*
 * Tests the app's frame without network answers: the start screen, the drawer that swaps fragments
 * in one container, the web page activity and the intents sent by the category buttons.
 * Robolectric builds each activity synchronously, and started activities are read back from the
 * application's queue of started intents.
 */
package com.apps.rz0.timoshkov;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.TextView;

import com.apps.rz0.timoshkov.actions.ActionsFragment;
import com.apps.rz0.timoshkov.cinema_club.CinemaFragment;
import com.apps.rz0.timoshkov.shops.ShopsActivity;
import com.apps.rz0.timoshkov.shops.ShopsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppShellTest extends AppHarness {

    /**
     * The main activity shows its welcome dialog at start, so tests that do not check the dialog
     * dismiss it first.
     */
    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowDialog.getLatestDialog().dismiss();
        return activity;
    }

    /**
     * Tests compare the fragment held in main_tabhost with the screen class they expect.
     */
    private static Object shownFragment(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_tabhost);
    }

    @Test
    public void startShowsShopsTheDrawerAndTheWelcomeDialog() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Магазины", text(activity, R.id.toolbar_title));
        assertTrue(shownFragment(activity) instanceof ShopsFragment);

        ListView drawer = (ListView) activity.findViewById(R.id.left_draw);
        // Child 0 is the disabled menu header and the four screen rows follow it, so label i is on
        // child i + 1.
        assertEquals("Меню", text(drawer.getChildAt(0), R.id.text_title_drawer_item));
        String[] rows = {"Магазины", "Cinema Club", "Акции и новости", "О ТРЦ"};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i], text(drawer.getChildAt(i + 1), R.id.text_drawer_item));
        }
        assertFalse(drawer.getAdapter().isEnabled(0));
        assertTrue(drawer.isItemChecked(1));
        // The checked row is told apart by its text colour: at start the shops row has the pressed
        // colour and the cinema row does not.
        int pressed = activity.getResources().getColor(R.color.drawer_pressed_color);
        assertEquals(pressed, ((TextView) drawer.getChildAt(1).findViewById(R.id.text_drawer_item)).getCurrentTextColor());
        assertNotEquals(pressed, ((TextView) drawer.getChildAt(2).findViewById(R.id.text_drawer_item)).getCurrentTextColor());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's only button closes it.
        dialog.findViewById(R.id.welcome_dialog_button).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void drawerSwapsScreensAndOpensTheMallPage() {
        MainActivity activity = start();
        DrawerLayout drawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        // Opening is checked only after settling, because the click only starts the drawer's
        // slide.
        clickNavigation(activity);
        // Robolectric draws no frames: computeScroll moves the drawer as each frame would.
        settle(() -> {
            drawerLayout.computeScroll();
            return drawerLayout.isDrawerOpen(Gravity.START);
        });
        assertTrue(drawerLayout.isDrawerOpen(Gravity.START));

        ListView drawer = (ListView) activity.findViewById(R.id.left_draw);
        // Choosing a row swaps the fragment, retitles the toolbar, checks row 2 and closes the
        // drawer.
        clickDrawerRow(activity, "Cinema Club");
        assertTrue(shownFragment(activity) instanceof CinemaFragment);
        assertEquals("Cinema Club", text(activity, R.id.toolbar_title));
        assertTrue(drawer.isItemChecked(2));
        settle(() -> {
            drawerLayout.computeScroll();
            return !drawerLayout.isDrawerVisible(Gravity.START);
        });
        assertFalse(drawerLayout.isDrawerVisible(Gravity.START));

        Object cinema = shownFragment(activity);
        // Choosing the screen already shown keeps the same fragment object instead of building a
        // new one.
        clickDrawerRow(activity, "Cinema Club");
        assertSame(cinema, shownFragment(activity));

        clickDrawerRow(activity, "Акции и новости");
        assertTrue(shownFragment(activity) instanceof ActionsFragment);
        assertEquals("Акции и новости", text(activity, R.id.toolbar_title));
        assertTrue(drawer.isItemChecked(3));

        // The mall row starts the web page activity instead of a fragment, so the checked row and
        // the title stay on the news screen.
        clickDrawerRow(activity, "О ТРЦ");
        assertEquals("http://mall.example/", startedIntent(WebActivity.class).getStringExtra("web_url"));
        assertTrue(drawer.isItemChecked(3));
        assertEquals("Акции и новости", text(activity, R.id.toolbar_title));

        clickDrawerRow(activity, "Магазины");
        assertTrue(shownFragment(activity) instanceof ShopsFragment);
        assertEquals("Магазины", text(activity, R.id.toolbar_title));
    }

    @Test
    public void webPageLoadsTheUrlItIsHanded() {
        // The URL is put straight into the intent, so this checks only that the activity loads
        // what it was given.
        Intent intent = new Intent().putExtra("web_url", "http://www.cinema-site.example/");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("http://www.cinema-site.example/",
                shadowOf((android.webkit.WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void eachCategoryButtonOpensItsShops() {
        MainActivity activity = start();
        // The button order follows category ids 11 to 16: the tech button, second in the array,
        // must send 12.
        int[] buttons = {R.id.helth_button, R.id.tech_button, R.id.for_home_button,
                R.id.clothing_button, R.id.star_button, R.id.child_button};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            Intent intent = startedIntent(ShopsActivity.class);
            assertEquals(11 + i, intent.getIntExtra(ShopsActivity.CATEGORY_ID, 0));
            // The category name sent is the button's own label.
            assertEquals(text(activity, buttons[i]), intent.getStringExtra(ShopsActivity.CATEGORY_NAME));
        }
    }
}
