/*
 * Backs an ExpandableListView with group titles and, for each title, a list of child strings.
 * Group positions come from the order of the groups list, and children are found by looking up the
 * group title in the map. Both row methods reuse an old row when given one, otherwise they inflate
 * list_group or list_item.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import howto.getcall.history.R;

import java.util.HashMap;
import java.util.List;

public class ExpandableGroupAdapter extends BaseExpandableListAdapter {

	public Context context;
	/**
	 * Group titles are also the keys into children, so two groups with the same title share one
	 * child list.
	 */
	public List<String> groups;
	/**
	 * A title with no entry here counts as a group with no children.
	 */
	public HashMap<String, List<String>> children;

	public ExpandableGroupAdapter(Context context, List<String> groups,
			HashMap<String, List<String>> children) {
		this.context = context;
		this.groups = groups;
		this.children = children;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// This lookup has no null check; getChildrenCount reports 0 for a title missing from the
		// map, so the list asks for no child of such a group.
		return children.get(groups.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, which is why hasStableIds returns false.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// This local name hides the children field inside this method.
		final String children = (String) getChild(groupPosition, childPosition);

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.list_item, null);
		}
		TextView txt = (TextView) convertView.findViewById(R.id.lblListItem);
		txt.setText(children);
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// For groups ["A","B"] where the map holds only "A" with three entries, position 0 gives 3
		// and position 1 gives 0.
		List<String> childList = this.children.get(this.groups.get(groupPosition));
		if (childList == null)
			return 0;
		else
			return childList.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this.groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this.groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		String headerTitle = this.groups.get(groupPosition);
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.list_group, null);
		}
		TextView lblListHeader = (TextView) convertView
				.findViewById(R.id.lblListHeader);
		// Headers are set bold on every bind because a reused row is styled the same way again.
		lblListHeader.setTypeface(null, Typeface.BOLD);
		lblListHeader.setText(headerTitle);

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
