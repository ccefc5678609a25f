/*
 * Shows a list of banks in a RecyclerView, one bankitem row per ModelName, with the bank name as
 * text and the bank logo loaded by Picasso. The rows are created in onCreateViewHolder, which
 * finds the two views once, and are filled in onBindViewHolder by position.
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

public class BankAdapter extends RecyclerView.Adapter {

	public LayoutInflater inflater;
	/**
	 * The constructor replaces this empty list with the caller's list, so changes the caller makes
	 * to that list show up here after the adapter is notified.
	 */
	public ArrayList<ModelName> items = new ArrayList<ModelName>();

	public BankAdapter(Activity context, ArrayList<ModelName> items) {
		// The inflater comes from the Activity, so rows take that Activity's theme.
		inflater = LayoutInflater.from(context);
		this.items = items;

	}

	public class BankViewHolder extends RecyclerView.ViewHolder {

		public final ImageView logoView;
		public final TextView nameView;

		public BankViewHolder(View v) {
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
		BankViewHolder itemHolder = (BankViewHolder) holder;
		// Text and logo come from the same item, so one position always pairs a bank name with its
		// own logo.
		itemHolder.nameView.setText(items.get(position).bank_name);
		// Picasso loads the logo by the item's bank_logo value and puts it into the recycled
		// ImageView, with no callback.
		Picasso.get().load(items.get(position).bank_logo)
				.into(itemHolder.logoView, null);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		// Passing the parent with attachToRoot false keeps the row's layout params without adding
		// it to the parent; RecyclerView adds it itself.
		return new BankViewHolder(inflater.inflate(R.layout.bankitem, parent,
				false));
	}

}
