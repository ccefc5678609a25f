/*
 * Shows the "more apps" entries in a RecyclerView, each with the app name and a logo loaded by
 * Picasso, and shakes the logo each time a row is bound. Rows come from the custom_mainmore layout
 * and are filled by position from the shared item list.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import howto.getcall.history.Model.ModelName;
import howto.getcall.history.R;

import java.util.List;

public class MoreAppsAdapter extends RecyclerView.Adapter {

	public Context context;
	public LayoutInflater inflater = null;
	public List<ModelName> items;

	public MoreAppsAdapter(Context context, List<ModelName> items) {
		this.items = items;
		this.context = context;
		// The inflater is taken from the context's system service once and used for every row.
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public class MoreAppViewHolder extends RecyclerView.ViewHolder {

		public ImageView logoView;
		public TextView titleView;

		public MoreAppViewHolder(View v) {
			super(v);
			logoView = (ImageView) v.findViewById(R.id.imgmore);
			titleView = (TextView) v.findViewById(R.id.adstitle);
		}
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		MoreAppViewHolder itemHolder = (MoreAppViewHolder) holder;
		itemHolder.titleView.setText(items.get(position).app_name);
		// Selecting the title lets it scroll as a marquee when its layout uses marquee
		// ellipsizing.
		itemHolder.titleView.setSelected(true);
		Picasso.get().load(items.get(position).logo).into(itemHolder.logoView, null);
		// The shake animation starts again every time a row is bound, including when it scrolls
		// back into view.
		itemHolder.logoView.startAnimation(AnimationUtils.loadAnimation(context,
				R.anim.shake));
		// Asks the VM to run garbage collection on each bind.
		System.gc();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		// The parent is passed without attaching so the row keeps its layout params.
		return new MoreAppViewHolder(inflater.inflate(R.layout.custom_mainmore,
				parent, false));
	}

}
