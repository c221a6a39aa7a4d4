/*
 * Backs the navigation drawer list, showing position 0 as a non-clickable heading and every later
 * position as a selectable row with a label and arrow. ListView asks getItemViewType and
 * getViewTypeCount to choose between the two layouts, asks isEnabled to block clicks on the
 * heading, and calls getView to build each row, whose colours follow the list's checked state.
 */
package com.apps.rz0.timoshkov;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;

import java.util.ArrayList;

public class DrawerAdapter extends ArrayAdapter<String> {

	Context context;
	ArrayList<String> items;
    AQuery aq;

    private final int TITLE_TYPE = 0;
    private final int ITEM_TYPE = 1;
	
	public DrawerAdapter(Context context, int resource, ArrayList<String> items) {
		super(context, resource, items);
        this.items = items;
		this.context = context;

	}

	@Override
	public String getItem(int position) {
		return items.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated for each call whatever convertView holds, so a row from the
        // other layout type is never reused by mistake.
        switch (getItemViewType(position)){
            case TITLE_TYPE:{
                // The cast needs the adapter to be built with an Activity as its context.
                convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.drawer_title_item,
                    parent, false);
                TextView title = (TextView) convertView.findViewById(R.id.text_title_drawer_item);
                title.setText(getItem(position));
                break;
            }
            case ITEM_TYPE:{
                convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.drawer_item,
                        parent, false);
                TextView title = (TextView) convertView.findViewById(R.id.text_drawer_item);
                ImageView arrow = (ImageView) convertView.findViewById(R.id.arrow);
                title.setText(getItem(position));

                // The parent is cast to ListView, so the adapter only works inside one; the
                // checked row gets the pressed colour and arrow, and every other row gets the
                // normal ones.
                if (((ListView)parent).isItemChecked(position)){
                    title.setTextColor(context.getResources().getColor(R.color.drawer_pressed_color));
                    arrow.setImageResource(R.drawable.ic_drawer_arrow_pressed);
                }
                else{
                    title.setTextColor(context.getResources().getColor(R.color.drawer_color));
                    arrow.setImageResource(R.drawable.ic_drawer_arrow);
                }
                break;
            }
        }


        return convertView;
    }

    @Override
    public boolean isEnabled(int i) {
        // Row 0 is the heading, so a click on it never reaches the drawer's click listener.
        if (getItemViewType(i) == TITLE_TYPE) return false;
        else return true;
    }

    @Override
    public int getViewTypeCount() {
        // ListView needs every view type to fall in the range 0 to count minus 1, which TITLE_TYPE
        // 0 and ITEM_TYPE 1 do.
        return 2;
    }

    @Override
    public int getItemViewType(int position){
        // With the five drawer labels, position 0 gives TITLE_TYPE and positions 1 to 4 give
        // ITEM_TYPE.
        if (position != 0){
            return ITEM_TYPE;
        }
        else
            return TITLE_TYPE;
    }

}
