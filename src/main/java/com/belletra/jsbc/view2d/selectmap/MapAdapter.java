/*
 * Feeds the track gallery from PlayerDataManager.spareList. The position is the list index, and
 * the item id is the entry's first value, which also names the thumbnail drawable.
 */
package com.belletra.jsbc.view2d.selectmap;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belletra.jsbc.view2d.init2d.PlayerDataManager;

/**
 * One thumbnail (drawable map_<id>) per track of record/map.xml.
 */
final class MapAdapter extends BaseAdapter {
	private final Context context;

	MapAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		// The shared list is read on each call, so the count follows it as it changes.
		return PlayerDataManager.spareList.size();
	}

	@Override
	public Object getItem(int position) {
		return PlayerDataManager.spareList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return PlayerDataManager.spareList.get(position).getFirst();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView view = convertView == null ? new ImageView(context) : (ImageView) convertView;
		// The drawable is looked up by name at runtime, so id 3 gives map_3. A recycled view is
		// reused and only its image is replaced.
		view.setImageResource(context.getResources().getIdentifier("map_" + getItemId(position), "drawable",
				context.getPackageName()));
		return view;
	}
}
