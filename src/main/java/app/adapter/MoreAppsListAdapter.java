/*
 * Shows "more apps" entries in a ListView or similar AdapterView, each with a title and a logo
 * loaded by Picasso that shakes on display. Rows use the holder pattern: a new row gets an
 * AppItemHolder stored as its tag, and a reused row gets its holder back from the tag.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import howto.getcall.history.Model.ModelName;
import howto.getcall.history.R;

import java.util.List;

public class MoreAppsListAdapter extends BaseAdapter {
	public Context context;
	public LayoutInflater inflater;
	public List<ModelName> items;
	/**
	 * Holds the holder of the row most recently built or reused; getView overwrites it on every
	 * call.
	 */
	public AppItemHolder holder;
	/**
	 * Set once, when the class loads, from the value ModelName.operatorListKey has at that moment.
	 */
	public static String operatorListKey = ModelName.operatorListKey;

	public MoreAppsListAdapter(Context context, List<ModelName> items) {
		this.context = context;
		this.items = items;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Item ids are positions, so they change when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means there is no row to reuse, so the layout is inflated and its
		// views are looked up once.
		if (convertView == null) {
			holder = new AppItemHolder(this);

			convertView = inflater.inflate(R.layout.custom_moreapp, null);
			holder.logoView = (ImageView) convertView
					.findViewById(R.id.imgmore);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.adstitle);
			// Keeping the holder as the tag lets later calls for this row skip the findViewById
			// lookups.
			convertView.setTag(holder);
		} else
			holder = (AppItemHolder) convertView.getTag();
		// Any exception while filling the row is caught and ignored, so the row is still returned,
		// possibly left partly filled.
		try {
			holder.titleView.setText(items.get(position).app_name);
			holder.titleView.setSelected(true);
			Picasso.get().load(items.get(position).logo)
					.into(holder.logoView, null);
			holder.logoView.startAnimation(AnimationUtils.loadAnimation(
					context, R.anim.shake));
			// Asks the VM to run garbage collection each time a row is shown.
			System.gc();
		} catch (Exception e) {

		}
		
		return convertView;
	}
}
