/*
 * Shows a fixed list of call-detail rows in a RecyclerView, each with an icon from a drawable
 * resource id. Each bound row shows or hides a second view depending on its position.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import howto.getcall.history.Model.DetailModel;
import howto.getcall.history.R;

import java.util.ArrayList;
import java.util.List;

public class CallDetailAdapter extends RecyclerView.Adapter {

	public LayoutInflater inflater;

	/**
	 * The constructor replaces this empty list with the caller's list; getItemCount and binding
	 * both read it.
	 */
	public List<DetailModel> models = new ArrayList<DetailModel>();

	public CallDetailAdapter(Activity context, List<DetailModel> models) {
		inflater = LayoutInflater.from(context);
		this.models = models;

	}

	public class CallDetailViewHolder extends RecyclerView.ViewHolder {

		public final ImageView iconView;
		public final TextView noneView;

		public CallDetailViewHolder(View v) {
			super(v);
			iconView = (ImageView) v.findViewById(R.id.imgLogo);
			noneView = (TextView) v.findViewById(R.id.imgnone);
		}
	}

	@Override
	public int getItemCount() {
		return models.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		CallDetailViewHolder itemHolder = (CallDetailViewHolder) holder;
		// An exception from setting the image is caught and ignored, so binding still goes on to
		// set noneView's visibility.
		try {
			itemHolder.iconView.setImageResource(models.get(position).image);
		} catch (Exception e) {

		}
		// Position 8, the ninth row, is the only position that shows noneView; a recycled holder
		// hides it again.
		if (position == 8) {
			itemHolder.noneView.setVisibility(View.VISIBLE);
		} else {
			itemHolder.noneView.setVisibility(View.GONE);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		// Every row uses the callitem layout, because this adapter has a single view type.
		return new CallDetailViewHolder(inflater.inflate(R.layout.callitem,
				parent, false));
	}

}
