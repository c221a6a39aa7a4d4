/*
 * Shows the news and promotions list. On view creation it sets a vertical RecyclerView, requests
 * the getNews endpoint through AQuery with a progress view, turns the reply into an
 * ActionsWrapper, then installs an ActionsRecyclerAdapter over the returned items.
 */
package com.apps.rz0.timoshkov.actions;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.apps.rz0.timoshkov.GsonTransformer;
import com.apps.rz0.timoshkov.R;
import com.apps.rz0.timoshkov.StaticString;

public class ActionsFragment extends Fragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_actions, container, false);
        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.action_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL, false));

        final AQuery aq = new AQuery(view);
        // The view with id progress shows while the request runs, and GsonTransformer turns the
        // response into an ActionsWrapper.
        aq.progress(R.id.progress).transformer(new GsonTransformer()).ajax(StaticString.URL_PATH + "getNews",
                ActionsWrapper.class, new AjaxCallback<ActionsWrapper>(){
            @Override
            public void callback(String url, ActionsWrapper object, AjaxStatus status) {
                // A failed request (null object) and an empty list both show the actions_cap view.
                if (object == null || object.getActions().size() == 0){
                    aq.id(R.id.actions_cap).visible();
                }
                // Passing null is allowed because the adapter's getItemCount then returns 0, so
                // the list stays empty.
                recyclerView.setAdapter(new ActionsRecyclerAdapter((ActionBarActivity)getActivity(),
                        object != null ? object.getActions() : null));
            }
        });

        return view;
    }


}
