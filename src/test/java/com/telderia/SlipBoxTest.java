package com.telderia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.telderia.Lottery.Lottery;
import com.telderia.Lottery.LotteryBoxData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stub.LotteryStub;

@RunWith(RobolectricTestRunner.class)
public class SlipBoxTest {

	@Test
	public void theSlipBuysThePendingTicketsOfItsOwnLotteryTogether() throws Exception {
		MainTabActivity main = AppRule.start();
		// The account starts with 10; the 8 asserted below means the one bought ticket cost 2.
		AppRule.login(main, "slip", 10);
		DemoList home = HomeTest.pendingDoubleColourBall(main);
		AppRule.click(home, R.id.fcTextView2);
		C02_Lottery c02 = AppRule.open(home, C02_Lottery.class);
		HomeTest.pick(c02, R.id.grid_1_1, 1);
		HomeTest.pick(c02, R.id.grid_1_2, 2);
		HomeTest.pick(c02, R.id.grid_1_3, 3);
		AppRule.click(c02, R.id.fcconfirm);
		AppRule.back();
		// The slip is built before the picks, yet its title names only one lottery, 双色球, while a
		// 福彩3D pick is also pending.
		LotteryList slip = AppRule.more(main, 1, LotteryList.class);
		assertEquals("双色球", slip.getTitle().toString());
		AppRule.click(slip, R.id.button_Submit);
		AppRule.press(AppRule.waitForDialog(), DialogInterface.BUTTON_POSITIVE);
		AppRule.waitForToast("购买成功");
		assertEquals(8, LotteryStub.byName("slip").balance, 0);
		assertEquals(1, LotteryStub.byName("slip").orders.size());
		// Order strings end in ^LotteryID, so "^01" shows that the bought ticket was the 双色球 one
		// and not the 福彩3D one.
		assertTrue(LotteryStub.byName("slip").orders.get(0).endsWith("^01"));
		assertTrue(slip.isFinishing());
		assertEquals(1, Lottery.Result.size());
		// The 福彩3D pick stays pending, so a slip opened now is titled 福彩3D.
		assertEquals("福彩3D", AppRule.more(main, 1, LotteryList.class).getTitle().toString());
	}

	@Test
	public void anEditFromTheSlipStaysOneTicketAndHomeOpensFreshPickingScreens() throws Exception {
		MainTabActivity main = AppRule.start();
		HomeTest.pendingDoubleColourBall(main);
		LotteryList slip = AppRule.more(main, 1, LotteryList.class);
		AppRule.row(slip, R.id.list_Lottery, 0);
		C01_Lottery c01 = AppRule.open(slip, C01_Lottery.class);
		HomeTest.pick(c01, R.id.red_balls, 1);
		AppRule.click(c01, R.id.ssqconfirm);
		// After the edit there is still one pending entry, with Count 7, so the edit changed the
		// existing ticket instead of adding a second one.
		assertEquals(1, Lottery.Result.size());
		assertEquals(7, Lottery.Result.get(0).Count);
		DemoList home = AppRule.tab(main, R.id.radio_button0);
		AppRule.click(home, R.id.fcTextView2);
		AppRule.open(home, C02_Lottery.class);
		AppRule.click(home, R.id.ssqtextView2);
		C01_Lottery fresh = AppRule.open(home, C01_Lottery.class);
		// The screen opened from home must not hold the pending ticket object; otherwise new picks
		// would overwrite it.
		assertNotSame(Lottery.Result.get(0), ReflectionHelpers.getField(fresh, "lottery"));
	}

