/*
 * Shows mobile operators in a RecyclerView, one simitem row per ModelName, with the operator name
 * as text and the operator logo loaded by Picasso. onCreateViewHolder looks up the row's views
 * once, and onBindViewHolder fills them by position.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import howto.getcall.history.Model.ModelName;
import howto.getcall.history.R;

import java.util.ArrayList;

public class OperatorAdapter extends RecyclerView.Adapter {

	public LayoutInflater inflater;
	/**
	 * The constructor replaces this empty list with the caller's list, so the adapter shows
	 * whatever that list holds when it binds.
	 */
	public ArrayList<ModelName> items = new ArrayList<ModelName>();

	public OperatorAdapter(Activity context, ArrayList<ModelName> items) {
		// The inflater comes from the Activity, so rows take its theme.
		inflater = LayoutInflater.from(context);
		this.items = items;

	}

	public class OperatorViewHolder extends RecyclerView.ViewHolder {

		public final ImageView logoView;
		public final TextView nameView;

		public OperatorViewHolder(View v) {
			super(v);
			logoView = (ImageView) v.findViewById(R.id.imgLogo);
			nameView = (TextView) v.findViewById(R.id.textViewName);

		}
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		OperatorViewHolder itemHolder = (OperatorViewHolder) holder;
		// Name and logo both read from one item, so each row matches its own operator.
		itemHolder.nameView.setText(items.get(position).operator_name);
		// Picasso fetches operator_logo and sets it into the recycled ImageView, with no callback.
		Picasso.get().load(items.get(position).operator_logo)
				.into(itemHolder.logoView, null);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		// The row is inflated against the parent without attaching; RecyclerView adds it.
		return new OperatorViewHolder(inflater.inflate(R.layout.simitem,
				parent, false));
	}

}
