/*
 * Binds news items to RecyclerView cards showing a title and text. Each card's more button carries
 * its bound ActionItem as a tag, and a click turns that item into a JSON extra named action_item
 * and starts ActionFullActivity with it.
 */
package com.apps.rz0.timoshkov.actions;

import android.content.Intent;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.apps.rz0.timoshkov.R;
import com.google.gson.Gson;

import java.util.ArrayList;

public class ActionsRecyclerAdapter extends RecyclerView.Adapter {

    /**
     * The constructor replaces this initial list with its argument, which may be null.
     */
    ArrayList<ActionItem> arrayList = new ArrayList<>();
    AQuery aq;
    ActionBarActivity activity;

    public ActionsRecyclerAdapter(ActionBarActivity context, ArrayList<ActionItem> arrayList) {
        this.arrayList = arrayList;
        this.aq = new AQuery(context);
        this.activity = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.action_item_layout, viewGroup, false);
        ActionViewHolder holder = new ActionViewHolder(view);
        // The listener is set once per holder and reads the tag at click time, so it opens
        // whichever item the holder shows at that moment.
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), ActionFullActivity.class);
                // the bound item is stored as the button's tag
                ActionItem item = (ActionItem) v.getTag();
                intent.putExtra("action_item", new Gson().toJson(item));
                v.getContext().startActivity(intent);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ActionViewHolder holder = (ActionViewHolder) viewHolder;
        ActionItem item = arrayList.get(position);
        aq.id(holder.title).text(item.getTitle());
        aq.id(holder.text).text(item.getText());
        // The tag is replaced on each bind, since holders are recycled for other positions.
        holder.moreButton.setTag(item);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return arrayList != null ? arrayList.size() : 0;
    }

    class ActionViewHolder extends RecyclerView.ViewHolder{
        TextView title, text, moreButton;

        public ActionViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title_action);
            text = (TextView) view.findViewById(R.id.text_action);
            moreButton = (TextView) view.findViewById(R.id.more_action);
        }
    }
}
