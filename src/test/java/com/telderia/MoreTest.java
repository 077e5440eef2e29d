/*
 * Walks screens reached from the more list by index: telecom registration at 4, help pages at 5
 * and 6, and the trend chart at 7. The registration test runs the flow twice. For a new phone it
 * checks the partner code, confirms a dialog that logs in, and fills a profile whose user name and
 * id must reach the Global session. For the now known phone it logs straight in.
 */
package com.telderia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.LotteryStub;

@RunWith(RobolectricTestRunner.class)
public class MoreTest {

	private static void telecom(CTRegisterActivity ct, String partner, String phone) {
		AppRule.type(ct, R.id.partner, partner);
		AppRule.type(ct, R.id.phone, phone);
		AppRule.click(ct, R.id.register);
	}

	@Test
	public void telecomRegistrationCompletesANewProfileAndThenLogsIn() throws Exception {
		MainTabActivity main = AppRule.start();
		CTRegisterActivity ct = AppRule.more(main, 4, CTRegisterActivity.class);
		// Partner code 9999 is refused before any dialog appears.
		telecom(ct, "9999", "13811112222");
		AppRule.waitForToast("合作商代码错误");
		telecom(ct, "1001", "13811112222");
		AppRule.press(AppRule.waitForDialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(Global.IsLogin);
		CtFillInfoActivity fill = AppRule.open(ct, CtFillInfoActivity.class);
		AppRule.type(fill, R.id.username, "telecom1");
		AppRule.type(fill, R.id.realname, "赵六");
		AppRule.type(fill, R.id.password, "secret1");
		AppRule.type(fill, R.id.confirm, "secret1");
		AppRule.type(fill, R.id.IDnum, "110101199001011234");
		AppRule.type(fill, R.id.mobilenum, "13811112222");
		AppRule.click(fill, R.id.register);
		AppRule.waitForToast("注册成功");
		assertEquals("telecom1", Global.UserName);
		assertEquals(LotteryStub.byName("telecom1").id, Global.UserID);

		// Logging out by hand lets the second registration show that it logs in again.
		Global.IsLogin = false;
		CTRegisterActivity again = AppRule.more(main, 4, CTRegisterActivity.class);
		// An empty toast replaces the earlier success toast as the latest one, so the wait below
		// needs a new toast.
		android.widget.Toast.makeText(again, "", 0).show();
		telecom(again, "1001", "13811112222");
		AppRule.waitForToast("注册成功");
		assertTrue(Global.IsLogin);
	}

	@Test
	public void helpShowsEachLotterysRulesAndPrizeClaim() throws Exception {
		MainTabActivity main = AppRule.start();
		MyListView rules = AppRule.more(main, 5, MyListView.class);
		assertEquals("玩法说明", rules.getTitle().toString());
		((ListView) rules.findViewById(R.id.list_Lottery)).performItemClick(null, 3, 3);
		// Row 3 of each list shows that lottery's rules or claim text from string resources.
		assertEquals(rules.getString(R.string.impunitayy7), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		MyListView claims = AppRule.more(main, 6, MyListView.class);
		assertEquals("领奖说明", claims.getTitle().toString());
		((ListView) claims.findViewById(R.id.list_Lottery)).performItemClick(null, 3, 3);
		assertEquals(claims.getString(R.string.impunitayy7_1), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void theTrendChartNamesItsLottery() throws Exception {
		MainTabActivity main = AppRule.start();
		RunChart chart = AppRule.more(main, 7, RunChart.class);
		assertEquals("走势图表 - 双色球", chart.getTitle().toString());
		assertEquals(View.VISIBLE, chart.findViewById(R.id.text_Null).getVisibility());
		assertEquals("暂无走势图表", ((android.widget.TextView) chart.findViewById(R.id.text_Null)).getText().toString());
	}
}
