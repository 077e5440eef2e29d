/*
 * Stores both lottery-box objects in Global, built from the application context. It then builds a
 * TabHost with home, three news tabs, the personal centre and a "more" list, each tagged by the
 * name it is added with. The bottom radio group picks home, the first news tab, "my" or "more".
 * The three news-tab views, visible only while the news button is checked, switch between news
 * categories. Rows of the "more" list start the prepared intents in MORE_TITLES order.
 */
package com.telderia;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TabHost;

import com.telderia.Lottery.Lottery;
import com.telderia.Lottery.LotteryBoxData;
import com.telderia.Lottery.LotteryBoxData_;

/**
 * The app's start: sets up the lottery boxes and shows the top-level screens as tabs, chosen by the
 * radio buttons at the bottom. The news tab has one page per category.
 */
public class MainTabActivity extends TabActivity implements OnCheckedChangeListener, View.OnClickListener {
	/**
	 * Indexed together with moreScreens, so a new title needs its intent at the same position.
	 */
	private static final String[] MORE_TITLES = { "彩种选择", "投注单", "彩票箱", "套餐投注", "电信用户注册", "玩法说明", "领奖说明", "走势图表" };

	private TabHost tabHost;
	private View[] newsTabs;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tabhost);
		// Filled before the tabs are added, so the screens that addTab starts find them set.
		Global.LotteryBox = new LotteryBoxData(getApplicationContext());
		Global.LotteryBox_ = new LotteryBoxData_(getApplicationContext());

		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		addTab("home", new Intent(this, DemoList.class));
		addTab(NewsList.TYPE_CMGS, new Intent(this, NewsList.class).putExtra("type", NewsList.TYPE_CMGS));
		addTab(NewsList.TYPE_FXTJ, new Intent(this, NewsList.class).putExtra("type", NewsList.TYPE_FXTJ));
		addTab(NewsList.TYPE_TZJQ, new Intent(this, NewsList.class).putExtra("type", NewsList.TYPE_TZJQ));
		addTab("my", new Intent(this, PersonalCentre.class));
		// This tab shows the list view from the layout instead of an activity.
		tabHost.addTab(tabHost.newTabSpec("more").setIndicator("more").setContent(R.id.list));

		// Hidden by onCheckedChanged unless the news button is checked.
		newsTabs = new View[] { findViewById(R.id.viewTab1), findViewById(R.id.viewTab2), findViewById(R.id.viewTab3) };
		for (View v : newsTabs) {
			v.setOnClickListener(this);
		}
		final Intent[] moreScreens = { new Intent(this, Lottery_type.class),
				new Intent(this, LotteryList.class).putExtra("LotteryType", 1), new Intent(this, LotteryBox_.class),
				new Intent(this, SetBet.class), new Intent(this, CTRegisterActivity.class),
				new Intent(this, MyListView.class).putExtra("flag", MyListView.LOTTERY_RULES),
				new Intent(this, MyListView.class).putExtra("flag", MyListView.LOTTERY_PRIZE_CLAIM), new Intent(this, RunChart.class).putExtra("id", 1) };
		ListView more = (ListView) findViewById(R.id.list);
		more.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, MORE_TITLES));
		more.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// the slip opens for the lottery of the pending tickets
				moreScreens[1].putExtra("LotteryType", Lottery.Result.isEmpty() ? 1 : Lottery.Result.get(0).TypeId);
				// The row position picks the intent directly. For example, row 1 "投注单" starts
				// LotteryList with the first pending ticket's TypeId, or with 1 when
				// Lottery.Result is empty.
				startActivity(moreScreens[position]);
			}
		});
		((RadioGroup) findViewById(R.id.main_tab)).setOnCheckedChangeListener(this);
		// Called by hand so home is shown and the news views are hidden at start; the group
		// argument is not used.
		onCheckedChanged(null, R.id.radio_button0);
	}

	private void addTab(String tag, Intent intent) {
		tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(tag).setContent(intent));
	}

	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any other id leaves the current tab as it is, but the visibility loop below still runs.
		switch (checkedId) {
		case R.id.radio_button0:
			tabHost.setCurrentTabByTag("home");
			break;
		case R.id.radio_button1:
			tabHost.setCurrentTabByTag(NewsList.TYPE_CMGS);
			break;
		case R.id.radio_button2:
			tabHost.setCurrentTabByTag("my");
			break;
		case R.id.radio_button4:
			tabHost.setCurrentTabByTag("more");
			break;
		}
		for (View v : newsTabs) {
			v.setVisibility(checkedId == R.id.radio_button1 ? View.VISIBLE : View.GONE);
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		// These switch only between news categories; the radio group stays on the news button.
		case R.id.viewTab1:
			tabHost.setCurrentTabByTag(NewsList.TYPE_CMGS);
			break;
		case R.id.viewTab2:
			tabHost.setCurrentTabByTag(NewsList.TYPE_FXTJ);
			break;
		case R.id.viewTab3:
			tabHost.setCurrentTabByTag(NewsList.TYPE_TZJQ);
			break;
		}
	}
}
