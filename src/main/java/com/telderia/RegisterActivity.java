/*
 * Collects the registration fields, sends them to Global.Server.DoRegister on a worker thread
 * behind a progress dialog, and handles the reply on the UI thread through the Handler. The worker
 * stores the reply in the data field and posts runDoRegister, which reads data.ReturnCode. A code
 * of 0 fills the Global session fields and closes the screen with RESULT_OK, and any other code
 * shows a Toast. Checking the disclaimer box only displays the disclaimer text, and the register
 * path never reads the box's state.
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
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.telderia.Interface.RegisterData;

public class RegisterActivity extends Activity implements View.OnClickListener{
	private EditText 		username;
	private EditText 		realname;
	private EditText 		password;
	private EditText 		IDnum;
	private EditText 		mobilenum;
	private Button 			register;
	private CheckBox		impunity;
	private ProgressDialog 	waitdialog;
	private RegisterData 	data;
	/**
	 * Created while the Activity is being built on the main thread, so runnables posted from the
	 * worker thread run where dialogs and views may be touched.
	 */
	private Handler 		handler = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		this.setContentView(R.layout.register);
		
		username = (EditText)findViewById(R.id.username);	
		realname = (EditText)findViewById(R.id.realname);	
		password = (EditText)findViewById(R.id.password);	
		IDnum = (EditText)findViewById(R.id.IDnum);		
		mobilenum = (EditText)findViewById(R.id.mobilenum);

		register = (Button)findViewById(R.id.register);		
		register.setOnClickListener(this);	
		
		impunity = (CheckBox)findViewById(R.id.impunity);		
		impunity.setOnClickListener(this);
		
	}
	public void onClick(View v) {
		// The disclaimer dialog appears only when the click leaves the box checked; unchecking it
		// shows nothing.
		if(v.getId() == R.id.impunity){
			if(impunity.isChecked()){
				new AlertDialog.Builder(this).setTitle("免责条款").setMessage(R.string.impunity)
				.setPositiveButton("确定", null)
				.show();
			}
		}
		else if(v.getId() == R.id.register){
			check_fields();
			// Runs on the UI thread after the worker has assigned data; if data is null or
			// anything else throws, the catch offers a dialog whose button finishes the screen
			// with RESULT_OK.
			final Runnable runDoRegister = new Runnable(){
				public void run(){
					try{
						waitdialog.dismiss();
						switch(data.ReturnCode){
						case 0:
							// On success the session is marked logged in and tempKey is set to
							// defaultKey; tempKey is the key that SetBet and ShowBalance later
							// copy into mKey for their calls.
							Global.IsLogin = true;	
							// Stores the name as typed, while the server received it lowercased.
							Global.UserName = username.getText().toString();
							Global.UserID = data.UserID;
							Global.tempKey = Global.defaultKey;
							Global.Balance = data.Balance;
							Global.Free = data.Free;
							Global.Bonus = data.Bonus;
							new AlertDialog.Builder(RegisterActivity.this).setTitle("注册成功").setMessage(R.string.zhuce)
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									RegisterActivity.this.setResult(RESULT_OK);
									RegisterActivity.this.finish();
								}
							})
							.show();	
							break;
							
						case 1:
							Toast.makeText(RegisterActivity.this, "用户名格式错误", Toast.LENGTH_LONG).show();	
							break;
						case 2:
							Toast.makeText(RegisterActivity.this, "数据格式错误", Toast.LENGTH_LONG).show();
							break;
						case 3:
							Toast.makeText(RegisterActivity.this, "真实姓名格式错误", Toast.LENGTH_LONG).show();
							break;				
						// Code 99 gets a fixed network message; any code without its own case
						// shows the server's Descr text.
						case 99:
							Toast.makeText(RegisterActivity.this, "网络状况异常,请确认您的网络链接是否正常", Toast.LENGTH_LONG).show();
							break;	
						default:
							Toast.makeText(RegisterActivity.this, data.Descr, Toast.LENGTH_LONG).show();
							break;			
						}
					}
					catch(Exception e){
						e.printStackTrace();
						new AlertDialog.Builder(RegisterActivity.this).setTitle("提示信息").setMessage("网络状况异常,请稍后再试")
						.setNegativeButton("返回", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent();
								RegisterActivity.this.setResult(RESULT_OK, intent);
								RegisterActivity.this.finish();
							}
						})
						.show();
					}
				}	
			};			
			
			// waitdialog must be assigned before the thread starts, because both the worker and
			// runDoRegister dismiss it.
			waitdialog = ProgressDialog.show(RegisterActivity.this,"请稍候","注册中...",true);
			new Thread(){
				public void run(){
					try {
						// mKey is switched to defaultKey before the call; the username is sent
						// lowercased.
						Global.mKey = Global.defaultKey;
						data = Global.Server.DoRegister(username.getText().toString().toLowerCase(), password.getText().toString(), realname.getText().toString(), IDnum.getText().toString(),
								mobilenum.getText().toString());
						waitdialog.dismiss();				
						handler.post(runDoRegister);		
					} catch (Exception e) {
						e.printStackTrace();	
					}
		    	}
    		}.start();
		}
	}
	
	public void check_fields(){

	}
	
	
}
