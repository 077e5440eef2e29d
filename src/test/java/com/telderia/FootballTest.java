/*
 * Drives the football betting screens of a Robolectric-run app against a stub server, whose
 * per-user balance and order list the assertions read back. Each test starts the app and logs in a
 * user with a starting balance. It then opens a screen from the home tab, waits for its match
 * rows, taps outcome buttons and presses add. One test changes a static stub flag and must restore
 * it, because that state outlives the test.
 */
package com.telderia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.LotteryStub;

@RunWith(RobolectricTestRunner.class)
public class FootballTest {

	/**
	 * Waits until the games list exists and holds exactly the expected number of rows, because the
	 * rows arrive after the screen opens and pick would otherwise reach for missing children.
	 */
	private static <T extends Activity> T game(MainTabActivity main, int button, Class<T> type, int matches) throws Exception {
		DemoList home = AppRule.tab(main, R.id.radio_button0);
		AppRule.click(home, button);
		T screen = AppRule.open(home, type);
		AppRule.waitFor(() -> screen.findViewById(R.id.games) != null
				&& ((ViewGroup) screen.findViewById(R.id.games)).getChildCount() == matches);
		return screen;
	}

	/** Picks the given outcome buttons on the first matches of the screen. */
	private static void pick(Activity screen, int matches, int... buttons) {
		ViewGroup games = (ViewGroup) screen.findViewById(R.id.games);
		// Only rows 0 to matches-1 are clicked, so a count below the row total leaves the later
		// rows unpicked.
		for (int i = 0; i < matches; i++) {
			for (int b : buttons) {
				games.getChildAt(i).findViewById(b).performClick();
			}
		}
	}

	/**
	 * From a starting balance of 10, a 2-unit ticket leaves 8. The stub's balance and the app's
	 * Global copy must agree, and the first stored order must end in '^' plus the lottery id.
	 */
	private static void betIsPlaced(Activity screen, String user, double balance, String lotteryId) throws Exception {
		AppRule.click(screen, R.id.add);
		AppRule.waitForToast("购买成功");
		assertEquals(balance, LotteryStub.byName(user).balance, 0);
		assertEquals(balance, Global.Balance, 0);
		assertTrue(LotteryStub.byName(user).orders.get(0).endsWith("^" + lotteryId));
	}

	@Test
	public void winLoseTakesAPickForEachOfFourteenMatches() throws Exception {
		MainTabActivity main = AppRule.start();
		AppRule.login(main, "sfc", 10);
		C12_Lottery c12 = game(main, R.id.sfcxh, C12_Lottery.class, 14);
		assertEquals("胜负彩", c12.getTitle().toString());
		pick(c12, 14, R.id.but1);
		betIsPlaced(c12, "sfc", 8, "100");
	}

	@Test
	public void pickNineTakesExactlyNineMatches() throws Exception {
		MainTabActivity main = AppRule.start();
		AppRule.login(main, "rxj", 10);
		C12_Lottery c12 = game(main, R.id.rxjxh, C12_Lottery.class, 14);
		// Eight picks are one short of the nine this play needs, so add is refused. The ninth
		// pick, on row 8, then lets the bet through.
		pick(c12, 8, R.id.but2);
		AppRule.click(c12, R.id.add);
		AppRule.waitForToast("必须选择9场比赛");
		((ViewGroup) c12.findViewById(R.id.games)).getChildAt(8).findViewById(R.id.but3).performClick();
		betIsPlaced(c12, "rxj", 8, "100");
		assertTrue(LotteryStub.byName("rxj").orders.get(0).contains("#"));
	}

	@Test
	public void halfAndFullTimeTakesBothRowsOfSixMatches() throws Exception {
		MainTabActivity main = AppRule.start();
		AppRule.login(main, "lcb", 10);
		C14_Lottery c14 = game(main, R.id.lcbxh, C14_Lottery.class, 6);
		pick(c14, 6, R.id.but1_1, R.id.but2_3);
		betIsPlaced(c14, "lcb", 8, "101");
	}

	@Test
	public void fourMatchGoalsTakesBothTeamsOfFourMatches() throws Exception {
		MainTabActivity main = AppRule.start();
		AppRule.login(main, "jqc", 10);
		C15_Lottery c15 = game(main, R.id.jqcxh, C15_Lottery.class, 4);
		pick(c15, 4, R.id.but1_2, R.id.but2_1);
		betIsPlaced(c15, "jqc", 8, "102");
	}

	private static void betOnTheOtherIssue(Activity screen, String refusal) throws Exception {
		((Spinner) screen.findViewById(R.id.type)).setSelection(1);
		// Lets the switch to the spinner's second issue be handled before add. The refusal shows
		// that the picks made on the first issue were dropped.
		AppRule.waitFor(() -> true);
		AppRule.click(screen, R.id.add);
		AppRule.waitForToast(refusal);
	}

	@Test
	public void theOtherIssueStartsWithoutThePicksOfTheFirst() throws Exception {
		MainTabActivity main = AppRule.start();
		AppRule.login(main, "switcher", 10);
		C12_Lottery c12 = game(main, R.id.sfcxh, C12_Lottery.class, 14);
		pick(c12, 14, R.id.but1);
		// Each required count follows the screen's layout: 14 rows, 6 rows times two picks is 12,
		// and 4 rows times two picks is 8.
		betOnTheOtherIssue(c12, "必须选择14场比赛");
		C14_Lottery c14 = game(main, R.id.lcbxh, C14_Lottery.class, 6);
		pick(c14, 6, R.id.but1_1, R.id.but2_3);
		betOnTheOtherIssue(c14, "必须选择12半全场比赛");
		C15_Lottery c15 = game(main, R.id.jqcxh, C15_Lottery.class, 4);
		pick(c15, 4, R.id.but1_2, R.id.but2_1);
		betOnTheOtherIssue(c15, "必须选择8场比赛");
		// None of the three refused bets charged anything, so the starting 10 is intact.
		assertEquals(10, LotteryStub.byName("switcher").balance, 0);
	}

	@Test
	public void aRefusedBetShowsTheServersReason() throws Exception {
		MainTabActivity main = AppRule.start();
		AppRule.login(main, "empty", 0);
		C15_Lottery c15 = game(main, R.id.jqcxh, C15_Lottery.class, 4);
		pick(c15, 4, R.id.but1_2, R.id.but2_1);
		AppRule.click(c15, R.id.add);
		AppRule.waitForToast("余额为空");
	}

	@Test
	public void noIssueOnSaleShowsItsMessage() throws Exception {
		MainTabActivity main = AppRule.start();
		// The finally block turns sales back on, so later tests in the same run see an issue on
		// sale.
		LotteryStub.footballOnSale = false;
		try {
			DemoList home = AppRule.tab(main, R.id.radio_button0);
			AppRule.click(home, R.id.jqcxh);
			C15_Lottery c15 = AppRule.open(home, C15_Lottery.class);
			AppRule.waitForToast("该彩种暂时没有销售期次");
			assertTrue(!c15.isFinishing());
		} finally {
			LotteryStub.footballOnSale = true;
		}
	}
}
