/*
 * Exercises the number-picking screens and the ticket model classes behind them. UI tests open a
 * screen from the home list, tap grid positions, set the multiplier or play-type spinner and press
 * add or confirm, then read the static Lottery.Result queue. Model tests set a Lottery subclass's
 * fields directly, call Update and check Count, Money and Content. Some call GetContent twice to
 * show that repeated calls do not pile up counts.
 */
package com.telderia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Spinner;

import com.telderia.Lottery.Lottery;
import com.telderia.Lottery.Lottery03;
import com.telderia.Lottery.Lottery06;
import com.telderia.Lottery.Lottery11;
import com.telderia.Lottery.Lottery14;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import stub.LotteryStub;

@RunWith(RobolectricTestRunner.class)
public class LotteriesTest {

	/**
	 * Opens a lottery screen from its button on the home tab.
	 */
	private static <T extends android.app.Activity> T screen(MainTabActivity main, int pickButton, Class<T> type) {
		DemoList home = AppRule.tab(main, R.id.radio_button0);
		AppRule.click(home, pickButton);
		return AppRule.open(home, type);
	}

	/**
	 * Sends a reading at rest and, 30 ms later, one of 30 on every axis: a large jump in a short
	 * time. The sleep puts real time between the two readings.
	 */
	private static void shake(android.hardware.SensorListener screen) throws InterruptedException {
		screen.onSensorChanged(android.hardware.SensorManager.SENSOR_ACCELEROMETER, new float[] { 0, 0, 0 });
		Thread.sleep(30);
		screen.onSensorChanged(android.hardware.SensorManager.SENSOR_ACCELEROMETER, new float[] { 30, 30, 30 });
	}

	@Test
	public void aPickingScreenCountsDownItsIssueInTheTitle() throws Exception {
		MainTabActivity main = AppRule.start();
		C02_Lottery c02 = screen(main, R.id.fcTextView2, C02_Lottery.class);
		// The title joins the lottery name, a 7-digit issue and the remaining time.
		AppRule.waitFor(() -> c02.getTitle().toString().matches("福彩3D-第\\d{7}期-剩余：\\d+时\\d+分\\d+秒"));
		c02.finish();
		// After finish the test sets its own title and lets queued work run for 1.5 s; a countdown
		// that kept running would overwrite 'closed'.
		c02.setTitle("closed");
		long end = System.currentTimeMillis() + 1500;
		while (System.currentTimeMillis() < end) {
			AppRule.waitFor(() -> true);
			Thread.sleep(50);
		}
		assertEquals("closed", c02.getTitle().toString());
	}

	private static void takesNoTicketWithoutItsIssue(MainTabActivity main, int pickButton, Class<? extends android.app.Activity> type,
			int button, int... grids) throws Exception {
		android.app.Activity screen = screen(main, pickButton, type);
		// With the stub down, the screen cannot load its issue and says so in the title. Each grid
		// i then gets position i+1, so the refusal comes from the missing issue and not from an
		// empty pick.
		AppRule.waitFor(() -> screen.getTitle().toString().endsWith("-无法获取期次信息"));
		for (int i = 0; i < grids.length; i++) {
			HomeTest.pick(screen, grids[i], i + 1);
		}
		AppRule.click(screen, button);
		AppRule.waitForToast("无法获取期次信息，不能进行投注，请返回！");
	}

	@Test
	public void withoutItsIssueAPickingScreenTakesNoTicket() throws Exception {
		MainTabActivity main = AppRule.start();
		LotteryStub.down = true;
		takesNoTicketWithoutItsIssue(main, R.id.syxwTextView2, C09_Lottery.class, R.id.add, R.id.grid_1);
		takesNoTicketWithoutItsIssue(main, R.id.syxwTextView2, C09_Lottery.class, R.id.syxwconfirm, R.id.grid_1);
		takesNoTicketWithoutItsIssue(main, R.id.syydTextView2, C10_Lottery.class, R.id.syydconfirm, R.id.grid_1);
		takesNoTicketWithoutItsIssue(main, R.id.sscTextView2, C11_Lottery.class, R.id.add, R.id.grid_dxds1, R.id.grid_dxds2);
		takesNoTicketWithoutItsIssue(main, R.id.sslTextView2, C04_Lottery.class, R.id.sslconfirm, R.id.grid_1, R.id.grid_2, R.id.grid_3);
		// None of the five refused attempts queued a ticket.
		assertTrue(Lottery.Result.isEmpty());
	}

	private static void refusesOver20000(MainTabActivity main, int pickButton, Class<? extends android.app.Activity> type, int button)
			throws Exception {
		android.app.Activity screen = screen(main, pickButton, type);
		((Spinner) screen.findViewById(R.id.type)).setSelection(4);
		// Lets spinner position 4 take effect before eleven picks in grid_1 and a multiplier of 50
		// take the total past 20000.
		AppRule.waitFor(() -> true);
		HomeTest.pick(screen, R.id.grid_1, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10);
		((TextChanger) screen.findViewById(R.id.time)).setValue(50);
		AppRule.click(screen, button);
		AppRule.waitForToast("金额不能超过20000");
		assertTrue(Lottery.Result.isEmpty());
	}

