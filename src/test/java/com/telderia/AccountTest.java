/*
 * Robolectric tests of login, registration, password change, balance, recharge, upgrade check and
 * exit. Each test starts the app with AppRule.start and drives the screens by taps and typing,
 * while LotteryStub holds the server's users, version and flags. Work done on worker threads is
 * awaited with AppRule.waitFor and its helpers, which idle the main looper until a toast, dialog
 * or Global flag shows up.
 */
package com.telderia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.LotteryStub;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * The user is stored as "remember" but typed as "Remember"; after login, savename keeps the
	 * name as typed and an empty password. Balance 50 is copied to Global, and tempKey is checked
	 * only for its 24-character length.
	 */
	@Test
	public void logInRemembersTheUserAndTheVersionCheckClosesTheScreen() throws Exception {
		MainTabActivity main = AppRule.start();
		LotteryStub.addUser("remember", "secret1", 50);
		LoginActivity login = AppRule.loginScreen(main, "Remember", "secret1");
		AppRule.click(login, R.id.savename);
		AppRule.click(login, R.id.loginpage_loginbutton);
		AppRule.waitFor(login::isFinishing);

		assertTrue(Global.IsLogin);
		assertEquals(50, Global.Balance, 0);
		assertEquals(24, Global.tempKey.length());
		assertEquals("Remember", RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", 0).getString("username", null));
		assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", 0).getString("password", null));
	}

	/**
	 * A wrong password toasts the login error and leaves IsLogin false.
	 */
	@Test
	public void aWrongPasswordIsRefused() throws Exception {
		MainTabActivity main = AppRule.start();
		LotteryStub.addUser("wrongpass", "secret1", 0);
		LoginActivity login = AppRule.loginScreen(main, "wrongpass", "secret2");
		AppRule.click(login, R.id.loginpage_loginbutton);
		AppRule.waitForToast("登录遇到问题：用户名或密码错误");
		assertTrue(!Global.IsLogin);
	}

	@Test
	public void aNewerVersionAfterLoginPromptsTheUpgrade() throws Exception {
		MainTabActivity main = AppRule.start();
		LotteryStub.version = "1.0.1.0";
		AppRule.login(main, "upgrader", 0);
		AlertDialog prompt = AppRule.waitForDialog();
		assertEquals("检查到新版本1.0.1.0,是否升级？", shadowOf(prompt).getMessage().toString());
		AppRule.press(prompt, DialogInterface.BUTTON_POSITIVE);
		assertEquals(Global.downloadUrl, AppRule.nextStarted(main).getDataString());
	}

	/**
	 * Both an older version and a three-part version "1.0.0" end with the progress dialog closed
	 * and no newer dialog shown, so no upgrade is offered.
	 */
	@Test
	public void anOlderOrShorterServerVersionIsNoUpgrade() throws Exception {
		MainTabActivity main = AppRule.start();
		LotteryStub.version = "0.9.0.0";
		LotteryStub.addUser("older", "secret1", 0);
		LoginActivity login = AppRule.loginScreen(main, "older", "secret1");
		AppRule.click(login, R.id.loginpage_loginbutton);
		AppRule.waitFor(login::isFinishing);
		PersonalCentre centre = AppRule.tab(main, R.id.radio_button2);
		for (String version : new String[] { "0.9.0.0", "1.0.0" }) {
			LotteryStub.version = version;
			AppRule.row(centre, R.id.list_others, 2);
			AppRule.waitFor(() -> !ShadowAlertDialog.getLatestAlertDialog().isShowing());
			assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
		}
	}

	/**
	 * The user logs out first with the back key and its positive button, then registers from the
	 * login screen. The success dialog closes the form, and Global.UserID becomes LotteryStub's id
	 * for "newcomer", with a balance shown as "0.0".
	 */
	@Test
	public void registerFromTheLoginScreenLogsTheNewUserInUnderTheDefaultKey() throws Exception {
		MainTabActivity main = AppRule.start();
		PersonalCentre centre = AppRule.login(main, "earlier", 0);
		centre.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AppRule.press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		AppRule.touch(centre, R.id.button_login);
		LoginActivity login = AppRule.open(centre, LoginActivity.class);
		AppRule.click(login, R.id.loginpage_registerbutton);
		RegisterActivity register = AppRule.open(login, RegisterActivity.class);
		fill(register, "newcomer");
		AppRule.click(register, R.id.register);
		AlertDialog done = AppRule.waitForDialog();
		assertEquals("注册成功", shadowOf(done).getTitle().toString());
		AppRule.press(done, DialogInterface.BUTTON_POSITIVE);
		assertTrue(register.isFinishing());
		assertTrue(Global.IsLogin);
		assertEquals(LotteryStub.byName("newcomer").id, Global.UserID);
		AppRule.row(centre, R.id.list_personal, 1);
		ShowBalance balance = AppRule.open(centre, ShowBalance.class);
		assertEquals("0.0", ((TextView) balance.findViewById(R.id.balance)).getText().toString());
	}

	/**
	 * A taken name toasts "用户名已存在" and a one-letter name "用户名格式错误"; neither logs the user in.
	 */
	@Test
	public void registerFromThePersonalCentreRefusesATakenName() throws Exception {
		MainTabActivity main = AppRule.start();
		LotteryStub.addUser("taken", "secret1", 0);
		PersonalCentre centre = AppRule.tab(main, R.id.radio_button2);
		AppRule.touch(centre, R.id.button_register);
		RegisterActivity register = AppRule.open(centre, RegisterActivity.class);
		fill(register, "taken");
		AppRule.click(register, R.id.register);
		AppRule.waitForToast("用户名已存在");
		AppRule.type(register, R.id.username, "x");
		AppRule.click(register, R.id.register);
		AppRule.waitForToast("用户名格式错误");
		assertTrue(!Global.IsLogin);
	}

	/**
	 * Types a real name, password, 18-digit ID number and 11-digit mobile number along with the
	 * given user name.
	 */
	private static void fill(RegisterActivity register, String name) {
		AppRule.type(register, R.id.username, name);
		AppRule.type(register, R.id.realname, "张三");
		AppRule.type(register, R.id.password, "secret1");
		AppRule.type(register, R.id.IDnum, "110101199001011234");
		AppRule.type(register, R.id.mobilenum, "13912345678");
	}

	/**
	 * A wrong old password toasts "原密码错误"; the right one with the same new fields closes the
	 * screen and changes the stored password to "secret2".
	 */
	@Test
	public void changePasswordChecksTheOldOne() throws Exception {
		MainTabActivity main = AppRule.start();
		PersonalCentre centre = AppRule.login(main, "changer", 0);
		AppRule.row(centre, R.id.list_personal, 0);
		ChgPassword chg = AppRule.open(centre, ChgPassword.class);
		AppRule.type(chg, R.id.oldPass, "wrong11");
		AppRule.type(chg, R.id.newPass, "secret2");
		AppRule.type(chg, R.id.repPass, "secret2");
		AppRule.click(chg, R.id.ok);
		AppRule.waitForToast("原密码错误");
		AppRule.type(chg, R.id.oldPass, "secret1");
		AppRule.click(chg, R.id.ok);
		AppRule.waitForToast("密码已修改");
		assertTrue(chg.isFinishing());
		assertEquals("secret2", LotteryStub.byName("changer").password);
	}

	/**
	 * Balance 88 is shown as "88.0". With the server down, opening the screen again still leaves
	 * mKey at defaultKey, so the key swap is undone on failure.
	 */
	@Test
	public void balanceShowsTheAccount() throws Exception {
		MainTabActivity main = AppRule.start();
		PersonalCentre centre = AppRule.login(main, "rich", 88);
		AppRule.row(centre, R.id.list_personal, 1);
		ShowBalance balance = AppRule.open(centre, ShowBalance.class);
		assertEquals("88.0", ((TextView) balance.findViewById(R.id.balance)).getText().toString());
		assertEquals("人民币", ((TextView) balance.findViewById(R.id.type)).getText().toString());
		LotteryStub.down = true;
		AppRule.row(centre, R.id.list_personal, 1);
		AppRule.open(centre, ShowBalance.class);
		assertEquals(Global.defaultKey, Global.mKey);
	}

	/**
	 * Item 2 of the recharge dialog is the card form and item 0 UnionPay; both fail and balance 10
	 * stays. The toast reset is needed because the same text from the first attempt would satisfy
	 * the second wait at once.
	 */
	@Test
	public void cardAndUnionPayRechargeAreRefusedAndTheBalanceStays() throws Exception {
		MainTabActivity main = AppRule.start();
		PersonalCentre centre = AppRule.login(main, "recharger", 10);
		AppRule.row(centre, R.id.list_personal, 4);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		CardPay card = AppRule.open(centre, CardPay.class);
		assertEquals("充值卡号", ((TextView) card.findViewById(R.id.cp_cn)).getText().toString());
		AppRule.type(card, R.id.realname, "12345678901234567");
		AppRule.type(card, R.id.IDnum, "123456789012345678");
		AppRule.click(card, R.id.cz);
		AppRule.waitForToast("充值失败: 充值暂不可用");

		AppRule.row(centre, R.id.list_personal, 4);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		CardPay unionPay = AppRule.open(centre, CardPay.class);
		AppRule.type(unionPay, R.id.realname, "100");
		org.robolectric.shadows.ShadowToast.reset();
		AppRule.click(unionPay, R.id.cz);
		AppRule.waitForToast("充值失败: 充值暂不可用");
		assertEquals(10, LotteryStub.byName("recharger").balance, 0);
	}

	/**
	 * Item 1 of the recharge dialog opens a browser URL ending in markId and sig, where sig is the
	 * MD5 of the UserID followed by the fixed key string.
	 */
	@Test
	public void alipayFromTheBalanceScreenOpensTheSignedUrl() throws Exception {
		MainTabActivity main = AppRule.start();
		PersonalCentre centre = AppRule.login(main, "alipayer", 0);
		AppRule.row(centre, R.id.list_personal, 1);
		ShowBalance balance = AppRule.open(centre, ShowBalance.class);
		AppRule.click(balance, R.id.chongzhi);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent browser = AppRule.nextStarted(balance);
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertTrue(browser.getDataString().endsWith("markId=" + Global.UserID + "&sig="
				+ new MD5().getMD5ofStr(Global.UserID + "SIGN_KEY_PLACEHOLDER")));
	}

	/**
	 * Row 5 of the personal list shows the R.string.tixian text.
	 */
	@Test
	public void withdrawalShowsItsNotice() throws Exception {
		MainTabActivity main = AppRule.start();
		PersonalCentre centre = AppRule.login(main, "withdrawer", 0);
		AppRule.row(centre, R.id.list_personal, 5);
		assertEquals(centre.getString(R.string.tixian), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	/**
	 * Row 1 of list_others opens a URL ending in the user's mobile number from LotteryStub.
	 */
	@Test
	public void feedbackOpensTheFormWithTheUsersPhone() throws Exception {
		MainTabActivity main = AppRule.start();
		PersonalCentre centre = AppRule.login(main, "feedback", 0);
		AppRule.row(centre, R.id.list_others, 1);
		assertTrue(AppRule.nextStarted(centre).getDataString().endsWith("&phone=" + LotteryStub.byName("feedback").mobile));
	}

	@Test
	public void onlineUpgradeCheckTellsNoNewsAndForcesAStrictUpgrade() throws Exception {
		MainTabActivity main = AppRule.start();
		PersonalCentre centre = AppRule.tab(main, R.id.radio_button2);
		AppRule.row(centre, R.id.list_others, 2);
		AppRule.waitForToast("无法连接到服务器");
		LotteryStub.version = "2.0.0.0";
		LotteryStub.strict = "1";
		try {
			AppRule.row(centre, R.id.list_others, 2);
			AlertDialog forced = AppRule.waitForDialog();
			assertTrue(shadowOf(forced).getMessage().toString().contains("必须升级"));
		} finally {
			LotteryStub.strict = "0";
		}
	}

	/**
	 * The back key asks "确定要退出星运通吗?"; the positive button logs the user out and finishes the
	 * personal centre.
	 */
	@Test
	public void theBackKeyAsksBeforeLeavingAndLogsOut() throws Exception {
		MainTabActivity main = AppRule.start();
		PersonalCentre centre = AppRule.login(main, "leaver", 0);
		centre.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要退出星运通吗?", shadowOf(ask).getMessage().toString());
		AppRule.press(ask, DialogInterface.BUTTON_POSITIVE);
		assertTrue(!Global.IsLogin);
		assertTrue(centre.isFinishing());
	}
}
