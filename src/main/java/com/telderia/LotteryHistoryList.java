/*
 * Lists the names of lottery types 1 to 11, taken from LotteryFactory.GetName string resources. A
 * tap starts LotteryHistory with that type as extra "id".
 */
package com.telderia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.telderia.Lottery.LotteryFactory;

/** The number lotteries; a row opens that lottery's draw history (LotteryHistory, "id"). */
public class LotteryHistoryList extends Activity {
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("开奖信息");
		setContentView(R.layout.mylistview);
		// Eleven rows, one per type id; row i holds type i+1.
		String[] names = new String[11];
		for (int i = 0; i < names.length; i++) {
			names[i] = getString(LotteryFactory.GetName(i + 1));
		}
		ListView list = (ListView) findViewById(R.id.list_Lottery);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions start at 0 and ids at 1, so the first row opens id 1.
				startActivity(new Intent(LotteryHistoryList.this, LotteryHistory.class).putExtra("id", position + 1));
			}
		});
	}
}
