/*
 * Shows the title, short and full description and picture of one shop, restoring the item from its
 * arguments so the same data appears after the system rebuilds the fragment. The host must be
 * ShopsActivity, whose toolbar title it sets on every resume.
 */
package com.apps.rz0.timoshkov.shops;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.androidquery.AQuery;
import com.apps.rz0.timoshkov.R;
import com.google.gson.Gson;

/**
 * Shows one shop in full. setShopItem must be called before the fragment is added. It keeps the
 * item in the arguments too, which the system hands back when it rebuilds the fragment.
 */
public class ShopFullFragment extends Fragment {

    private static final String ITEM = "shop_item";
    ShopsItem item;

    @Override
    public void onResume() {
        super.onResume();
        ((ShopsActivity) getActivity()).setToolbarTitle(item.getTitle());
    }

    public ShopFullFragment setShopItem(ShopsItem item) {
        this.item = item;
        // Stored as a JSON string that onCreate parses back, so item is set there even on the
        // first creation.
        getArguments().putString(ITEM, new Gson().toJson(item));
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        item = new Gson().fromJson(getArguments().getString(ITEM), ShopsItem.class);
    }

    public ShopFullFragment() {
        // An empty Bundle is set here because arguments can only be set before the fragment is
        // attached, and setShopItem writes into this Bundle.
        setArguments(new Bundle());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_full, container, false);
        AQuery aq = new AQuery(view);
        aq.id(R.id.title_shop_full)
                .text(item.getTitle());
        aq.id(R.id.short_description_full)
                .text(item.getShortDescription());
        aq.id(R.id.picture_shop_full).image(item.getImage(), true, true, 0, 0, null, AQuery.FADE_IN, 1.0F);
        aq.id(R.id.full_description).text(item.getDescription());
        return view;
    }
}
