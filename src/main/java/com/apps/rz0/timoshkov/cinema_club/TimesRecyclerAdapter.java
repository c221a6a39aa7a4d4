/*
 * Lists a film's screening days under a header row, using HeaderRecyclerViewAdapter, which routes
 * each adapter position to the header, item or footer callbacks. The header shows the image URL
 * given by setHeader and has buy-tickets and call buttons. Each item row shows one SeanceItem's
 * date above its times, one per line. getItemCount and getItem together keep list indices in step
 * with adapter positions when the header occupies the first row.
 */
package com.apps.rz0.timoshkov.cinema_club;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.apps.rz0.timoshkov.R;
import com.apps.rz0.timoshkov.WebActivity;
import com.karumi.headerrecyclerview.HeaderRecyclerViewAdapter;

import java.util.ArrayList;

public class TimesRecyclerAdapter extends HeaderRecyclerViewAdapter<RecyclerView.ViewHolder, String, SeanceItem, String> {

    ArrayList<SeanceItem> items = new ArrayList<SeanceItem>();

    public TimesRecyclerAdapter(ArrayList<SeanceItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // The count is the number of days plus one per header or footer present; for example,
        // three days with a header and no footer give four rows.
        int size = items.size();
        if (hasHeader()) {
            size++;
        }
        if (hasFooter()) {
            size++;
        }

        return size;
    }

    @Override
    public SeanceItem getItem(int position) {
        // The adapter position is converted to a list index. With a header, position 1 maps to
        // index 0, and position 3 of four rows maps to index 2.
        int adapterPosition = position;
        // skip the header row
        if (hasHeader() && items.size() > 0) {
            adapterPosition = adapterPosition - 1;
        }

        return items.get(adapterPosition);
    }

    @Override
    protected HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_image_item, parent, false);
        HeaderViewHolder holder = new HeaderViewHolder(view);
        // Both header button listeners are set once when the holder is created, because their
        // targets do not depend on the bound film.
        holder.buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), WebActivity.class);
                // The ticket page URL is passed to WebActivity under "web_url", the same key
                // CinemaFragment uses.
                intent.putExtra("web_url", "http://m.kassa.rambler.ru/place/14177?geoplaceid=2558&widgetid=YOUR_WIDGET_ID");
                v.getContext().startActivity(intent);
            }
        });

        holder.call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL dials immediately and needs the CALL_PHONE permission.
                Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "85550100000"));
                v.getContext().startActivity(callIntent);
            }
        });
        return holder;
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        ImageView headerImageView;
        Button call;
        Button buy;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            headerImageView = (ImageView) itemView.findViewById(R.id.item_poster);
            call = (Button) itemView.findViewById(R.id.call_button);
            buy = (Button) itemView.findViewById(R.id.buy_tickets_button);
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.times_item_layout, parent, false);
        return new TimesViewHolder(view);
    }

    @Override
    protected TimesViewHolder onCreateFooterViewHolder(ViewGroup viewGroup, int i) {
        return null;
    }

    @Override
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        HeaderViewHolder holder = (HeaderViewHolder)viewHolder;
        AQuery aq = new AQuery(holder.itemView);
        // AQuery loads the image from the URL that the activity passed to setHeader into the
        // header poster view.
        aq.id(holder.headerImageView).image(getHeader());
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // i is the adapter position, not a list index; getItem strips the header offset.
        SeanceItem item = getItem(i);

        TimesViewHolder holder = (TimesViewHolder)viewHolder;
        holder.date.setText(item.getDate());

        // The times are joined with a newline after each entry, so ["10:00", "14:30"] becomes
        // "10:00\n14:30\n", and an empty list leaves the field blank.
        String time = "";
        for (String t: item.getTimes()){
            time += t + "\n";
        }
        holder.times.setText(time);
    }

    @Override
    protected void onBindFooterViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

    }

    class TimesViewHolder extends RecyclerView.ViewHolder {

        TextView date, times;

        public TimesViewHolder(View itemView) {
            super(itemView);
            date = (TextView) itemView.findViewById(R.id.date_item);
            times = (TextView) itemView.findViewById(R.id.time_item);
        }
    }
}
