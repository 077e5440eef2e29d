/*
 * Loads the account balance as the screen opens and offers three ways to recharge. onCreate calls
 * Global.Server.DoBalance on the UI thread with mKey switched to tempKey, stores Point and Free
 * into Global, and displays them along with the cached Global.Bonus; a nonzero ReturnCode shows
 * Descr and closes the screen. The Activity listens to the recharge dialog: rows 0 and 2 open
 * CardPay with a "BS" extra of "2" or "1", and row 1 opens a signed web page in the browser.
 */
package com.telderia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.telderia.Interface.BalanceData;

public class ShowBalance extends Activity implements DialogInterface.OnClickListener {

	private Button back;
	private TextView type;
	private TextView balance;
	private TextView free;
	private TextView bonus;
	private Button chongzhi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.showbalance);
			type = (TextView) findViewById(R.id.type);
			balance = (TextView) findViewById(R.id.balance);
			free = (TextView) findViewById(R.id.free);
			bonus = (TextView) findViewById(R.id.bonus);
			chongzhi = (Button) findViewById(R.id.chongzhi);
			chongzhi.setOnClickListener(new View.OnClickListener() {		
				public void onClick(View v) {		
					String[] str = {"银联在线支付","支付宝在线充值", "充值卡充值" };	
					// Taps from both setItems and setSingleChoiceItems reach this class's onClick
					// with the row index. The cancel button arrives with BUTTON_NEGATIVE, which
					// matches no case, and AlertDialog closes itself after a button press.
					Dialog dialog = new AlertDialog.Builder(ShowBalance.this)
					.setItems(str,ShowBalance.this)	
					.setSingleChoiceItems(str,  -1,ShowBalance.this)	
					.setTitle("请选择充值方式")	
					.setNegativeButton("取消", ShowBalance.this)	
					.create();	
					dialog.show();
				}	
			});
			back = (Button) findViewById(R.id.back);
			back.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					ShowBalance.this.finish();
				}
			});

			// If DoBalance throws, the next line is skipped and mKey stays tempKey.
			Global.mKey = Global.tempKey;
			BalanceData res = Global.Server.DoBalance(Global.UserID);
			Global.mKey = Global.defaultKey;
			if (res.ReturnCode == 0) {
				Global.Balance = res.Point;
				Global.Free = res.Free;
				// A Type of 0 is labelled as currency; any other value is labelled as points.
				type.setText(res.Type == 0 ? "人民币" : "积分");
				balance.setText(String.valueOf(Global.Balance));
				free.setText(String.valueOf(Global.Free));
				bonus.setText(String.valueOf(Global.Bonus));
			} else {
				Toast.makeText(this, res.Descr, Toast.LENGTH_LONG).show();
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
			new AlertDialog.Builder(ShowBalance.this).setTitle("提示信息").setMessage("网络状况异常,请稍后再试")
					.setNegativeButton("返回", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int which) {
									Intent intent = new Intent();
									ShowBalance.this.setResult(RESULT_OK,intent);
									ShowBalance.this.finish();
								}
							}).show();
		}
	}

	public void onClick(DialogInterface dialog, int which) {

		Intent intent = new Intent();
		switch(which){
		case 0:
			dialog.dismiss();	
			intent = new Intent(this,CardPay.class); 	
			Bundle mBundle = new Bundle();	
			mBundle.putString("BS", "2");	
			intent.putExtras(mBundle);		
			this.startActivity(intent); 	    
			break;
		case 1:	
			MD5 m = new MD5();	
			// The sig parameter is getMD5ofStr applied to the user ID followed by the fixed key
			// string, so it changes with every user ID.
			String uID = Global.UserID;	
			String my = "SIGN_KEY_PLACEHOLDER";	
			String Sign = m.getMD5ofStr(uID + my);	
			String Urlcz = "http://203.0.113.1:8008/alipay/callAlipay.htm?markId="	
					+ uID + "&sig=" + Sign;		
			// ACTION_VIEW hands the URL to whichever installed app handles it, normally a browser.
			intent = new Intent("android.intent.action.VIEW",Uri.parse(Urlcz));
			dialog.dismiss();
			startActivity(intent);
			break;

		case 2:
			dialog.dismiss();
			intent = new Intent(this,CardPay.class); 	
			mBundle = new Bundle();	
			mBundle.putString("BS", "1");	
			intent.putExtras(mBundle);		
			this.startActivity(intent); 
			break;
		}
		
	}

}
