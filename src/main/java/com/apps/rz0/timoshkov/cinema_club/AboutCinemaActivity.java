/*
 * Shows one film's detail screen. The film arrives as a JSON string in the launching intent under
 * CURRENT_ITEM and is rebuilt into a CinemaItem. Its title goes into a custom toolbar text view.
 * Its screenings fill a vertical list whose header row shows the film image. The action bar's home
 * arrow acts as a back press.
 */
package com.apps.rz0.timoshkov.cinema_club;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.apps.rz0.timoshkov.R;
import com.google.gson.Gson;

public class AboutCinemaActivity extends ActionBarActivity {

    public static final String CURRENT_ITEM = "current_item";
    CinemaItem mItem;
    TextView toolbar_title;
    AQuery aq;

    private TimesRecyclerAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_cinema);
        aq = new AQuery(this);
        // The launching intent must carry CURRENT_ITEM holding JSON that matches CinemaItem's
        // fields, as CinemaRecyclerAdapter sets it; a missing or malformed extra stops the screen
        // here.
        mItem = new Gson().fromJson(getIntent().getExtras().getString(CURRENT_ITEM), CinemaItem.class);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }

        // The built-in title is blanked so only the custom toolbar_title view shows the film name.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        // toolbar_title must be looked up before this call, because setToolbarTitle writes
        // straight into that field.
        setToolbarTitle(mItem.getTitle());

        RecyclerView timesRecyclerView = (RecyclerView) findViewById(R.id.times_recyclerView);
        timesRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        adapter = new TimesRecyclerAdapter(mItem.getSeanses());
        // The header image URL is set before the adapter is attached, so the first layout already
        // counts and binds the header row.
        adapter.setHeader(mItem.getImage());
        timesRecyclerView.setAdapter(adapter);
    }

    public void setToolbarTitle(String title) {
        toolbar_title.setText(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                // The home arrow behaves like the system back key, then the event still passes to
                // the superclass.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }

}
