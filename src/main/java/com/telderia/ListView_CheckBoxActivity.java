/*
 * Reads each phone contact's display name and number into friends and lists them with a check box
 * per row. The checked numbers are kept in checked, keyed by number rather than by row position.
 * Tapping bt_load invites each checked number through Global.Server.InviFriend, using the user's
 * ID and pnum, and gathers the failures into one toast.
 */
package com.telderia;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.telderia.Interface.InvaFriendData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The contacts with a check box each ("好友邀请"); the checked ones are invited (Server.InviFriend). */
public class ListView_CheckBoxActivity extends Activity implements View.OnClickListener {
	private final List<Map<String, Object>> friends = new ArrayList<Map<String, Object>>();
	/**
	 * Holds numbers, not positions, so a recycled row shows the right state; rows sharing a number
	 * show the same state.
	 */
	private final List<String> checked = new ArrayList<String>();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("好友邀请");
		setContentView(R.layout.main3);
		Cursor c = getContentResolver().query(Phone.CONTENT_URI, new String[] { Phone.DISPLAY_NAME, Phone.NUMBER }, null, null, null);
		// A null cursor leaves the list empty and is not closed.
		while (c != null && c.moveToNext()) {
			Map<String, Object> friend = new HashMap<String, Object>();
			friend.put("name", c.getString(0));
			friend.put("mobile", c.getString(1));
			friends.add(friend);
		}
		if (c != null) {
			c.close();
		}
		ListView list = (ListView) findViewById(R.id.listViewdemo);
		list.setAdapter(new SimpleAdapter(this, friends, R.layout.item, new String[] { "name", "mobile" },
				new int[] { R.id.friend_username, R.id.friend_id }) {
			public View getView(final int position, View convertView, ViewGroup parent) {
				View row = super.getView(position, convertView, parent);
				final CheckBox box = (CheckBox) row.findViewById(R.id.selected);
				final String mobile = (String) friends.get(position).get("mobile");
				box.setOnCheckedChangeListener(null);
				// The box state comes from checked because convertView may have been used for
				// another contact.
				box.setChecked(checked.contains(mobile));
				// Replaces the listener left from the row's earlier position, so the captured
				// mobile is this row's number.
				box.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (box.isChecked()) {
							checked.add(mobile);
						} else {
							checked.remove(mobile);
						}
					}
				});
				return row;
			}
		});
		findViewById(R.id.bt_load).setOnClickListener(this);
	}

	public void onClick(View v) {
		if (checked.isEmpty()) {
			Toast.makeText(this, "请选择要邀请的好友", Toast.LENGTH_SHORT).show();
			return;
		}
		StringBuilder failed = new StringBuilder();
		// One request per checked number, in the order they were checked; each failure adds a
		// line, e.g. "13912345678 <Descr>".
		for (String mobile : checked) {
			InvaFriendData res = Global.Server.InviFriend(Global.UserID, Global.pnum, mobile);
			if (res.ReturnCode != 0) {
				failed.append(mobile).append(' ').append(res.Descr).append('\n');
			}
		}
		// An empty failed buffer means every request returned 0.
		Toast.makeText(this, failed.length() == 0 ? "邀请已发送" : failed.toString(), Toast.LENGTH_LONG).show();
	}
}
