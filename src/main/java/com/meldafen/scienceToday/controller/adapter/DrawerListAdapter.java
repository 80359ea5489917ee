/*
 * Builds drawer menu rows from an array of titles, inflating a new row for every getView call
 * instead of reusing convertView. When the list type is "category", each row shows the icon at the
 * same index in the icon selector array. For any other type the icon view is removed from the
 * layout. Titles and icons are matched purely by position.
 */
package com.meldafen.scienceToday.controller.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.meldafen.scienceToday.R;
import com.meldafen.scienceToday.view.CustomFontTextView;

public class DrawerListAdapter extends ArrayAdapter<String> {
    private final Context context;
    private final String[] titles;
    /**
     * Compared with equals in getView, so it must be non-null.
     */
    private final String listType;

    public DrawerListAdapter(Context context, String[] objects, String listType) {
        super(context, R.layout.cell_drawer_list_item, objects);
        this.context = context;
        this.titles = objects;
        this.listType = listType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each row is new, so no state from an earlier position carries over, such as an icon set
        // to GONE by an earlier bind.
        LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.cell_drawer_list_item, parent, false);
        CustomFontTextView textView = (CustomFontTextView)rowView.findViewById(R.id.menu_text_view);
        ImageView imageView = (ImageView)rowView.findViewById(R.id.menu_image_view);
        // Only the category list shows icons
        if(this.listType.equals("category")) {
            // The typed array is obtained on every bind and recycled once read.
            TypedArray iconSelectors = this.context.getResources().obtainTypedArray(R.array.icon_selectors);
            imageView.setImageResource(iconSelectors.getResourceId(position, -1));
            // Returns the typed array to the system once read; it must not be used after this
            // call.
            iconSelectors.recycle();
        } else {
            imageView.setVisibility(View.GONE);
        }

        // titles[position] must exist, and the same position also indexes the icon array.
        textView.setText(this.titles[position]);
        return rowView;
    }
}
