/*
 * Shows rows of title and description in a RecyclerView, with descriptions from the array given to
 * the constructor and titles from HistorySimActivity.menuTitles at the same index. The description
 * array sets how many rows there are.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import howto.getcall.history.Activity.HistorySimActivity;
import howto.getcall.history.R;

public class TitleDescAdapter extends RecyclerView.Adapter {

	public LayoutInflater inflater;
	public String[] description;

	public TitleDescAdapter(Activity context, String[] description) {
		inflater = LayoutInflater.from(context);
		this.description = description;
	}

	public class TitleDescViewHolder extends RecyclerView.ViewHolder {

		public final TextView titleView, descView;

		public TitleDescViewHolder(View v) {
			super(v);
			titleView = (TextView) v.findViewById(R.id.txtTitle);
			descView = (TextView) v.findViewById(R.id.txtdesc);
		}
	}

	@Override
	public int getItemCount() {
		// The row count comes only from description, so menuTitles needs at least as many entries
		// as description.
		return description.length;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		TitleDescViewHolder itemHolder = (TitleDescViewHolder) holder;
		// Titles are matched by index, so with three descriptions row 2 takes menuTitles[2] and
		// description[2].
		itemHolder.titleView.setText(HistorySimActivity.menuTitles[position]);
		itemHolder.descView.setText(description[position]);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		// Every row uses the item layout with its txtTitle and txtdesc views.
		return new TitleDescViewHolder(inflater.inflate(R.layout.item, parent,
				false));
	}

}
