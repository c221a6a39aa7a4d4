/*
 * Hosts the main screen: a toolbar, a navigation drawer built from DrawerAdapter, and a container
 * whose fragment the drawer switches. The three tab fragments are created once in onCreate, and
 * setFragment swaps them in and keeps currentFragment and currentTab in step with the drawer's
 * checked row. The about entry opens WebActivity instead of changing the fragment, and a welcome
 * dialog appears each time onCreate runs.
 */
package com.apps.rz0.timoshkov;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.apps.rz0.timoshkov.actions.ActionsFragment;
import com.apps.rz0.timoshkov.cinema_club.CinemaFragment;
import com.apps.rz0.timoshkov.shops.ShopsFragment;

import java.util.ArrayList;

public class MainActivity extends ActionBarActivity {

    ListView drawerList;
    DrawerLayout drawerLayout;
    ActionBarDrawerToggle drawerToggle;
    Fragment currentFragment;

    /**
     * Index 1 is the shops row, since index 0 holds the menu heading, so it matches the shops
     * fragment shown at start.
     */
    int currentTab = 1;

    /**
     * These strings are the drawer labels, the toolbar titles and the switch keys in the click
     * listener, so changing one changes all three.
     */
    private final String
            MENU_TITLE = "Меню",
            SHOPS_TITLE = "Магазины",
            CINEMA_TITLE = "Cinema Club",
            ACTIONS_TITLE = "Акции и новости",
            ABOUT_TITLE = "О ТРЦ";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);




        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        final TextView toolbar_title = (TextView) findViewById(R.id.toolbar_title);

        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerList = (ListView) findViewById(R.id.left_draw);

        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(MENU_TITLE);
        arrayList.add(SHOPS_TITLE);
        arrayList.add(CINEMA_TITLE);
        arrayList.add(ACTIONS_TITLE);
        arrayList.add(ABOUT_TITLE);




        DrawerAdapter adapter = new DrawerAdapter(this, R.layout.drawer_item, arrayList);
        drawerList.setAdapter(adapter);


        // Using the toggle as the drawer listener keeps the toolbar button in step with the drawer
        // opening and closing.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close);

        drawerLayout.setDrawerListener(drawerToggle);

        // The built-in title is cleared and the custom toolbar_title view shows the current
        // section instead.
        getSupportActionBar().setTitle("");
        toolbar_title.setText(SHOPS_TITLE);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_toggle_button);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // These instances are reused for the whole activity, and setFragment compares by identity,
        // so picking the open section again only closes the drawer.
        final ShopsFragment shopsFragment = new ShopsFragment();
        final CinemaFragment cinemaFragment = new CinemaFragment();
        final ActionsFragment actionsFragment = new ActionsFragment();

        currentFragment = shopsFragment;
        // The detach, replace and attach steps match the order setFragment uses when swapping.
        getSupportFragmentManager().beginTransaction().detach(currentFragment)
                .replace(R.id.main_tabhost, currentFragment)
                .attach(currentFragment).commit();

        drawerList.setItemChecked(currentTab, true);

        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The label read from the row decides the action; the heading row uses another
                // text id, but it is disabled and never gets here.
                String title = ((TextView)view.findViewById(R.id.text_drawer_item)).getText().toString();
                switch (title){
                    case SHOPS_TITLE:{
                        setFragment(shopsFragment, position);
                        toolbar_title.setText(SHOPS_TITLE);
                        break;
                    }
                    case ACTIONS_TITLE:{
                        setFragment(actionsFragment, position);
                        toolbar_title.setText(ACTIONS_TITLE);
                        break;
                    }
                    case CINEMA_TITLE:{
                        setFragment(cinemaFragment, position);
                        toolbar_title.setText(CINEMA_TITLE);
                        break;
                    }
                    case ABOUT_TITLE:{
                        Intent intent = new Intent(MainActivity.this, WebActivity.class);
                        intent.putExtra("web_url","http://mall.example/");
                        startActivity(intent);
                        drawerLayout.closeDrawer(drawerList);
                        // keep the previously selected tab highlighted
                        drawerList.setItemChecked(currentTab, true);
                        break;
                    }
                    // Any other label only closes the drawer and marks the clicked row as checked,
                    // leaving the fragment unchanged.
                    default:{
                        drawerLayout.closeDrawer(drawerList);
                        drawerList.setItemChecked(position, true);
                        break;
                    }
                }
            }
        });

        showWelcomeDialog();
    }

    private void showWelcomeDialog(){
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.welcome_dialog_layout);
        AQuery aq = new AQuery(dialog.getWindow().getDecorView());

        // A transparent window background leaves only what the dialog layout itself draws.
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        aq.id(R.id.welcome_dialog_button).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Given the same fragment that is already shown, it only closes the drawer; otherwise it runs
     * the transaction, records the position and fragment, then closes the drawer and checks the
     * new row.
     */
    public void setFragment(Fragment fragment, int position) {
        if (this.currentFragment == fragment) {
            drawerLayout.closeDrawer(drawerList);
        } else {
            getSupportFragmentManager().beginTransaction().detach(currentFragment)
                    .replace(R.id.main_tabhost, fragment).attach(fragment).commit();
            currentTab = position;
            currentFragment = fragment;
            drawerLayout.closeDrawer(drawerList);
            drawerList.setItemChecked(currentTab, true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button opens the drawer, and the event still goes to the superclass afterwards.
        if (item.getItemId() == android.R.id.home) {
            drawerLayout.openDrawer(drawerList);
        }


        return super.onOptionsItemSelected(item);
    }
}
