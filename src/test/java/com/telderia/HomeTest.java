/*
 * Covers the home list of pending tickets. A ticket picked on a lottery screen is queued in the
 * static Lottery.Result list and shown under its lottery with a pay button; it is then paid,
 * refused or deleted. pendingDoubleColourBall builds that state, so those tests start from one
 * queued 2-unit ticket. Payment goes through a confirm dialog and the stub server, whose balance
 * and orders are checked afterwards. Other tests cover the countdown and rules on the home list,
 * and which screens consume a non-Back key.
 */
package com.telderia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telderia.Lottery.Lottery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.LotteryStub;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * Taps each grid position as an item click, using the position as the id too; positions are
	 * zero-based.
	 */
	static void pick(android.app.Activity screen, int grid, int... positions) {
		AdapterView<?> view = (AdapterView<?>) screen.findViewById(grid);
		for (int p : positions) {
			view.performItemClick(null, p, p);
		}
	}

	/** Picks a 双色球 ticket on C01 from the home list and confirms it. */
	static DemoList pendingDoubleColourBall(MainTabActivity main) {
		DemoList home = AppRule.tab(main, R.id.radio_button0);
		AppRule.click(home, R.id.ssqtextView2);
		C01_Lottery c01 = AppRule.open(home, C01_Lottery.class);
		// Positions 0, 4, 9, 16, 22, 31 and blue position 7 are the numbers 01, 05, 10, 17, 23, 32
		// and 08, the content asserted later.
		pick(c01, R.id.red_balls, 0, 4, 9, 16, 22, 31);
		pick(c01, R.id.blue_balls, 7);
		AppRule.click(c01, R.id.ssqconfirm);
		// Confirming closes the picking screen, and back returns to the home list where the ticket
		// now shows.
		assertTrue(c01.isFinishing());
		AppRule.back();
		return home;
	}

	@Test
	public void theHomeListShowsEachIssueWithATickingCountdownAndItsRules() throws Exception {
		MainTabActivity main = AppRule.start();
		DemoList home = AppRule.tab(main, R.id.radio_button0);
		TextView issue = (TextView) home.findViewById(R.id.sscqc);
		Button time = (Button) home.findViewById(R.id.sscsj);
		assertTrue(issue.getText().toString().matches("距\\d{11}期"));
		// The countdown is filled in asynchronously, so the test first waits for its format and
		// then for the text to change, which shows that it ticks.
		AppRule.waitFor(() -> time.getText().toString().matches("\\d+时\\d+分\\d+秒"));
		String first = time.getText().toString();
		AppRule.waitFor(() -> !time.getText().toString().equals(first));

		AppRule.touch(home, R.id.dltdb);
		assertEquals(home.getString(R.string.impunitayy), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void aConfirmedTicketIsPendingUnderItsLottery() throws Exception {
		MainTabActivity main = AppRule.start();
		DemoList home = pendingDoubleColourBall(main);
		assertEquals(1, Lottery.Result.size());
		assertEquals("[直选] 01,05,10,17,23,32|08", Lottery.Result.get(0).Content);
		assertEquals(1, ((LinearLayout) home.findViewById(R.id.Layoutssq)).getChildCount());
		// One ticket at 2 per bet gives a pay button reading 2.
		assertEquals("支付￥2", ((Button) home.findViewById(R.id.ssqbutton2)).getText().toString());
	}

	@Test
	public void payingTakesTheBalanceAndTheTicketsLeaveThePendingList() throws Exception {
		MainTabActivity main = AppRule.start();
		AppRule.login(main, "payer", 10);
		DemoList home = pendingDoubleColourBall(main);
		AppRule.click(home, R.id.ssqbutton2);
		AlertDialog confirm = AppRule.waitForDialog();
		// The dialog reports one bet and 2 in total, and its positive button sends the order.
		assertEquals("您本次投注选择了1注\n总金额2元", shadowOf(confirm).getMessage().toString());
		AppRule.press(confirm, DialogInterface.BUTTON_POSITIVE);
		AppRule.waitForToast("交易成功");
		assertEquals(8, LotteryStub.byName("payer").balance, 0);
		assertEquals(1, LotteryStub.byName("payer").orders.size());
		assertEquals(0, Lottery.Result.size());
		assertEquals(0, ((LinearLayout) home.findViewById(R.id.Layoutssq)).getChildCount());
		// Visibility 0 is View.VISIBLE, so the pay button must be hidden once nothing is pending.
		assertNotEquals(0, home.findViewById(R.id.ssqbutton2).getVisibility());
	}

	@Test
	public void payingRefusesAnEmptyAndAShortBalance() throws Exception {
		MainTabActivity main = AppRule.start();
		AppRule.login(main, "empty", 0);
		DemoList home = pendingDoubleColourBall(main);
		AppRule.click(home, R.id.ssqbutton2);
		AppRule.press(AppRule.waitForDialog(), DialogInterface.BUTTON_POSITIVE);
		AppRule.waitForToast("余额为空，请充值");
		// A balance of 1 is short of the 2 needed, which draws a different refusal than a balance
		// of 0.
		LotteryStub.byName("empty").balance = 1;
		AppRule.click(home, R.id.ssqbutton2);
		AppRule.press(AppRule.waitForDialog(), DialogInterface.BUTTON_POSITIVE);
		AppRule.waitForToast("余额不足，请充值");
		// Both refusals leave the ticket queued.
		assertEquals(1, Lottery.Result.size());
	}

	@Test
	public void deleteRemovesALotterysPendingTickets() throws Exception {
		MainTabActivity main = AppRule.start();
		DemoList home = pendingDoubleColourBall(main);
		AppRule.click(home, R.id.ssqbutton1);
		assertEquals(0, Lottery.Result.size());
		assertEquals(0, ((LinearLayout) home.findViewById(R.id.Layoutssq)).getChildCount());
	}

	@Test
	public void onlyBackIsTakenByTheHomeListTheCentreAndTheSlip() throws Exception {
		MainTabActivity main = AppRule.start();
		android.view.KeyEvent volume = new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_VOLUME_UP);
		DemoList home = AppRule.tab(main, R.id.radio_button0);
		// onKeyDown returning false means the volume key was not consumed.
		assertTrue(!home.onKeyDown(volume.getKeyCode(), volume));
		PersonalCentre centre = AppRule.tab(main, R.id.radio_button2);
		assertTrue(!centre.onKeyDown(volume.getKeyCode(), volume));
		LotteryList slip = AppRule.more(main, 1, LotteryList.class);
		// The slip's return value is not checked; the test only requires that the key does not
		// close it.
		slip.onKeyDown(volume.getKeyCode(), volume);
		assertTrue(!slip.isFinishing());
	}
}
