/*
 * Checks the quick-pick screen of each home-list lottery and the quick-pick entry of the lottery
 * chooser.
 */
package com.telderia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.LotteryStub;

@RunWith(RobolectricTestRunner.class)
public class QuickPickTest {
	/**
	 * Quick-pick buttons in lottery type order, so entry i is type i+1.
	 */
	private static final int[] QUICK_PICK = { R.id.ssqtextView3, R.id.fcTextView3, R.id.qlcTextView3, R.id.sslTextView3,
			R.id.qxcTextView3, R.id.dltTextView3, R.id.plsTextView3, R.id.plwTextView3, R.id.syxwTextView3,
			R.id.syydTextView3, R.id.sscTextView3 };

	@Test
	public void everyLotteryOfTheHomeListGivesValidSingleBetsThatAreBought() throws Exception {
		MainTabActivity main = AppRule.start();
		AppRule.login(main, "quick", 200);
		DemoList home = AppRule.tab(main, R.id.radio_button0);
		// Each type buys five 2-unit bets, 10 in all, so after type n the balance is 200 - 10n,
		// ending at 90 after type 11.
		for (int type = 1; type <= 11; type++) {
			AppRule.click(home, QUICK_PICK[type - 1]);
			jixuan quick = AppRule.open(home, jixuan.class);
			ListView list = (ListView) quick.findViewById(R.id.list_Lottery);
			assertEquals(5, list.getAdapter().getCount());
			for (int i = 0; i < 5; i++) {
				String info = (String) ((Map<?, ?>) list.getAdapter().getItem(i)).get("info");
				assertEquals("type " + type, "注数：1  倍数：1  金额：2元", info);
			}
			AppRule.click(quick, R.id.button_Submit);
			AppRule.waitForToast("购买成功");
			assertTrue(quick.isFinishing());
			assertEquals(200 - 10 * type, LotteryStub.byName("quick").balance, 0);
		}
	}

	@Test
	public void theChooserInTheMoreListOpensPickingAndQuickPick() throws Exception {
		MainTabActivity main = AppRule.start();
		Lottery_type chooser = AppRule.more(main, 0, Lottery_type.class);
		ExpandableListView groups = (ExpandableListView) chooser.findViewById(R.id.exlist);
		groups.expandGroup(1);
		assertEquals("机选", groups.getExpandableListAdapter().getChild(1, 1));
		groups.getExpandableListAdapter().getChildView(1, 0, false, null, groups);
		// With group 1 expanded and group 0 collapsed, flat position 2 is group 1's first child
		// and position 3 its second, the quick-pick entry.
		chooser.myExpandableListView.performItemClick(null, 2, 0);
		AppRule.open(chooser, C02_Lottery.class);
		chooser.myExpandableListView.performItemClick(null, 3, 0);
		Intent quick = AppRule.nextStarted(chooser);
		assertEquals(jixuan.class.getName(), quick.getComponent().getClassName());
		// The quick-pick entry passes lottery type 2.
		assertEquals(2, quick.getIntExtra("LotteryType", 0));
	}
}
