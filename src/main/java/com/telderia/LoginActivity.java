/*
 * Logs the user in and then checks the server for a newer app version. A click on the login button
 * shows a progress dialog and calls Global.Server.DoLogin on a background thread. The reply is
 * stored in data, and a Runnable is posted through handler so the UI thread can read it. On
 * success the Global session fields and the saved form preferences are written, then a second
 * thread fetches versionData. Its Runnable either finishes the activity or calls offerUpgrade or
 * forceUpgrade, which read versionData and Global.downloadUrl.
 */
package com.telderia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.telderia.Interface.LoginData;
import com.telderia.Interface.ofversion;

public class LoginActivity extends Activity implements View.OnClickListener
{
	private Button login, register;
	private ProgressDialog waitdialog;
	private CheckBox savename, savepass;
	private EditText username, password;
	private SharedPreferences prefer;
	/**
	 * Written by the login thread before the result Runnable is posted, and read only inside that
	 * Runnable.
	 */
	private LoginData data;
	
	/**
	 * Created while the activity is constructed on the main thread, so Runnables posted from
	 * worker threads run where views and dialogs may be touched.
	 */
	private Handler handler = new Handler();

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login);
		login = (Button) findViewById(R.id.loginpage_loginbutton);
		login.setOnClickListener(this);
		register = (Button) findViewById(R.id.loginpage_registerbutton);
		register.setOnClickListener(this);
		username = (EditText) findViewById(R.id.username);
		password = (EditText) findViewById(R.id.password);
		savename = (CheckBox) findViewById(R.id.savename);
		savepass = (CheckBox) findViewById(R.id.savepass);
		// The "userinfo" file keeps the last form state: username, password and the two checkbox
		// flags restored below.
		prefer = getSharedPreferences("userinfo", MODE_PRIVATE);
		username.setText(prefer.getString("username", ""));
		password.setText(prefer.getString("password", ""));
		savename.setChecked(prefer.getBoolean("savename", false));
		savepass.setChecked(prefer.getBoolean("savepass", false));
		waitdialog = new ProgressDialog(this);
	}

	public void onClick(View v) {
		if (v.getId() == R.id.loginpage_loginbutton) {
			// Runs on the UI thread after DoLogin returns; any exception here, for example from a
			// null data, falls into the catch that shows the network-error dialog.
			Runnable runnable = new Runnable(){
				public void run(){
					try{
						waitdialog.dismiss();
						// A ReturnCode of 0 means success; any other value leaves the user on this
						// screen with a toast carrying data.Descr.
						if (data.ReturnCode==0) {
							Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_LONG).show();
							Global.IsLogin = true;
							Global.UserName = username.getText().toString();
							Global.UserID = data.UserID;
							Global.Balance = data.Balance;
							Global.Free = data.Free;
							Global.Bonus = data.Bonus;
							Global.mcode = data.mcode;
							// The key returned at login is kept in tempKey; LotteryBox switches
							// Global.mKey to it before placing a bet.
							Global.tempKey = data.mkey;
							SharedPreferences.Editor editor = prefer.edit();
							editor.putBoolean("savename", savename.isChecked());
							editor.putBoolean("savepass", savepass.isChecked());
							// At commit the editor applies clear before the puts, so the two
							// booleans above survive and every other old key is removed.
							editor.clear();
							// An unchecked box stores an empty string, so the field starts blank
							// on the next visit.
							if (!savename.isChecked()) {
								editor.putString("username", "");
							} else {
								editor.putString("username", username.getText().toString());
							}
							if (!savepass.isChecked()) {
								editor.putString("password", "");
							} else {
								editor.putString("password", password.getText().toString());
							}
							editor.commit();
							// RESULT_OK tells the caller, such as LotteryBox, that login
							// succeeded; the activity itself stays open until the version check
							// ends.
							setResult(RESULT_OK);
							PackageManager manager = LoginActivity.this.getPackageManager();						
							try {
								// versionName from the installed package is the local side of the
								// version comparison below.
								PackageInfo info = manager.getPackageInfo(LoginActivity.this.getPackageName(), 0);
								packageName = info.packageName;
								versionCode = info.versionCode;
								versionName = info.versionName;
							}catch (PackageManager.NameNotFoundException e) {}
							Runnable runnable = new Runnable(){
								public void run(){
									// "nonew" means the server has no version to offer. Otherwise
									// both strings get ".0.0.0" appended so every part exists:
									// server "2.1" gives 2,1,0,0 and local "2.0.3" gives 2,0,3,0.
									// Part 0 ties, part 1 is 1>0, so an upgrade is shown.
									if(!versionData.version.equals("nonew")){
										String [] serverParts=(versionData.version+".0.0.0").split("\\."); //缺少的部分按0计
										String [] localParts=(versionName+".0.0.0").split("\\.");
										if(Integer.parseInt(serverParts[0])>Integer.parseInt(localParts[0])){
											// A strict value of "1" makes the upgrade mandatory;
											// any other value lets the user decline.
											if(versionData.strict.equals("1")){
												forceUpgrade();
											}else{
												offerUpgrade();
											}
										}else if(Integer.parseInt(serverParts[0])==Integer.parseInt(localParts[0]) && Integer.parseInt(serverParts[1])>Integer.parseInt(localParts[1])){
											if(versionData.strict.equals("1")){
												forceUpgrade();
											}else{
												offerUpgrade();
											}
										}else if(Integer.parseInt(serverParts[0])==Integer.parseInt(localParts[0]) && Integer.parseInt(serverParts[1])==Integer.parseInt(localParts[1]) && Integer.parseInt(serverParts[2])>Integer.parseInt(localParts[2])){
											if(versionData.strict.equals("1")){
												forceUpgrade();
											}else{
												offerUpgrade();
											}
										}else if(Integer.parseInt(serverParts[0])==Integer.parseInt(localParts[0]) && Integer.parseInt(serverParts[1])==Integer.parseInt(localParts[1]) && Integer.parseInt(serverParts[2])==Integer.parseInt(localParts[2]) && Integer.parseInt(serverParts[3])>Integer.parseInt(localParts[3])){
											if(versionData.strict.equals("1")){
												forceUpgrade();
											}else{
												offerUpgrade();
											}
										}else{
											// Server version is equal or older, so the screen
											// closes with the result already set.
											finish();
										}	
									}else{
										finish();
									}
								}
							};
							// The version request runs off the UI thread, and its result is handed
							// back through handler.
							new Thread(){
								public void run(){
									versionData=Global.versionServer.DoCheckofversion();
									handler.post(runnable);
								}
							}.start();
						}else{
							Toast.makeText(LoginActivity.this, "登录遇到问题："+data.Descr, Toast.LENGTH_LONG).show();
						}
					}catch (Exception e) {
						e.printStackTrace();
						new AlertDialog.Builder(LoginActivity.this)
							.setTitle("提示信息")
							.setMessage("网络状况异常,请稍后再试")
							.setNegativeButton("返回", new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog, int which)
								{
									Intent intent=new Intent();
									LoginActivity.this.setResult(RESULT_OK,intent);
									LoginActivity.this.finish();
								}
							})
							.show();
					}
				}
			};
			waitdialog = ProgressDialog.show(this, "请稍候", "正在登录...", true);
			new Thread(){
				public void run(){
					try {
						// Login requests use the default key; the session key only replaces it
						// later for bets.
						Global.mKey = Global.defaultKey;
						// The username is lowercased before sending; the password is sent exactly
						// as typed.
						data = Global.Server.DoLogin(
								username.getText().toString().toLowerCase(), 
								password.getText().toString());
						waitdialog.dismiss();
						handler.post(runnable);
					}catch (Exception e) {
						e.printStackTrace();
						// the dialog has to be built on the UI thread
						handler.post(new Runnable(){
							public void run(){
								new AlertDialog.Builder(LoginActivity.this)
									.setTitle("提示信息")
									.setMessage("网络状况异常,请稍后再试")
									.setNegativeButton("返回", new DialogInterface.OnClickListener()
									{
										public void onClick(DialogInterface dialog, int which)
										{
											Intent intent=new Intent();
											LoginActivity.this.setResult(RESULT_OK,intent);
											LoginActivity.this.finish();
										}
									})
									.show();
							}
						});
					}
				}
			}.start();
		}
		else if(v.getId() == R.id.loginpage_registerbutton){
			// Registration replaces this screen instead of stacking on it.
			startActivity(new Intent(this, RegisterActivity.class));
			finish();
		}
	}
	/**
	 * Filled in during a successful login and read by the version Runnable and the upgrade
	 * dialogs.
	 */
	private ofversion versionData;
	private String packageName,versionName;
	private int versionCode;//版本号
	
	/**
	 * Confirming closes this screen and opens Global.downloadUrl with a VIEW intent; cancelling
	 * only dismisses the dialog and leaves the login screen open.
	 */
	public void offerUpgrade() {
		 new AlertDialog.Builder(this)
		 .setTitle("提示")
		 .setMessage("检查到新版本"+versionData.version+",是否升级？")
		 .setPositiveButton("确定",new DialogInterface.OnClickListener(){
			 public void onClick(DialogInterface dialog,int whichButton){
					finish();
					Intent intent = new Intent("android.intent.action.VIEW", Uri
							.parse(Global.downloadUrl));
					startActivity(intent);
			 }})
		 .setNeutralButton("取消",null)
		 .setIcon(android.R.drawable.ic_dialog_alert)
		 .show();
	 }
	 /**
	  * Same as offerUpgrade but with only a confirm button, which finishes the activity and opens
	  * the download link.
	  */
	 public void forceUpgrade() {
			 new AlertDialog.Builder(this).setTitle("提示")
			 .setMessage("检查到新版本"+versionData.version+",为保证益彩达软件正常使用，必须升级！")
			 .setPositiveButton("确定",new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog,int which){
					Intent intent = new Intent("android.intent.action.VIEW",
							Uri.parse(Global.downloadUrl));
					finish();
					startActivity(intent);	
				}
			 })
			 .setIcon(android.R.drawable.ic_dialog_alert)
			 .show();
	 }
}