	@Test
	public void aTicketOver20000IsRefusedAndNotQueued() throws Exception {
		MainTabActivity main = AppRule.start();
		refusesOver20000(main, R.id.syxwTextView2, C09_Lottery.class, R.id.add);
		refusesOver20000(main, R.id.syydTextView2, C10_Lottery.class, R.id.syydconfirm);
	}

	/** Picks 1, 2, 3 in the grids, confirms, and opens the ticket again from the slip. */
	private static void editFromTheSlip(MainTabActivity main, int pickButton, Class<? extends android.app.Activity> type, int confirm,
			int... grids) throws Exception {
		// Clearing the shared queue first makes row 0 of the slip the ticket confirmed below.
		Lottery.Result.clear();
		android.app.Activity screen = screen(main, pickButton, type);
		for (int i = 0; i < grids.length; i++) {
			HomeTest.pick(screen, grids[i], i + 1);
		}
		AppRule.click(screen, confirm);
		LotteryList slip = AppRule.more(main, 1, LotteryList.class);
		// Tapping the slip row reopens the same screen type with the ticket's picks.
		AppRule.row(slip, R.id.list_Lottery, 0);
		AppRule.open(slip, type);
	}

	@Test
	public void editingADigitTicketFromTheSlipMarksItsDigits() throws Exception {
		MainTabActivity main = AppRule.start();
		editFromTheSlip(main, R.id.fcTextView2, C02_Lottery.class, R.id.fcconfirm, R.id.grid_1_1, R.id.grid_1_2, R.id.grid_1_3);
		// Positions 1, 2 and 3, picked in the three grids, come back marked in the screen's static
		// digit arrays.
		assertTrue(C02_Lottery.ball1[1] && C02_Lottery.ball2[2] && C02_Lottery.ball3[3]);
		editFromTheSlip(main, R.id.sslTextView2, C04_Lottery.class, R.id.sslconfirm, R.id.grid_1, R.id.grid_2, R.id.grid_3);
		assertTrue(C04_Lottery.ball1[1] && C04_Lottery.ball2[2] && C04_Lottery.ball3[3]);
	}

	@Test
	public void groupThreeWithTheSameDigitTwiceIsRefusedEvenAfterEarlierTickets() throws Exception {
		MainTabActivity main = AppRule.start();
		C02_Lottery c02 = screen(main, R.id.fcTextView2, C02_Lottery.class);
		HomeTest.pick(c02, R.id.grid_1_1, 1);
		HomeTest.pick(c02, R.id.grid_1_2, 2);
		HomeTest.pick(c02, R.id.grid_1_3, 3);
		AppRule.click(c02, R.id.add);
		// Add opens a fresh screen of the same type, which the test goes on with.
		c02 = AppRule.open(c02, C02_Lottery.class);
		AppRule.click(c02, R.id.type2);
		HomeTest.pick(c02, R.id.grid_2_1, 4);
		HomeTest.pick(c02, R.id.grid_2_2, 4);
		AppRule.click(c02, R.id.add);
		// The same digit 4 picked as both the repeated and the single digit is refused, and the
		// queue keeps only the first ticket.
		AppRule.waitForToast("重号和单号不能完全相同");
		assertEquals(1, Lottery.Result.size());
	}

	@Test
	public void theMultiplierSetsTheMoneyAndAddQueuesTheTicket() throws Exception {
		MainTabActivity main = AppRule.start();
		C05_Lottery c05 = screen(main, R.id.qxcTextView2, C05_Lottery.class);
		int[] grids = { R.id.grid_1, R.id.grid_2, R.id.grid_3, R.id.grid_4, R.id.grid_5, R.id.grid_6, R.id.grid_7 };
		for (int i = 0; i < grids.length; i++) {
			HomeTest.pick(c05, grids[i], i);
		}
		((TextChanger) c05.findViewById(R.id.time)).setValue(3);
		AppRule.click(c05, R.id.add);
		assertEquals(1, Lottery.Result.size());
		assertEquals(6, Lottery.Result.get(0).Money);
		AppRule.open(c05, C05_Lottery.class);
	}

	@Test
	public void groupSixTakesSixDigitsAsTwentyTickets() throws Exception {
		MainTabActivity main = AppRule.start();
		C02_Lottery c02 = screen(main, R.id.fcTextView2, C02_Lottery.class);
		AppRule.click(c02, R.id.type3);
		// Six digits in group six give C(6,3) = 20 combinations, queued as 20 tickets.
		HomeTest.pick(c02, R.id.grid_3_1, 0, 1, 2, 3, 4, 5);
		AppRule.click(c02, R.id.fcconfirm);
		assertEquals(20, Lottery.Result.size());
	}

