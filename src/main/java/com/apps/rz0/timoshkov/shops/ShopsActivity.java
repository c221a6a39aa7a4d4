/*
 * Lists the shops of one category. It reads the category id and name from the starting intent,
 * requests the list for that id, and on reply puts a ShopsCategoryFragment into content_frame,
 * which a ShopFullFragment can later replace. Titles appear in a separate toolbar TextView that
 * the fragments update through setToolbarTitle when they resume, and the up arrow acts as the back
 * key.
 */
package com.apps.rz0.timoshkov.shops;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.apps.rz0.timoshkov.GsonTransformer;
import com.apps.rz0.timoshkov.R;

import java.util.HashMap;

public class ShopsActivity extends ActionBarActivity {

    public static final String CATEGORY_ID = "category_id";
    public static final String CATEGORY_NAME = "category_name";
    private TextView toolbar_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shops);

        AQuery aq = new AQuery(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        // The built-in title is blanked because titles go to toolbar_title instead.
        getSupportActionBar().setTitle("");

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        setToolbarTitle(getIntent().getExtras().getString(CATEGORY_NAME, ""));

        HashMap<String, Object> params = new HashMap<String, Object>();
        // Sent as the request parameter; a missing extra gives 0.
        params.put(CATEGORY_ID, getIntent().getExtras().getInt(CATEGORY_ID, 0));

        // The progress view shows while the request runs, and the reply reaches the callback as a
        // ShopsWrapper; object may be null, which ShopsCategoryFragment turns into an empty list.
        aq.progress(R.id.progress).transformer(new GsonTransformer())
                .ajax("http://shops.example/api/getShops", params, ShopsWrapper.class, new AjaxCallback<ShopsWrapper>() {
                    @Override
                    public void callback(String url, ShopsWrapper object, AjaxStatus status) {
                        // a shop page that the system put back after a rotation stays on top
                        if (getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof ShopFullFragment) {
                            return;
                        }
                        ShopsCategoryFragment fragment = new ShopsCategoryFragment().setWrapper(object).setTitle(getIntent().getExtras().getString(CATEGORY_NAME, ""));
                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction()
                                .replace(R.id.content_frame,fragment);
                        // State loss is allowed because the reply can arrive after the activity
                        // has saved its state, and a plain commit throws then.
                        ft.commitAllowingStateLoss();
                    }
                });
    }

    public void setToolbarTitle (String title){
        toolbar_title.setText(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId()==android.R.id.home) {
            // Pops the shop page off the back stack if one is shown, otherwise leaves the
            // activity.
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
