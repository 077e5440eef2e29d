/*
 * Buys a multi-issue package for one lottery. The choose button opens TaoCan, and the chosen
 * ticket comes back through the static Lottery.Result list, which onChoose clears before launching
 * and onActivityResult reads after RESULT_OK. OK then calls Global.Server.DoSetBet synchronously
 * on the UI thread with the ticket content and the issue count of the spinner's choice. A user who
 * is not logged in is sent to LoginActivity instead.
 */
package com.telderia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.telderia.Interface.BetData;
import com.telderia.Lottery.Lottery;
import com.telderia.Lottery.LotteryFactory;

public class SetBet extends Activity implements View.OnClickListener{
	private Button 			ok;
	private Button 			back;
	private Button 			choose;
	private Spinner			type;
	private ArrayAdapter<String>        typeAdapter;
	/**
	 * Parallel to typeVal: spinner position i displays typeStr[i] and sends typeVal[i]. For
	 * example, position 2 sends 79 issues, so the two arrays must keep the same order and length.
	 */
	private String[]                                typeStr = {"包月套餐 - 期数:14  单价:28元"
		                                                   ,"季度套餐 - 期数:40  单价:80元"
		                                                   ,"半年套餐 - 期数:79  单价:158元"
		                                                   ,"全年套餐 - 期数:154  单价:308元"};
	private int[]                                   typeVal = {14,40,79,154};		                                  
	
	private int id;
	private Lottery 		lottery;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setbet);	
		ok	 					= (Button)findViewById(R.id.ok);
		back	 				= (Button)findViewById(R.id.back);
		choose					= (Button)findViewById(R.id.choose);
		type  					= (Spinner)findViewById(R.id.type);
		
		id = getIntent().getIntExtra("id", 1);
		setTitle("套餐服务 - " + getString(LotteryFactory.GetName(id)));
		
		ok.setOnClickListener(this);
		back.setOnClickListener(this);
		choose.setOnClickListener(this);	
		
		typeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        for (String setType : typeStr){
        	typeAdapter.add(setType);
        }
        type.setAdapter(typeAdapter);
        type.setSelection(0);
	}
	public void onClick(View v) {
		if(v.getId() == R.id.choose){
			onChoose();
		}
		else if(v.getId() == R.id.ok){
			onOK();
		}
		else if(v.getId() == R.id.back){
			SetBet.this.finish();
		}
	}
	
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		if (resultCode == RESULT_OK){
			// Only the first entry is used; TaoCan adds exactly one ticket per successful confirm.
			if(Lottery.Result.size() > 0){
				this.lottery = Lottery.Result.get(0);
				choose.setText(lottery.GetContent());
			}
		}
	}
	
	private void onChoose(){
		// Clearing Current makes TaoCan start from a new Lottery01 instead of editing an earlier
		// ticket, and clearing Result keeps index 0 for this pick.
		Lottery.Current = null;
		Lottery.Result.clear();
		Lottery.FreeSize = 1;
		Intent intent = new Intent();
		intent.setClass(this,TaoCan.class);
		startActivityForResult(intent,0);
	}
	
	private void onOK(){
		try{
			// Checked first, so an unchosen ticket never reaches the login or server steps.
			if (lottery == null){
				Toast.makeText(this, "请先选择号码 ", Toast.LENGTH_LONG).show();
			}
			else if (!Global.IsLogin){
				Intent intent = new Intent(); 
				intent.setClass(this, LoginActivity.class); 
				this.startActivity(intent); 
			}
			else
			{
				// The call runs with the session's tempKey; mKey is set back to defaultKey only on
				// success, so after an error code or an exception it stays tempKey.
				Global.mKey = Global.tempKey;		
				BetData res = Global.Server.DoSetBet(Global.UserName,lottery.GetContent(), typeVal[type.getSelectedItemPosition()]);
				if(res.ReturnCode == 0){
					// The server's Point and Free replace the cached balance, which ShowBalance
					// shows later.
					Global.Balance = res.Point;
					Global.Free = res.Free;
					Toast.makeText(this, "套餐购买成功", Toast.LENGTH_LONG).show();	
					Global.mKey = Global.defaultKey;	
					finish();
					finish();
				}
				else{	
					Toast.makeText(this, res.Descr, Toast.LENGTH_LONG).show();	
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			new AlertDialog.Builder(SetBet.this).setTitle("提示信息").setMessage("网络状况异常,请稍后再试")
			.setNegativeButton("返回", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent();
					SetBet.this.setResult(RESULT_OK, intent);
					SetBet.this.finish();
				}
			})
			.show();
		}
	}
}
