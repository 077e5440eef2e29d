/*
 * Covers the personal centre's records, draw history, friend invites and app recommendation, each
 * reached by row index from the centre's lists. Record tests log in a user with a balance and buy
 * through the home list or a picking screen, so the records screen has server-side orders to load.
 * Each list fills asynchronously, so every test waits for the expected row count. A test contacts
 * provider supplies the address book for the invite screen.
 */
package com.telderia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import stub.LotteryStub;

@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

	/** The host's contacts: two friends with phone numbers. */
	public static class Contacts extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(projection);
			c.addRow(new Object[] { "李四", "139 0000 1111" });
			c.addRow(new Object[] { "王五", "13700002222" });
			return c;
		}

		/**
		 * Type lookups and writes do nothing.
		 */
		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Buys five quick picks of a lottery through the home list. */
	private static void bet(MainTabActivity main, int quickPickButton) throws Exception {
		// Five quick-pick bets at 2 each cost 10.
		DemoList home = AppRule.tab(main, R.id.radio_button0);
		AppRule.click(home, quickPickButton);
		jixuan quick = AppRule.open(home, jixuan.class);
		AppRule.click(quick, R.id.button_Submit);
		AppRule.waitForToast("购买成功");
	}

	/**
	 * Row personalRow of the centre opens a lottery list, and row lotteryRow of that list opens
	 * the records of one lottery.
	 */
	private static LotteryRecords records(PersonalCentre centre, int personalRow, int lotteryRow) {
		AppRule.row(centre, R.id.list_personal, personalRow);
		MyListView lotteries = AppRule.open(centre, MyListView.class);
		AppRule.row(lotteries, R.id.list_Lottery, lotteryRow);
		return AppRule.open(lotteries, LotteryRecords.class);
	}

	@Test
	public void betRecordsListTheUsersOwnBetsOfTheLotteryOnTheRow() throws Exception {
		MainTabActivity main = AppRule.start();
		PersonalCentre centre = AppRule.login(main, "recorder", 50);
		bet(main, R.id.qxcTextView3);
		LotteryRecords records = records(centre, 3, 3);
		assertEquals("投注记录 - 七星彩", records.getTitle().toString());
		ListView list = (ListView) records.findViewById(R.id.Lottery_Records);
		AppRule.waitFor(() -> list.getAdapter().getCount() == 5);
		View first = list.getAdapter().getView(0, null, list);
		// Each of the five bets shows a 7-digit issue, multiplier 1, amount 2 and no prize.
		assertTrue(((TextView) first.findViewById(R.id.info)).getText().toString().matches("期号：\\d{7}  倍数：1  金额：2  中奖金额：0"));
	}

	@Test
	public void winningsOfALotteryWithoutWinsAreEmpty() throws Exception {
		MainTabActivity main = AppRule.start();
		PersonalCentre centre = AppRule.login(main, "winner", 50);
		bet(main, R.id.ssqtextView3);
		// Row 2 of the centre is the winnings query.
		LotteryRecords records = records(centre, 2, 0);
		assertEquals("中奖查询 - 双色球", records.getTitle().toString());
		AppRule.waitFor(() -> records.findViewById(R.id.text_Null).getVisibility() == View.VISIBLE);
		assertEquals("暂无记录", ((TextView) records.findViewById(R.id.text_Null)).getText().toString());
	}

	@Test
	public void winningsListABetOnTheDrawnNumbersWithItsPrize() throws Exception {
		MainTabActivity main = AppRule.start();
		// The first latest draw of lottery '05' supplies three digits, each used as a grid
		// position, since positions 0 to 9 are the digits.
		String[] drawn = Global.Server.DoQueryWin("05", 1).LastLottery[0].Content.split(",");
		PersonalCentre centre = AppRule.login(main, "lucky", 10);
		// The stub clock runs 86400 seconds behind only while the ticket is bought and paid, and
		// is reset before winnings are read.
		LotteryStub.clockShift = -86400;
		DemoList home = AppRule.tab(main, R.id.radio_button0);
		AppRule.click(home, R.id.fcTextView2);
		C02_Lottery c02 = AppRule.open(home, C02_Lottery.class);
		HomeTest.pick(c02, R.id.grid_1_1, Integer.parseInt(drawn[0]));
		HomeTest.pick(c02, R.id.grid_1_2, Integer.parseInt(drawn[1]));
		HomeTest.pick(c02, R.id.grid_1_3, Integer.parseInt(drawn[2]));
		AppRule.click(c02, R.id.fcconfirm);
		AppRule.back();
		AppRule.click(home, R.id.fcbutton2);
		AppRule.press(AppRule.waitForDialog(), DialogInterface.BUTTON_POSITIVE);
		AppRule.waitForToast("交易成功");
		LotteryStub.clockShift = 0;
		LotteryRecords records = records(centre, 2, 1);
		ListView list = (ListView) records.findViewById(R.id.Lottery_Records);
		AppRule.waitFor(() -> list.getAdapter().getCount() == 1);
		View won = list.getAdapter().getView(0, null, list);
		assertEquals(String.join(",", drawn), ((TextView) won.findViewById(R.id.title)).getText().toString());
		// The 2-unit bet on the drawn digits shows a prize of 1040.
		assertTrue(((TextView) won.findViewById(R.id.info)).getText().toString().endsWith("金额：2  中奖金额：1040"));
	}

	@Test
	public void aRecordIsBetAgainUnderItsPlayTypeOrOpensThePointsPurchase() throws Exception {
		MainTabActivity main = AppRule.start();
		PersonalCentre centre = AppRule.login(main, "rebetter", 50);
		DemoList home = AppRule.tab(main, R.id.radio_button0);
		AppRule.click(home, R.id.syxwTextView2);
		C09_Lottery c09 = AppRule.open(home, C09_Lottery.class);
		AppRule.waitFor(() -> c09.getTitle().toString().contains("剩余"));
		((Spinner) c09.findViewById(R.id.type)).setSelection(2);
		AppRule.waitFor(() -> true);
		// Spinner position 2 with four picks: this ticket and its rebet cost 8 each, so 50 becomes
		// 34.
		HomeTest.pick(c09, R.id.grid_1, 0, 1, 2, 3);
		AppRule.click(c09, R.id.syxwconfirm);
		AppRule.back();
		AppRule.click(home, R.id.syxwbutton2);
		AppRule.press(AppRule.waitForDialog(), DialogInterface.BUTTON_POSITIVE);
		AppRule.waitForToast("交易成功");
		LotteryRecords records = records(centre, 3, 9);
		ListView list = (ListView) records.findViewById(R.id.Lottery_Records);
		AppRule.waitFor(() -> list.getAdapter().getCount() == 1);
		// Submit is not reachable from the test, so it is called by reflection for row 0.
		ReflectionHelpers.callInstanceMethod(records, "Submit", ReflectionHelpers.ClassParameter.from(int.class, 0));
		AppRule.press(AppRule.waitForDialog(), DialogInterface.BUTTON_POSITIVE);
		AppRule.waitForToast("购买成功");
		java.util.List<String> orders = LotteryStub.byName("rebetter").orders;
		assertEquals(2, orders.size());
		// Field 7 of the '^'-separated order is 3, which is spinner position 2 plus one.
		assertEquals("3", orders.get(1).split("\\^")[7]);
		assertEquals(34, LotteryStub.byName("rebetter").balance, 0);

		ReflectionHelpers.callInstanceMethod(records, "Submit", ReflectionHelpers.ClassParameter.from(int.class, 0));
		// Declining the rebet dialog opens the exchange screen instead.
		AppRule.press(AppRule.waitForDialog(), DialogInterface.BUTTON_NEGATIVE);
		AppRule.open(records, Exchange.class);
	}

	@Test
	public void drawHistoryShowsTheLastTenDrawsInTheLotterysFormat() throws Exception {
		MainTabActivity main = AppRule.start();
		PersonalCentre centre = AppRule.tab(main, R.id.radio_button2);
		AppRule.click(centre, R.id.kjinfo);
		LotteryHistoryList lotteries = AppRule.open(centre, LotteryHistoryList.class);
		AppRule.row(lotteries, R.id.list_Lottery, 0);
		LotteryHistory history = AppRule.open(lotteries, LotteryHistory.class);
		ListView list = (ListView) history.findViewById(R.id.Lottery_Records);
		// The first lottery's history shows ten draws, each titled as six two-digit numbers and
		// one more after '|'.
		AppRule.waitFor(() -> list.getAdapter().getCount() == 10);
		String draw = ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.title)).getText().toString();
		assertTrue(draw, draw.matches("(\\d\\d,){5}\\d\\d\\|\\d\\d"));
	}

	@Test
	public void friendsInvitedFromTheContactsShowInTheFriendList() throws Exception {
		// Registers the provider under the contacts authority before the app starts, so the invite
		// screen reads these two rows.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		MainTabActivity main = AppRule.start();
		PersonalCentre centre = AppRule.login(main, "inviter", 0);
		AppRule.row(centre, R.id.list_personal, 6);
		ListView_CheckBoxActivity contacts = AppRule.open(centre, ListView_CheckBoxActivity.class);
		ListView list = (ListView) contacts.findViewById(R.id.listViewdemo);
		assertEquals(2, list.getAdapter().getCount());
		list.getAdapter().getView(0, null, list).findViewById(R.id.selected).performClick();
		AppRule.click(contacts, R.id.bt_load);
		AppRule.waitForToast("邀请已发送");

		AppRule.row(centre, R.id.list_personal, 7);
		// Row 7 shows the invited number with its spaces removed.
		AppRule.waitForToast("13900001111");
		LotteryStub.down = true;
		AppRule.click(contacts, R.id.bt_load);
		// With the stub down, sending again fails, and the message carries the number as stored,
		// spaces included.
		AppRule.waitForToast("139 0000 1111 网络状况异常,请确认您的网络链接是否正常\n");
	}

	@Test
	public void recommendingTheAppNeedsAPhoneOrAnEmail() throws Exception {
		MainTabActivity main = AppRule.start();
		PersonalCentre centre = AppRule.login(main, "recommender", 0);
		AppRule.row(centre, R.id.list_others, 0);
		Invite invite = AppRule.open(centre, Invite.class);
		AppRule.click(invite, R.id.ok);
		// With both fields empty the recommendation is refused, and an email alone is then enough.
		AppRule.waitForToast("请输入正确的手机号或邮箱");
		AppRule.type(invite, R.id.email, "friend@example.com");
		AppRule.click(invite, R.id.ok);
		AppRule.waitForToast("推荐成功");
		assertTrue(invite.isFinishing());
	}
}
