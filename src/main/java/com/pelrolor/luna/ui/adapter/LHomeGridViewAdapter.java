/*
 * Backs a grid of book cards built from maps of raw fields. setData supplies the maps, a layout
 * type that picks which row layout to inflate, and a page name used in the click event; the view
 * system then calls getCount and getView. getView reuses a ViewHolder stored as the row's tag and
 * fills only the views the chosen layout contains. A tap logs a page-specific event and opens the
 * book detail screen with the item's id.
 */
package com.pelrolor.luna.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrolor.luna.ui.activity.LBookDetailActivity;

import app.adapter.TagAdapter;

import app.bookshelf.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.util2.DeviceUtils;
import app.util2.AnalyticsLogger;
import app.util2.ScreenUtils;

public class LHomeGridViewAdapter extends BaseAdapter {

	/**
	 * Null until setData is called; getCount reports that as zero rows.
	 */
	List<Map<String,Object>> items;
	Context context;
	/**
	 * Read only when a row is first inflated, so a reused row keeps the layout it was created
	 * with.
	 */
	int layoutType;
	String pageName;

	public LHomeGridViewAdapter(Context context) {
		this.context =context;
	}

	/**
	 * Replaces the fields without notifying, so the views change only when the adapter is
	 * refreshed.
	 */
	public void setData(List<Map<String,Object>> items, int layoutType, String pageName) {
		this.items = items;
		this.layoutType = layoutType;
		this.pageName = pageName;
	}

	@Override
	public int getCount() {
		if(items==null) return 0;
		else return items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflate = LayoutInflater.from(context);
		Map<String,Object> myData = items.get(position);
		ViewHolder viewHolder= null;
		// Each layout type has its own layout, and any type other than 0, 2, 4, 5, 6 and 7 falls
		// into the last branch.
		if (convertView == null) {
			viewHolder = new ViewHolder();

			if (layoutType == 0) {
				convertView = inflate.inflate(2131493012, null);
	        } else if (layoutType == 4) {
	        	convertView = inflate.inflate(2131493010, null);
	        } else if (layoutType == 5) {
	        	convertView = inflate.inflate(2131493011, null);
	        } else if (layoutType == 2) {
	        	convertView = inflate.inflate(2131493018, null);

            // Only layout 2 caps the intro at two lines, and only when ScreenUtils reports a width
            // under 720. The check runs once, at inflation.
            if (convertView.findViewById(2131297303) != null && ScreenUtils.getScreenWidth() < 720) {
	                TextView tvIntro = convertView.findViewById(2131297303);
	                tvIntro.setMaxLines(2);
	        	}

	        } else if (layoutType == 6) {
	        	convertView = inflate.inflate(2131493006, null);
	        } else if (layoutType == 7) {
	        	convertView = inflate.inflate(2131493008, null);
	        } else {
	        	convertView = inflate.inflate(2131493009, null);
	        }

			// A view missing from the inflated layout comes back null, and every use below checks
			// for that, so one holder type serves all layouts.
			viewHolder.category = convertView.findViewById(2131297241);
			viewHolder.author = convertView.findViewById(2131297429);
			viewHolder.intro = convertView.findViewById(2131297303);
			viewHolder.title = convertView.findViewById(2131297415);
			viewHolder.coverView =(ImageView)convertView.findViewById(2131296685);
			viewHolder.statusView = convertView.findViewById(2131297403);
			viewHolder.tagList = convertView.findViewById(2131297077);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// A key missing from the map gives null, and the checks below skip that field.
		String title = (String) myData.get("bookName");
		String category = (String) myData.get("cateName");
		String author = (String) myData.get("author");
		String cover = (String) myData.get("cover");
		String intro = (String) myData.get("intro");

		List<String> tagList = (List<String>) myData.get("bookTags");
		long bookStatus = DeviceUtils.getLong(myData,"bookCompleteState");


        // At most three tags are shown: a list of five shows its first three, and a list of two is
        // shown whole. A new layout manager and TagAdapter are attached on each bind.
        if (viewHolder.tagList != null) {
			if (tagList == null || tagList.isEmpty()) {
				viewHolder.tagList.setVisibility(View.GONE);
			} else {
				viewHolder.tagList.setVisibility(View.VISIBLE);
				 //LayoutManager
		        LinearLayoutManager manager = new LinearLayoutManager(context);
		        manager.setOrientation(LinearLayoutManager.HORIZONTAL);

				int len = tagList.size();
				if (len > 3) {
					len = 3;
				}
				List<String> shortTagList = new ArrayList<>();
				for (int i = 0; i < len; i++) {
					shortTagList.add(tagList.get(i));
				}

		        //Adapter
		        TagAdapter adapter = new TagAdapter(context, shortTagList);

		        //设置
		        viewHolder.tagList.setLayoutManager(manager);
				viewHolder.tagList.setAdapter(adapter);
				viewHolder.tagList.setHasFixedSize(true);

				//刷新
				adapter.notifyDataSetChanged();
			}
        }

		// States 0 and 1 each get their own label, background and text colour; any other value
		// hides the badge.
		if (null != viewHolder.statusView) {
			if (bookStatus == 0) {
				viewHolder.statusView.setVisibility(View.VISIBLE);
				viewHolder.statusView.setText(context.getResources().getString(2131886335));
				viewHolder.statusView.setBackground(context.getResources().getDrawable(2131230912));
				viewHolder.statusView.setTextColor(context.getResources().getColor(2131100284));
			} else if (bookStatus == 1) {
				viewHolder.statusView.setVisibility(View.VISIBLE);
				viewHolder.statusView.setText(context.getResources().getString(2131886336));
				viewHolder.statusView.setBackground(context.getResources().getDrawable(2131230911));
				viewHolder.statusView.setTextColor(context.getResources().getColor(2131099691));
			} else {
				viewHolder.statusView.setVisibility(View.GONE);
			}
		}

		// When a field is missing from the map, the view keeps whatever text it already had.
		if (category != null && viewHolder.category != null) {
			viewHolder.category.setText(category.trim());
		}

		if (author != null && viewHolder.author != null) {
			viewHolder.author.setText(author.trim());
		}

		if (title != null && viewHolder.title != null) {
			viewHolder.title.setText(title);
		}

		if (intro != null && viewHolder.intro != null) {
			viewHolder.intro.setText(intro);
		}

        if (cover != null && viewHolder.coverView != null) {
			ImageLoader.loadImage(context, cover, 2131230983, viewHolder.coverView);
		}

		// 跳转到详情界面
		Long bookId=DeviceUtils.getLong(myData, "bookId");
		// Set on every bind so the listener captures this row's id rather than that of the book
		// the reused view showed before.
		convertView.setOnClickListener(view -> openBook(bookId, view));
		return convertView;
	}

	/**
	 * Logs an event named after the page, so page "home" gives "Card_home_Click", then opens the
	 * detail screen with the id as a string.
	 */
	private void openBook(Long bookId, View v) {
		//统计卡片点击情况
		String eventName="Card_"+pageName+"_Click";
		AnalyticsLogger.logNamedEvent(eventName);
		LBookDetailActivity.start(context,bookId.toString());
	}
	/**
	 * Holds the views found once at inflation; a field stays null when the layout lacks that view.
	 */
	static class ViewHolder{
		TextView author;
		TextView category;
		TextView title;
		ImageView coverView;
		TextView statusView;
		TextView intro;// 简介
		RecyclerView tagList;
	}
}
