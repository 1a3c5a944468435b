/*
 * Renders a settings list that mixes section headers with ordinary setting rows. For each
 * position, the item's isSection flag picks which layout to inflate and which concrete type to
 * cast to. A header shows its title and has its click handlers cleared, so it behaves as a label
 * rather than an entry. Rows are inflated fresh on every call and convertView is never reused.
 */
package com.velrivio.bottlestonight.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velrivio.bottlestonight.R;
import com.velrivio.bottlestonight.models.Item;
import com.velrivio.bottlestonight.models.SectionItemVenues;
import com.velrivio.bottlestonight.models.SettingsRowItem;

import java.util.ArrayList;

public class SettingsListViewAdapter extends ArrayAdapter<Item>
{

	private final Context context;
	private final ArrayList<Item> items;

	public SettingsListViewAdapter(Context context, int resource, ArrayList<Item> items)
	{
		super(context, resource, items);
		this.context = context;
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Item item = items.get(position);

		View rowView;
		// Any item whose isSection is true must be a SectionItemVenues, and any other item must be
		// a SettingsRowItem; otherwise these casts throw ClassCastException.
		if (item.isSection())
		{
			SectionItemVenues si = (SectionItemVenues) item;
			// This inflate has no parent, so layout params set on the root of the section layout
			// are not applied.
			rowView = inflater.inflate(R.layout.item_settings_section_row, null);
			// Clearing the listeners and disabling long-click keeps header rows from reacting like
			// selectable entries.
			rowView.setOnClickListener(null);
			rowView.setOnLongClickListener(null);
			rowView.setLongClickable(false);

			TextView title = (TextView) rowView.findViewById(R.id.list_item_settings_section_title);
			title.setText(si.getTitle());
		}
		else
		{
			SettingsRowItem entryItem = (SettingsRowItem) item;
			rowView = inflater.inflate(R.layout.item_settings_row, parent, false);

			TextView label = (TextView) rowView.findViewById(R.id.list_item_settings_row_title);
			label.setText(entryItem.getTitle());
		}
		return rowView;
	}
}
