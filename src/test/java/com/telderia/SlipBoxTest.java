package com.telderia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.Spinner;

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
	public void theSlipSubmitsItsTicketsTogether() throws Exception {
		MainTabActivity main = AppRule.start();
		AppRule.login(main, "slip", 10);
		HomeTest.pendingDoubleColourBall(main);
		LotteryList slip = AppRule.more(main, 1, LotteryList.class);
		AppRule.click(slip, R.id.button_Submit);
		AppRule.press(AppRule.waitForDialog(), DialogInterface.BUTTON_POSITIVE);
		AppRule.waitForToast("购买成功");
		assertEquals(8, LotteryStub.byName("slip").balance, 0);
		assertTrue(slip.isFinishing());
	}

	@Test
	public void savedTicketsStayInTheBoxAcrossStartsAndAreBoughtFromIt() throws Exception {
		MainTabActivity main = AppRule.start();
		Global.LotteryBox.Clear();
		HomeTest.pendingDoubleColourBall(main);
		LotteryList slip = AppRule.more(main, 1, LotteryList.class);
		AppRule.click(slip, R.id.button_Save);
		AppRule.press(AppRule.waitForDialog(), DialogInterface.BUTTON_POSITIVE);
		AppRule.waitForToast("已全部放入彩票箱");

		LotteryBoxData reloaded = new LotteryBoxData(RuntimeEnvironment.getApplication());
		assertEquals(1, reloaded.GetList().size());
		assertEquals("[直选] 01,05,10,17,23,32|08", reloaded.GetList().get(0).Content);

		AppRule.login(main, "boxer", 10);
		LotteryBox_ box = AppRule.more(main, 2, LotteryBox_.class);
		assertEquals(1, ((ListView) box.findViewById(R.id.list_Lottery)).getAdapter().getCount());
		ReflectionHelpers.callInstanceMethod(box, "Submit", ReflectionHelpers.ClassParameter.from(int.class, 0));
		AppRule.press(AppRule.waitForDialog(), DialogInterface.BUTTON_POSITIVE);
		AppRule.waitForToast("购买成功");
		assertEquals(8, LotteryStub.byName("boxer").balance, 0);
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
		org.robolectric.Shadows.shadowOf(setBet).receiveResult(
				new android.content.Intent(setBet, TaoCan.class), android.app.Activity.RESULT_OK, new android.content.Intent());
		((Spinner) setBet.findViewById(R.id.type)).setSelection(0);
		AppRule.click(setBet, R.id.ok);
		AppRule.waitForToast("套餐购买成功");
		assertEquals(72, LotteryStub.byName("packager").balance, 0);
		assertEquals(14, LotteryStub.byName("packager").orders.size());
		assertEquals(1, Lottery.Result.size());
	}
}
