/*
 * Password-change screen. OK checks the fields in order (old password non-empty, new password
 * non-empty, new equal to repeat) and shows a toast for the first failing check. When all pass,
 * Global.mKey is switched to tempKey and DoChgPassword is called with the user id and the old and
 * new passwords. On success mKey returns to defaultKey and the screen closes; on failure the
 * server's Descr is shown.
 */
package com.telderia;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.telderia.Interface.ResultData;

public class ChgPassword extends Activity implements View.OnClickListener {
	private Button ok;
	private Button back;
	private EditText oldPass;
	private EditText newPass;
	private EditText repPass;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Allowed after super.onCreate, but it must stay before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.chgpassword);

		ok = (Button) findViewById(R.id.ok);
		back = (Button) findViewById(R.id.back);
		oldPass = (EditText) findViewById(R.id.oldPass);
		newPass = (EditText) findViewById(R.id.newPass);
		repPass = (EditText) findViewById(R.id.repPass);

		ok.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	public void onClick(View v) {
		if (v.getId() == R.id.ok) {
			String op = oldPass.getText().toString();
			String np = newPass.getText().toString();
			String rp = repPass.getText().toString();
			if (op.equals("")) {
				Toast.makeText(this, "原密码不能为空", Toast.LENGTH_LONG).show();
			} else {
				if (np.equals("")) {
					Toast.makeText(this, "新密码不能为空", Toast.LENGTH_LONG).show();
				} else {
					// An empty repeat field fails here, since the new password is already known to
					// be non-empty.
					if (!np.equals(rp)) {
						Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_LONG)
								.show();
					} else {
						// 修改密码
						Global.mKey = Global.tempKey;// 将mkey切换到用于与服务器创建session的tempKey上
						// The server call runs on the calling UI thread, so the click handler
						// waits for the reply.
						ResultData res = Global.Server.DoChgPassword(
								Global.UserID, op, np);
						if (res.ReturnCode == 0) {
							Toast.makeText(this, "密码已修改", Toast.LENGTH_LONG)
									.show();
							Global.mKey = Global.defaultKey;// 将mkey切换到用于与服务器加密数据通信的mkey上
							finish();
						} else {
							// On this path mKey is left on tempKey and the screen stays open.
							Toast.makeText(this, res.Descr, Toast.LENGTH_LONG)
									.show();
						}
					}
				}
			}
		} else if (v.getId() == R.id.back) {
			finish();
		}
	}
}
