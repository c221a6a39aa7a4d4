package com.apps.rz0.timoshkov.shops;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.apps.rz0.timoshkov.R;

/**
 * Shows the list from one request. The wrapper and title come only from the setters, called before
 * the fragment is added.
 */
public class ShopsCategoryFragment extends Fragment {

    private ShopsWrapper wrapper;
    private String title;

    public ShopsCategoryFragment setTitle(String title) {
        this.title = title;
        return this;
    }
    
    public ShopsCategoryFragment setWrapper(ShopsWrapper wrapper) {
        this.wrapper = wrapper;
        return this;
    }


    @Override
    public void onResume() {
        // Coming back from ShopFullFragment, this puts back the category name that the shop title
        // replaced.
        super.onResume();
        ((ShopsActivity) getActivity()).setToolbarTitle(title);
    }

    public ShopsCategoryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shops_category, container, false);

        RecyclerView recyclerView = (RecyclerView)view.findViewById(R.id.category_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // wrapper is null when the request failed; the adapter treats a null list as empty
        recyclerView.setAdapter(new ShopsRecyclerAdapter((ActionBarActivity) getActivity(),
                wrapper != null ? wrapper.getShops() : null));

        return view;
    }



}
