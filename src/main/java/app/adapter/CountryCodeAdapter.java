/*
 * Feeds a Spinner with countries, showing each as a name in brackets and a dialling code with a
 * plus sign. ArrayAdapter keeps the list for counting and selection, while the two overridden
 * methods build the rows from the same list using the custom_spinner layout.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import howto.getcall.history.Model.ModelName;
import howto.getcall.history.R;

import java.util.ArrayList;

public class CountryCodeAdapter extends ArrayAdapter<ModelName> {

	public LayoutInflater inflater;
	public ArrayList<ModelName> items = new ArrayList<ModelName>();

	public CountryCodeAdapter(Activity context, int resource,
			int textViewResourceId, ArrayList<ModelName> items) {
		// Giving the list to ArrayAdapter makes getCount and getItem work from it; the items field
		// points to that same list.
		super(context, resource, textViewResourceId, items);
		this.items = items;
		inflater = context.getLayoutInflater();

	}

	@Override
	public View getDropDownView(int position, View convertView,
			ViewGroup parent) {
		// A drop-down row is inflated only when there is no old row to reuse; a reused row only
		// gets its text changed.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.custom_spinner, parent,
					false);
		}
		TextView nameView = (TextView) convertView.findViewById(R.id.title_spi);
		TextView codeView = (TextView) convertView.findViewById(R.id.id_spi);
		// For country_name X and country_code 44 the row reads "(X)" and "+44".
		nameView.setText("(" + items.get(position).country_name + ")");
		codeView.setText("+" + items.get(position).country_code);
		return convertView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The closed spinner view is inflated fresh on every call and convertView is not reused.
		View row = inflater.inflate(R.layout.custom_spinner, null, true);
		TextView nameView = (TextView) row.findViewById(R.id.title_spi);
		TextView codeView = (TextView) row.findViewById(R.id.id_spi);
		nameView.setText("(" + items.get(position).country_name + ")");
		codeView.setText("+" + items.get(position).country_code);
		return row;
	}
}
