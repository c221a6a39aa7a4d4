package com.apps.rz0.timoshkov;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.apps.rz0.timoshkov.shops.ShopsActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ShopsTest extends AppHarness {

    private static ShopsActivity openCategory(int button) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(button).performClick();
        ShopsActivity activity = startedActivity(ShopsActivity.class);
        settle(() -> activity.findViewById(R.id.category_recyclerView) != null);
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
        return activity;
    }

    private static RecyclerView list(ShopsActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.category_recyclerView);
    }

    @Test
    public void categoryListsItsShops() throws Exception {
        server = startServer("stubs/data.json");
        ShopsActivity activity = openCategory(R.id.tech_button);
        assertEquals("Электроника", text(activity, R.id.toolbar_title));
        assertEquals(2, list(activity).getAdapter().getItemCount());
        View row = row(list(activity), 1);
        assertEquals("Связной угол", text(row, R.id.title_shop));
        assertEquals("Телефоны и аксессуары", text(row, R.id.short_description_shop));
        assertPictureShows(row.findViewById(R.id.picture_shop));

        clickNavigation(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moreOpensTheShopPageAndBackReturnsToTheList() throws Exception {
        server = startServer("stubs/data.json");
        ShopsActivity activity = openCategory(R.id.clothing_button);
        row(list(activity), 0).findViewById(R.id.more_shops).performClick();
        settle(() -> activity.findViewById(R.id.title_shop_full) != null);
        assertEquals("Шаг", text(activity, R.id.toolbar_title));
        assertEquals("Шаг", text(activity, R.id.title_shop_full));
        assertEquals("Обувь для всей семьи", text(activity, R.id.short_description_full));
        assertEquals("Зимняя и демисезонная обувь. Первый этаж.", text(activity, R.id.full_description));
        assertPictureShows(activity.findViewById(R.id.picture_shop_full));

        clickNavigation(activity);
        settle(() -> activity.findViewById(R.id.title_shop_full) == null);
        assertFalse(activity.isFinishing());
        assertEquals("Одежда, обувь", text(activity, R.id.toolbar_title));
        assertEquals(2, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void failedRequestGivesAnEmptyList() throws Exception {
        // nothing answers
        ShopsActivity activity = openCategory(R.id.helth_button);
        assertEquals(0, list(activity).getAdapter().getItemCount());
        assertEquals("Красота", text(activity, R.id.toolbar_title));

        // the answer is not JSON
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", exchange -> {
            byte[] page = "<html>busy</html>".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
        activity = openCategory(R.id.helth_button);
        assertEquals(0, list(activity).getAdapter().getItemCount());
        assertEquals("Красота", text(activity, R.id.toolbar_title));
    }
}
