package com.telderia;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.telderia.Lottery.Lottery;

import stub.LotteryStub;

/** Test helper: the stand-in on port 80, the app started from its launcher, and waiting on its threads. */
class AppRule {
	static ActivityController<MainTabActivity> controller;

	static MainTabActivity start() throws Exception {
		LotteryStub.start(80);
		LotteryStub.version = "nonew";
		LotteryStub.clockShift = 0;
		LotteryStub.down = false;
		Global.IsLogin = false;
		Global.UserID = "0";
		Global.UserName = "";
		Global.mKey = Global.tempKey = Global.defaultKey;
		Global.Balance = Global.Free = Global.Bonus = 0;
		Lottery.Result.clear();
		Lottery.Current = null;
		Lottery.FreeSize = 0;
		controller = Robolectric.buildActivity(MainTabActivity.class).setup();
		return controller.get();
	}

	/** Comes back to the launcher from a screen it started: the current tab is paused and resumed. */
	static void back() {
		controller.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Chooses a tab with its radio button and gives the screen it shows. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T tab(MainTabActivity main, int radioButton) {
		click(main, radioButton);
		return (T) main.getLocalActivityManager().getCurrentActivity();
	}

	/** Opens a row of the launcher's "more" list. */
	static <T extends Activity> T more(MainTabActivity main, int row, Class<T> type) {
		click(main, R.id.radio_button4);
		((android.widget.ListView) main.findViewById(R.id.list)).performItemClick(null, row, row);
		return open(main, type);
	}

	/** Logs a stand-in user in through the "my" tab's login screen. */
	static PersonalCentre login(MainTabActivity main, String name, double balance) throws Exception {
		LotteryStub.addUser(name, "secret1", balance);
		LoginActivity login = loginScreen(main, name, "secret1");
		click(login, R.id.loginpage_loginbutton);
		waitFor(() -> Global.IsLogin);
		return (PersonalCentre) main.getLocalActivityManager().getCurrentActivity();
	}

	/** The login screen opened from the "my" tab, with a name and password typed in. */
	static LoginActivity loginScreen(MainTabActivity main, String name, String password) {
		PersonalCentre centre = tab(main, R.id.radio_button2);
		touch(centre, R.id.button_login);
		LoginActivity login = open(centre, LoginActivity.class);
		type(login, R.id.username, name);
		type(login, R.id.password, password);
		return login;
	}

	/** Taps a row of a list on the screen. */
	static void row(Activity screen, int list, int position) {
		((android.widget.ListView) screen.findViewById(list)).performItemClick(null, position, position);
	}

	/** Runs the main looper until the condition holds (the app's workers post back to it). */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		waitFor(condition, "timed out");
	}

	static void waitFor(BooleanSupplier condition, String failure) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail(failure);
			}
			Thread.sleep(20);
		}
	}

	static void waitForToast(String text) throws InterruptedException {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), "no toast " + text + ", the last was " + ShadowToast.getTextOfLatestToast());
	}

	static AlertDialog waitForDialog() throws InterruptedException {
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Intent nextStarted(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null) {
			fail("nothing was started");
		}
		return next;
	}

	static <T extends Activity> T open(Activity from, Class<T> type) {
		Intent next = nextStarted(from);
		if (next.getComponent() == null || !next.getComponent().getClassName().equals(type.getName())) {
			fail("expected " + type.getSimpleName() + " to start, got " + next);
		}
		return Robolectric.buildActivity(type, next).setup().get();
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void touch(Activity a, int id) {
		View v = a.findViewById(id);
		long now = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}
}
