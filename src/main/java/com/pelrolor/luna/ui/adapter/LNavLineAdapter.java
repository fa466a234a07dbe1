/*
 * Supplies grid cells for navigation entries, each a map with a title and an icon URL. It inflates
 * one layout and reuses a ViewHolder stored as the cell's tag. getCount reads the list given to
 * setItems, and getView sets the title when one is present and loads the icon on every call.
 */
package com.pelrolor.luna.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.bookshelf.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LNavLineAdapter extends BaseAdapter {
	/**
	 * Passing null to setItems would make getCount throw, since size() is called on the list
	 * directly.
	 */
	List<Map<String,Object>> items = new ArrayList<>();
    Context context;

	public LNavLineAdapter(Context context) {
        this.context = context;
	}

	/**
	 * Does not notify. Until it is called the list is empty, since the grid asks for a count as
	 * soon as the adapter is set.
	 */
	public void setItems(List<Map<String,Object>> items) {
        this.items = items;
    }
	@Override
	public int getCount() {
        return items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

    static class ViewHolder {
		ImageView iconView;
		TextView titleView;
		LinearLayout container;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflate = LayoutInflater.from(context);
		ViewHolder viewHolder = null;
		if(convertView==null){
			convertView = inflate.inflate(2131493043, null);
			viewHolder =new ViewHolder();
			viewHolder.titleView = (TextView) convertView.findViewById(2131297415);
            viewHolder.container = (LinearLayout) convertView.findViewById(2131296757);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();

		}
		final Map<String,Object> myData = items.get(position);

		String title = (String) myData.get("title");
		String icon=(String) myData.get("icon");
        if(title!=null && viewHolder.titleView!=null) {
			viewHolder.titleView.setText(title);
        }
		// Looked up on every call rather than at inflation, so it is found on reused views as
		// well; a null icon URL is still passed to the loader.
		viewHolder.iconView =(ImageView) convertView.findViewById(2131296685);
		ImageLoader.loadImage(context, icon, 2131230983, viewHolder.iconView);

	    viewHolder.container.setOnClickListener(new View.OnClickListener() {
		  @Override
		  public void onClick(View v) {
		  }
		});

		return convertView;
	}


}
