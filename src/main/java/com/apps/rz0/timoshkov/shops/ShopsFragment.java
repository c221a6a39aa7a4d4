/*
 * Offers six category buttons. Each button carries its category id and name as view tags, and one
 * shared listener reads those tags from the clicked view and opens ShopsActivity with them as
 * extras.
 */
package com.apps.rz0.timoshkov.shops;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.androidquery.AQuery;
import com.apps.rz0.timoshkov.R;
import com.apps.rz0.timoshkov.StaticString;

public class ShopsFragment extends Fragment {

    AQuery aq;

    /**
     * Kept public and empty so the system can recreate the fragment.
     */
    public ShopsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shops, container, false);

        aq = new AQuery(view);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ShopsActivity.class);
                // The id tag is cast to Integer, so each id set below has to be an Integer;
                // ShopsActivity reads it under CATEGORY_ID with a default of 0.
                intent.putExtra(ShopsActivity.CATEGORY_ID, (Integer) v.getTag(R.id.tag_id));
                intent.putExtra(ShopsActivity.CATEGORY_NAME, (String) v.getTag(R.id.tag_name));
                startActivity(intent);
            }
        };

        // For example, tapping star_button starts ShopsActivity with PLAY_CATEGORY as the request
        // id and PLAY_CATEGORY_NAME as its toolbar title.
        aq.id(R.id.star_button).clicked(clickListener).tag(R.id.tag_id, StaticString.PLAY_CATEGORY)
                .tag(R.id.tag_name, StaticString.PLAY_CATEGORY_NAME);
        aq.id(R.id.clothing_button).clicked(clickListener).tag(R.id.tag_id, StaticString.CLOTHING_CATEGORY)
                .tag(R.id.tag_name, StaticString.CLOTHING_CATEGORY_NAME);
        aq.id(R.id.child_button).clicked(clickListener).tag(R.id.tag_id, StaticString.CHILD_CATEGORY)
                .tag(R.id.tag_name, StaticString.CHILD_CATEGORY_NAME);
        aq.id(R.id.helth_button).clicked(clickListener).tag(R.id.tag_id, StaticString.HELTH_CATEGORY)
                .tag(R.id.tag_name, StaticString.HELTH_CATEGORY_NAME);
        aq.id(R.id.tech_button).clicked(clickListener).tag(R.id.tag_id, StaticString.TECH_CATEGORY)
                .tag(R.id.tag_name, StaticString.TECH_CATEGORY_NAME);
        aq.id(R.id.for_home_button).clicked(clickListener).tag(R.id.tag_id, StaticString.HOME_CATEGORY)
                .tag(R.id.tag_name, StaticString.HOME_CATEGORY_NAME);

        return view;
    }
}
