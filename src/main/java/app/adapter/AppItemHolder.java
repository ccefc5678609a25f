/*
 * Holds the title and logo views of one row so MoreAppsListAdapter can reuse them without
 * searching the layout again.
 */
package app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class AppItemHolder {
	public TextView titleView;
	public ImageView logoView;

	public AppItemHolder(MoreAppsListAdapter adapter) {
	}

}
