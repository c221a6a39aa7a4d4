/*
 * Builds the cinema tab, which holds two horizontal film strips (films shown today and upcoming
 * films) and three contact buttons. One async AQuery request fetches the film list as JSON. Its
 * callback parses the list with Gson and splits it by CinemaItem.isCurrentDay. It then shows a
 * placeholder view for any strip that came back empty and gives each strip a fresh
 * CinemaRecyclerAdapter. The ticket and site buttons open WebActivity with the target URL under
 * the "web_url" extra, and the call button starts a phone call.
 */
package com.apps.rz0.timoshkov.cinema_club;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.apps.rz0.timoshkov.R;
import com.apps.rz0.timoshkov.WebActivity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CinemaFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cinema, container, false);

        final AQuery aq = new AQuery(view);

        final RecyclerView cinemaRecyclerView = (RecyclerView) view.findViewById(R.id.cinema_recyclerView);
        final RecyclerView futureRecyclerView = (RecyclerView) view.findViewById(R.id.future_recyclerView);

        cinemaRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        futureRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        String url = "http://movies-api.example/api/getAndroidMovies";
        // The callback runs after onCreateView has returned, so it reaches the views only through
        // the final locals captured here.
        aq.ajax(url, String.class, new AjaxCallback<String>() {

            @Override
            public void callback(String url, String object, AjaxStatus status) {
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // CinemaItem objects instead of generic maps.
                Type listType = new TypeToken<List<CinemaItem>>() {
                }.getType();
                ArrayList<CinemaItem> items;
                try {
                    items = new Gson().fromJson(object, listType);
                } catch (JsonSyntaxException e) {
                    items = null;
                }
                // a failed request yields no body, and an answer that is not JSON no list; treat
                // either as an empty list
                if (items == null) {
                    items = new ArrayList<CinemaItem>();
                }
                ArrayList<CinemaItem> now = new ArrayList<CinemaItem>();
                ArrayList<CinemaItem> future = new ArrayList<CinemaItem>();
                // The split is by flag only. For example, items flagged 1, 0, 1 give two films in
                // now and one in future, and an item without is_current_day lands in future.
                for (CinemaItem item : items) {
                    if (item.isCurrentDay()) {
                        now.add(item);
                    } else {
                        future.add(item);
                    }
                }
                // Each placeholder is only ever made visible here, never hidden again, so it shows
                // only when its strip has no films after the single load.
                if (now.size() == 0)
                    aq.id(R.id.now_cinema_cap).visible();
                if (future.size() == 0)
                    aq.id(R.id.future_cinema_cap).visible();
                // Adapters are set even for empty lists, so both strips always end up with an
                // adapter once the request finishes.
                cinemaRecyclerView.setAdapter(new CinemaRecyclerAdapter(getActivity(), now));
                futureRecyclerView.setAdapter(new CinemaRecyclerAdapter(getActivity(), future));
            }
        });

        aq.id(R.id.buy_tickets_button).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("web_url", "http://m.kassa.rambler.ru/place/14177?geoplaceid=2558&widgetid=YOUR_WIDGET_ID");
                startActivity(intent);
            }
        });

        aq.id(R.id.call_button).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL places the call directly instead of opening the dialer, which
                // Android allows only with the CALL_PHONE permission.
                Intent dialIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "85550100000"));
                startActivity(dialIntent);
            }
        });

        aq.id(R.id.site_button).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("web_url", "http://www.cinema-site.example/");
                startActivity(intent);
            }
        });

        return view;
    }


}