	@Test
	public void deletedOrSavedSlipTicketsLeavePendingAndSavedOnesStayInTheBoxToBeEditedAndBought() throws Exception {
		MainTabActivity main = AppRule.start();
		// Box contents persist in app storage, so the test clears the box first to make the counts
		// below start from zero.
		Global.LotteryBox.Clear();
		HomeTest.pendingDoubleColourBall(main);
		HomeTest.pendingDoubleColourBall(main);
		LotteryList slip = AppRule.more(main, 1, LotteryList.class);
		ListView rows = (ListView) slip.findViewById(R.id.list_Lottery);
		// The long click on row 1 is called by hand to pick the second ticket, and the context
		// menu is built and run by the test because Robolectric shows none; menu item 1 removes
		// that ticket from the pending list.
		rows.getOnItemLongClickListener().onItemLongClick(rows, null, 1, 1);
		ContextMenuBuilder menu = new ContextMenuBuilder(slip);
		rows.createContextMenu(menu);
		menu.performItemAction(menu.getItem(1), 0);
		assertEquals(1, Lottery.Result.size());
		AppRule.click(slip, R.id.button_Save);
		AppRule.press(AppRule.waitForDialog(), DialogInterface.BUTTON_POSITIVE);
		AppRule.waitForToast("已全部放入彩票箱");
		assertTrue(Lottery.Result.isEmpty());

		// A new LotteryBoxData read from the application shows that the saved ticket reached
		// storage and is not only in memory.
		LotteryBoxData reloaded = new LotteryBoxData(RuntimeEnvironment.getApplication());
		assertEquals(1, reloaded.GetList().size());
		assertEquals("[直选] 01,05,10,17,23,32|08", reloaded.GetList().get(0).Content);

		LotteryBox_ box = AppRule.more(main, 2, LotteryBox_.class);
		assertEquals(1, ((ListView) box.findViewById(R.id.list_Lottery)).getAdapter().getCount());
		ReflectionHelpers.callInstanceMethod(box, "Select", ReflectionHelpers.ClassParameter.from(int.class, 0));
		C01_Lottery c01 = AppRule.open(box, C01_Lottery.class);
		HomeTest.pick(c01, R.id.red_balls, 1);
		AppRule.click(c01, R.id.ssqconfirm);
		// Robolectric does not return an activity result to its caller on its own, so the box is
		// handed C01_Lottery's result code by hand.
		shadowOf(box).receiveResult(new Intent(box, C01_Lottery.class), shadowOf(c01).getResultCode(), null);
		assertEquals(7, new LotteryBoxData(RuntimeEnvironment.getApplication()).GetList().get(0).Count);

		// No user is logged in, so submitting opens LoginActivity; the box keeps its ticket until
		// the confirm dialog is accepted.
		ReflectionHelpers.callInstanceMethod(box, "Submit", ReflectionHelpers.ClassParameter.from(int.class, 0));
		LotteryStub.addUser("boxer", "secret1", 20);
		LoginActivity login = AppRule.open(box, LoginActivity.class);
		AppRule.type(login, R.id.username, "boxer");
		AppRule.type(login, R.id.password, "secret1");
		AppRule.click(login, R.id.loginpage_loginbutton);
		AppRule.waitFor(login::isFinishing);
		shadowOf(box).receiveResult(new Intent(box, LoginActivity.class), shadowOf(login).getResultCode(), null);
		assertEquals(1, Global.LotteryBox.GetList().size());
		AppRule.press(AppRule.waitForDialog(), DialogInterface.BUTTON_POSITIVE);
		AppRule.waitForToast("购买成功");
		// 20 - 6 = 14 is taken for the edited ticket.
		assertEquals(6, LotteryStub.byName("boxer").balance, 0);
		assertEquals(0, Global.LotteryBox.GetList().size());
	}

	@Test
	public void aPackageBetBuysTheChosenNumbersForItsIssues() throws Exception {
		MainTabActivity main = AppRule.start();
		AppRule.login(main, "packager", 100);
		SetBet setBet = AppRule.more(main, 3, SetBet.class);
		AppRule.click(setBet, R.id.choose);
		TaoCan taoCan = AppRule.open(setBet, TaoCan.class);
		HomeTest.pick(taoCan, R.id.red_balls, 2, 6, 11, 19, 25, 30);
		HomeTest.pick(taoCan, R.id.blue_balls, 3);
		AppRule.click(taoCan, R.id.ssqconfirm);
		assertTrue(taoCan.isFinishing());
		// RESULT_OK with an empty Intent is given to SetBet by hand, as Robolectric does not
		// return it.
		org.robolectric.Shadows.shadowOf(setBet).receiveResult(
				new android.content.Intent(setBet, TaoCan.class), android.app.Activity.RESULT_OK, new android.content.Intent());
		((Spinner) setBet.findViewById(R.id.type)).setSelection(0);
		AppRule.click(setBet, R.id.ok);
		AppRule.waitForToast("套餐购买成功");
		// 100 - 72 = 28 for 14 orders, 2 per order.
		assertEquals(72, LotteryStub.byName("packager").balance, 0);
		assertEquals(14, LotteryStub.byName("packager").orders.size());
		assertEquals(1, Lottery.Result.size());
	}
}
