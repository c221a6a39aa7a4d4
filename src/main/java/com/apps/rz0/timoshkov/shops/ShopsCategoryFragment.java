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
import com.google.gson.Gson;

/**
 * Shows the list from one request. The wrapper and title come from the setters, called before the
 * fragment is added, which keep them in the arguments too: the system hands those back when it
 * rebuilds the fragment.
 */
public class ShopsCategoryFragment extends Fragment {

    private static final String WRAPPER = "wrapper", TITLE = "title";
    private ShopsWrapper wrapper;
    private String title;

    public ShopsCategoryFragment setTitle(String title) {
        this.title = title;
        getArguments().putString(TITLE, title);
        return this;
    }
    
    public ShopsCategoryFragment setWrapper(ShopsWrapper wrapper) {
        this.wrapper = wrapper;
        getArguments().putString(WRAPPER, new Gson().toJson(wrapper));
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getArguments().getString(TITLE);
        wrapper = new Gson().fromJson(getArguments().getString(WRAPPER), ShopsWrapper.class);
    }


    @Override
    public void onResume() {
        // Coming back from ShopFullFragment, this puts back the category name that the shop title
        // replaced.
        super.onResume();
        ((ShopsActivity) getActivity()).setToolbarTitle(title);
    }

    public ShopsCategoryFragment() {
        setArguments(new Bundle());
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
