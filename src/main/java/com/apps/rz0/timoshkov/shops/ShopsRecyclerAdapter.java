/*
 * Binds each shop of a list into a row with title, short description and picture, and opens a
 * ShopFullFragment for the shop whose more button is tapped. A null list reports no rows. Holders
 * are recycled, so the tapped shop comes from the button's tag, rewritten on every bind, not from
 * the holder.
 */
package com.apps.rz0.timoshkov.shops;

import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.apps.rz0.timoshkov.R;

import java.util.ArrayList;

public class ShopsRecyclerAdapter extends RecyclerView.Adapter {

    ArrayList<ShopsItem> arrayList = new ArrayList<ShopsItem>();
    ActionBarActivity activity;
    AQuery aq;

    public ShopsRecyclerAdapter(ActionBarActivity context, ArrayList<ShopsItem> arrayList) {
        // Replaces the empty default list, so arrayList is null when the caller passes null.
        this.arrayList = arrayList;
        aq = new AQuery(context);
        activity = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.shop_item_layout, parent, false);

        ShopViewHolder holder = new ShopViewHolder(view);
        // Set once per holder; because it reads the item from the tag, it follows whatever row the
        // holder is bound to.
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
                ShopFullFragment fragment =  new ShopFullFragment().setShopItem((ShopsItem) v.getTag());
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                // Replacing the list in content_frame and adding to the back stack lets back, or
                // the up arrow in ShopsActivity, return to the list.
                ft.replace(R.id.content_frame, fragment, ShopFullFragment.class.getName());
                ft.addToBackStack(ShopFullFragment.class.getName());
                ft.commit();
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShopViewHolder viewHolder = (ShopViewHolder) holder;
        ShopsItem item = arrayList.get(position);
        aq.id(viewHolder.title).text(item.getTitle());
        aq.id(viewHolder.shortDescription).text(item.getShortDescription());
        // Cached in memory and on disk and faded in, with the height kept at 0.75 of the width.
        aq.id(viewHolder.picture).image(item.getImage(), true, true, 0, 0, null, AQuery.FADE_IN, 0.75f);
        aq.id(viewHolder.moreButton).tag(item);
    }

    @Override
    public int getItemCount() {
        // With zero rows, onBindViewHolder is not called, so the null list is not read.
        return arrayList!=null?arrayList.size():0;
    }

    class ShopViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView moreButton;
        ImageView picture;
        TextView shortDescription;

        public ShopViewHolder(View view) {
            super(view);

            title = (TextView)view.findViewById(R.id.title_shop);
            moreButton = (TextView)view.findViewById(R.id.more_shops);
            shortDescription = (TextView)view.findViewById(R.id.short_description_shop);
            picture = (ImageView)view.findViewById(R.id.picture_shop);
        }
    }


}