	@Test
	public void elevenChooseFiveTakesAFrontTwoDirectPick() throws Exception {
		MainTabActivity main = AppRule.start();
		C09_Lottery c09 = screen(main, R.id.syxwTextView2, C09_Lottery.class);
		// Waits for the issue to load before the play type is changed.
		AppRule.waitFor(() -> c09.getTitle().toString().contains("剩余"));
		((Spinner) c09.findViewById(R.id.type)).setSelection(8);
		// Spinner position 8 is queued as PlayType 9, one more than the position.
		AppRule.waitFor(() -> true);
		HomeTest.pick(c09, R.id.grid_1, 0, 1);
		HomeTest.pick(c09, R.id.grid_2, 1);
		AppRule.click(c09, R.id.syxwconfirm);
		assertEquals(1, Lottery.Result.size());
		assertEquals(9, Lottery.Result.get(0).PlayType);
	}

	@Test
	public void sevenHappyLotterysPlayTypeButtonsSwitchPages() throws Exception {
		MainTabActivity main = AppRule.start();
		C03_Lottery c03 = screen(main, R.id.qlcTextView2, C03_Lottery.class);
		AppRule.click(c03, R.id.type2);
		assertEquals(View.VISIBLE, c03.findViewById(R.id.page2).getVisibility());
		assertEquals(View.GONE, c03.findViewById(R.id.page1).getVisibility());
	}

	@Test
	public void shakingPicksAValidTicketOnTheScreensThatOfferIt() throws Exception {
		MainTabActivity main = AppRule.start();
		C03_Lottery c03 = screen(main, R.id.qlcTextView2, C03_Lottery.class);
		shake(c03);
		AppRule.click(c03, R.id.qlcconfirm);
		C06_Lottery c06 = screen(main, R.id.dltTextView2, C06_Lottery.class);
		shake(c06);
		AppRule.click(c06, R.id.dltconfirm);
		C07_Lottery c07 = screen(main, R.id.plsTextView2, C07_Lottery.class);
		AppRule.click(c07, R.id.type3);
		shake(c07);
		AppRule.click(c07, R.id.plsconfirm);
		// Each of the three shaken tickets is a single bet.
		assertEquals(3, Lottery.Result.size());
		for (Lottery l : Lottery.Result) {
			assertEquals(1, l.Count);
		}
	}

	@Test
	public void timeLotterysSumShakeQueuesTheLitSum() throws Exception {
		MainTabActivity main = AppRule.start();
		C11_Lottery c11 = screen(main, R.id.sscTextView2, C11_Lottery.class);
		((Spinner) c11.findViewById(R.id.type)).setSelection(4);
		AppRule.waitFor(() -> true);
		// Reads the screen's sum array once, so the loop below sees later shakes only because they
		// change this same array.
		boolean[] sums = ReflectionHelpers.getField(c11, "ballH");
		// Shakes until sum 0 is unlit, so the expected ticket is built from the first lit sum
		// above 0.
		do {
			Thread.sleep(30);
			shake(c11);
		} while (sums[0]);
		// Builds the expected ticket in the model with play type 5 and the lit sum, then compares
		// its Content and Money with the queued ticket.
		Lottery11 tapped = new Lottery11();
		tapped.PlayType = 5;
		while (!sums[tapped.ballNum1]) {
			tapped.ballNum1++;
		}
		tapped.Update();
		AppRule.click(c11, R.id.sscconfirm);
		assertEquals(tapped.Content, Lottery.Result.get(0).Content);
		assertEquals(tapped.Money, Lottery.Result.get(0).Money);
	}

	@Test
	public void timeLotterysTwoStarSumOfNineCountsTenBets() {
		// A two-digit sum of 9 has the pairs 0+9 through 9+0: ten bets at 2 each, so Money is 20.
		Lottery11 l = new Lottery11();
		l.PlayType = 5;
		l.ballNum1 = 9;
		l.Update();
		assertEquals(10, l.Count);
		assertEquals(20, l.Money);
	}

	@Test
	public void ticketCountsHoldForWidePicksAndRepeatedContent() {
		Lottery03 wide = new Lottery03();
		wide.PlayType = 1;
		// All 25 tuo balls with no dan give C(25,7) = 480700 bets.
		for (int i = 0; i < 25; i++) {
			wide.ballTuo[i] = true;
		}
		wide.Update();
		assertEquals(480700, wide.Count);
		wide.GetContent();
		wide.GetContent();
		// After two GetContent calls, countTuo is still 25 and count is still 1, so each call
		// recounts rather than adds.
		assertEquals(25, wide.countTuo);
		Lottery14 halves = new Lottery14();
		halves.balls[0][0] = true;
		halves.Update();
		halves.GetContent();
		halves.GetContent();
		assertEquals(1, halves.count);
	}

	@Test
	public void superLottoKeepsASingleBackAreaTuoBall() {
		Lottery06 l = new Lottery06();
		l.PlayType = 2;
		// One front dan, four front tuo, back dan at index 2 and back tuo at index 6, which print
		// as (03) and 07: exactly one bet.
		l.ball1Dan[0] = true;
		for (int i = 1; i <= 4; i++) {
			l.ball1Tuo[i] = true;
		}
		l.ball2Dan[2] = true;
		l.ball2Tuo[6] = true;
		l.Update();
		assertEquals(1, l.Count);
		assertTrue(l.Content, l.Content.endsWith("|(03)07"));
		assertTrue(l.GetContent(), l.GetContent().endsWith("07"));
	}
}
