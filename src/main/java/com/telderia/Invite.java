/*
 * When ok is tapped, the logged-in user's name goes to Global.Server.DoInvite with the typed phone
 * and e-mail, and the reply's Descr is toasted; the screen closes on ReturnCode 0 or when back is
 * tapped.
 */
package com.telderia;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.telderia.Interface.ResultData;

/** Recommends the app to a friend by phone and e-mail (Server.DoInvite). */
public class Invite extends Activity implements View.OnClickListener {
	private EditText phone;
	private EditText email;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("推荐好友");
		setContentView(R.layout.invite);
		phone = (EditText) findViewById(R.id.phone);
		email = (EditText) findViewById(R.id.email);
		findViewById(R.id.ok).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
	}

	public void onClick(View v) {
		if (v.getId() == R.id.ok) {
			// The call is made on the click's own thread and its reply is read at once.
			ResultData res = Global.Server.DoInvite(Global.UserName, phone.getText().toString(), email.getText().toString());
			Toast.makeText(this, res.Descr, Toast.LENGTH_LONG).show();
			// A non-zero code keeps the typed values on screen so they can be corrected and sent
			// again.
			if (res.ReturnCode == 0) {
				finish();
			}
		} else {
			finish();
		}
	}
}
