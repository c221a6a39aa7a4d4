/*
 * Binds a list of films to poster tiles in a horizontal strip. Picasso loads each poster image. On
 * every bind the tile's view is tagged with the film serialized to JSON. A click opens
 * AboutCinemaActivity with that JSON, and the activity parses it back into a CinemaItem.
 */
package com.apps.rz0.timoshkov.cinema_club;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.apps.rz0.timoshkov.R;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CinemaRecyclerAdapter extends RecyclerView.Adapter {

    AQuery aq;
    ArrayList<CinemaItem> cinemaItems = new ArrayList<CinemaItem>();

    public CinemaRecyclerAdapter(Context context, ArrayList<CinemaItem> cinemaItems) {
        this.cinemaItems = cinemaItems;
        aq = new AQuery(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cinema_item_layout, viewGroup, false);
        CinemaViewHolder holder = new CinemaViewHolder(view);
        // The listener is attached once per holder and reads the tag only at click time, so a
        // recycled tile always opens the film it was last bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), AboutCinemaActivity.class);
                // The tag is the JSON string set in onBindViewHolder; the cast relies on the tag
                // holding a String.
                intent.putExtra(AboutCinemaActivity.CURRENT_ITEM, (String)v.getTag());
                v.getContext().startActivity(intent);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        CinemaViewHolder holder = (CinemaViewHolder) viewHolder;
        CinemaItem item = cinemaItems.get(i);
        // Any load still pending for this ImageView from an earlier binding is dropped, so a slow
        // old poster cannot land on the recycled tile.
        Picasso.with(holder.itemView.getContext()).cancelRequest(holder.cinemaPicture);
        Picasso.with(holder.itemView.getContext()).load(item.getImage()).into(holder.cinemaPicture);

        // The click handler depends on this tag being refreshed on every bind.
        holder.itemView.setTag(new Gson().toJson(item));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero tiles instead of failing.
        return cinemaItems != null ? cinemaItems.size() : 0;
    }

    class CinemaViewHolder extends RecyclerView.ViewHolder {
        ImageView cinemaPicture;

        public CinemaViewHolder(View itemView) {
            super(itemView);
            cinemaPicture = (ImageView) itemView.findViewById(R.id.picture_cinema_item);
        }
    }

}
