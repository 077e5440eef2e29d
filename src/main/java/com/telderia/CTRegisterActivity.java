/*
 * Registers or signs in a user from a partner code and a phone number, then fills the session
 * fields in Global. A click on register shows a wait dialog and calls the server on a background
 * thread; the result is handled on the UI thread through a posted runnable. Return code 0 and
 * return code 4 both log the user in, and code 4 also asks the user to complete their details on
 * CtFillInfoActivity through fill_info.
 */
package com.telderia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.telderia.Interface.LoginData;

public class CTRegisterActivity extends Activity implements View.OnClickListener
{

	private EditText partner;
	private EditText phone;
	private Button register;
	/**
	 * Response of the last register call, written by the worker thread and read by the posted
	 * runnable.
	 */
	private LoginData data;

	private Handler handler = new Handler();
	private ProgressDialog waitdialog;
	/**
	 * Opens the fill-info screen and closes this one, so back does not return to the register
	 * form.
	 */
	private DialogInterface.OnClickListener fill_info = new DialogInterface.OnClickListener()
	{
		public void onClick(DialogInterface dialog, int which)
		{
			CTRegisterActivity.this.startActivity(new Intent(CTRegisterActivity.this, CtFillInfoActivity.class));
			CTRegisterActivity.this.finish();
		}
	};

	protected void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.ctregister);

		partner = (EditText) findViewById(R.id.partner);
		phone = (EditText) findViewById(R.id.phone);
		register = (Button) findViewById(R.id.register);
		register.setOnClickListener(this);

		super.onCreate(savedInstanceState);
	}

	public void onClick(View v)
	{
		if (v.getId() == R.id.register)
		{
			check_fields();

			Runnable runnable = new Runnable()
			{
				public void run()
				{
					waitdialog.dismiss();
					// Codes 0 and 4 set the same Global session fields and blank the screen; 4
					// adds the fill-info dialog, and any other code shows Descr and leaves the
					// form for another try.
					switch (data.ReturnCode)
					{
						case 0:
							Toast.makeText(CTRegisterActivity.this, "注册成功", Toast.LENGTH_LONG).show();
							Global.IsLogin = true;
							Global.UserName = phone.getText().toString();
							Global.UserID = data.UserID;
							// After registration the bet key is set to defaultKey.
							Global.tempKey = Global.defaultKey;
							Global.Balance = data.Balance;
							Global.Free = data.Free;
							Global.Bonus = data.Bonus;
							CTRegisterActivity.this.setContentView(new View(CTRegisterActivity.this));
							break;
						case 4:
							Global.IsLogin = true;
							Global.UserName = phone.getText().toString();
							Global.UserID = data.UserID;
							Global.tempKey = Global.defaultKey;
							Global.Balance = data.Balance;
							Global.Free = data.Free;
							Global.Bonus = data.Bonus;
							CTRegisterActivity.this.setContentView(new View(CTRegisterActivity.this));
							new AlertDialog.Builder(CTRegisterActivity.this)
									.setMessage("完整信息补充填写成功后，才可以进行投注等操作。")
									.setTitle("请完善用户信息").setPositiveButton("确定", fill_info).create().show();
							break;
						default:
							Toast.makeText(CTRegisterActivity.this, data.Descr, Toast.LENGTH_LONG).show();
					}
				}
			};
			waitdialog = ProgressDialog.show(CTRegisterActivity.this, "请稍候", "注册中...", true);
			new Thread()
			{
				@Override
				public void run()
				{
					try
					{
						// The partner and phone text are read on the worker thread at the moment
						// of the call.
						data = Global.Server.DoLoginCT(partner.getText().toString(), phone.getText().toString());
						waitdialog.dismiss();
						handler.post(runnable);
					}
					catch (Exception e)
					{
						e.printStackTrace();
						// dialogs must be created on the UI thread
						handler.post(new Runnable()
						{
							public void run()
							{
								waitdialog.dismiss();
								new AlertDialog.Builder(CTRegisterActivity.this).setTitle("提示信息").setMessage("网络状况异常,请稍后再试")
										.setNegativeButton("返回", new DialogInterface.OnClickListener()
										{
											public void onClick(DialogInterface dialog, int whichButton)
											{
												Intent intent = new Intent();
												CTRegisterActivity.this.setResult(RESULT_OK, intent);
												CTRegisterActivity.this.finish();
											}
										}).show();
							}
						});
					}
				}
			}.start();
		}
	}

	public void check_fields()
	{

	}
}
