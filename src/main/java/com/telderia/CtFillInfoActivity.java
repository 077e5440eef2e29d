/*
 * Registers an account through Global.Server.DoRegisterCT and logs it in. It first checks that the
 * two password fields match, then shows a blocking progress dialog. A new thread sends the user
 * name in lower case, with the password, real name, ID number and mobile number. The worker stores
 * the reply in data and posts done through handler, so the reply is handled, and the views
 * touched, on the main thread. On ReturnCode 0 the Global login fields are filled and the screen
 * closes; any other code toasts the server's Descr and leaves the form open.
 */
package com.telderia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.telderia.Interface.RegisterData;

/** Completes a telecom-registered account's profile (Server.DoRegisterCT) and logs it in. */
public class CtFillInfoActivity extends Activity implements View.OnClickListener {
	private EditText username, realname, password, confirm, IDnum, mobilenum;
	private ProgressDialog waitdialog;
	/**
	 * Written by the worker thread and read by done; the post comes after the assignment in that
	 * thread, so done always sees this reply.
	 */
	private RegisterData data;
	/**
	 * Created while the activity is built on the main thread, so the worker's posts run there.
	 */
	private Handler handler = new Handler();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("请完善用户信息");
		setContentView(R.layout.ctregister_fill_info);
		username = (EditText) findViewById(R.id.username);
		realname = (EditText) findViewById(R.id.realname);
		password = (EditText) findViewById(R.id.password);
		confirm = (EditText) findViewById(R.id.confirm);
		IDnum = (EditText) findViewById(R.id.IDnum);
		mobilenum = (EditText) findViewById(R.id.mobilenum);
		findViewById(R.id.register).setOnClickListener(this);
	}

	public void onClick(View v) {
		// Checked before anything is sent; on a mismatch no dialog is shown and no request is
		// made.
		if (!password.getText().toString().equals(confirm.getText().toString())) {
			Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_LONG).show();
			return;
		}
		final Runnable done = new Runnable() {
			public void run() {
				waitdialog.dismiss();
				if (data.ReturnCode == 0) {
					Global.IsLogin = true;
					// Stores the name as typed, while the server got it lower-cased: "Alice" is
					// sent as "alice" but kept here as "Alice".
					Global.UserName = username.getText().toString();
					Global.UserID = data.UserID;
					// The session key is the default one rather than a key from the reply; jixuan
					// copies tempKey into mKey before a bet.
					Global.tempKey = Global.defaultKey;
					Global.Balance = data.Balance;
					Global.Free = data.Free;
					Global.Bonus = data.Bonus;
					Toast.makeText(CtFillInfoActivity.this, "注册成功", Toast.LENGTH_LONG).show();
					finish();
				} else {
					Toast.makeText(CtFillInfoActivity.this, data.Descr, Toast.LENGTH_LONG).show();
				}
			}
		};
		// Shown before the thread starts, so done always has a dialog to dismiss.
		waitdialog = ProgressDialog.show(this, "请稍候", "提交中...", true);
		new Thread() {
			public void run() {
				data = Global.Server.DoRegisterCT(username.getText().toString().toLowerCase(), password.getText().toString(),
						realname.getText().toString(), IDnum.getText().toString(), mobilenum.getText().toString());
				handler.post(done);
			}
		}.start();
	}
}
