/*
 * Rebuilds a news item from the JSON string in its extra and puts the item's title and body into
 * the detail layout's two text views.
 */
package com.apps.rz0.timoshkov.actions;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.androidquery.AQuery;
import com.apps.rz0.timoshkov.R;
import com.google.gson.Gson;

/**
 * Shows one news item, which ActionsRecyclerAdapter hands on as JSON in the "action_item" extra.
 */
public class ActionFullActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_full);

        // The JSON must use the keys title and text, which are the ActionItem field names that
        // Gson fills.
        ActionItem item = new Gson().fromJson(getIntent().getStringExtra("action_item"), ActionItem.class);
        AQuery aq = new AQuery(this);
        aq.id(R.id.title_action_full).text(item.getTitle());
        aq.id(R.id.text_action_full).text(item.getText());
    }
}
