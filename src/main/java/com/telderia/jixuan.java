/*
 * Builds SIZE random bets of the lottery type in the "LotteryType" extra, lists each with its
 * count, scale and money, and sums count and money for the footer. Submit needs a login; without
 * one, LoginActivity is started with request code 1. Otherwise all the bets go in one
 * Global.Server.DoBet call, with the session key swapped in just for that call. Code 0 stores the
 * new balance and free amount and closes the screen. Code 6 has its text replaced by a top-up
 * message, and an exception shows a network dialog.
 */
package com.telderia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.telderia.Interface.BetData;
import com.telderia.Lottery.Lottery;
import com.telderia.Lottery.Lottery01;
import com.telderia.Lottery.Lottery02;
import com.telderia.Lottery.Lottery03;
import com.telderia.Lottery.Lottery04;
import com.telderia.Lottery.Lottery05;
import com.telderia.Lottery.Lottery06;
import com.telderia.Lottery.Lottery07;
import com.telderia.Lottery.Lottery08;
import com.telderia.Lottery.Lottery09;
import com.telderia.Lottery.Lottery10;
import com.telderia.Lottery.Lottery11;
import com.telderia.Lottery.LotteryFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 机选: five random single bets of one lottery ("LotteryType"), listed and bought together with
 * Server.DoBet, as LotteryList buys its slip.
 */
public class jixuan extends Activity implements View.OnClickListener {
	/**
	 * The number of random bets built and sent together.
	 */
	private static final int SIZE = 5;
	private int lotteryTypeId;
	private final ArrayList<Lottery> lotteryList = new ArrayList<Lottery>();
	/**
	 * Totals of Count and Money over lotteryList, shown as "共N注 M元".
	 */
	private int countSum, moneySum;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jixuan);
		// Defaults to 0 when the extra is missing.
		lotteryTypeId = getIntent().getIntExtra("LotteryType", 0);
		setTitle(getString(LotteryFactory.GetName(lotteryTypeId)) + " 机选");
		Lottery.Current = null;
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < SIZE; i++) {
			// Each call returns a new Lottery, so the rows are independent tickets.
			Lottery l = Random(lotteryTypeId);
			lotteryList.add(l);
			countSum += l.Count;
			moneySum += l.Money;
			Map<String, Object> row = new HashMap<String, Object>();
			row.put("title", l.Content);
			row.put("info", "注数：" + l.Count + "  倍数：" + l.Scale + "  金额：" + l.Money + "元");
			rows.add(row);
		}
		((ListView) findViewById(R.id.list_Lottery)).setAdapter(new SimpleAdapter(this, rows, R.layout.list_lottery_item_jx,
				new String[] { "title", "info" }, new int[] { R.id.title, R.id.info }));
		((TextView) findViewById(R.id.zhe)).setText("共" + countSum + "注  " + moneySum + "元");
		// Starts the issue countdown in time_qs for this lottery's id and name.
		new Countdown_().Start2((TextView) findViewById(R.id.time_qs), LotteryFactory.GetLotteryID(lotteryTypeId),
				getString(LotteryFactory.GetName(lotteryTypeId)));
		findViewById(R.id.button_Submit).setOnClickListener(this);
		findViewById(R.id.jx_back).setOnClickListener(this);
	}

	/** One single bet of the given lottery, picked at random in its first play type. */
	static Lottery Random(int type) {
		// A new ticket object of the type's class; the casts below work only while each case
		// number matches its class.
		Lottery l = LotteryFactory.GetClass(type);
		// Every random bet uses play type 1.
		l.PlayType = 1;
		switch (type) {
		// Pick-from-pool lotteries fill their sets with Util.RandomSet (6 red and 1 blue here);
		// digit lotteries assign Util.Random(10) to each position instead.
		case 1:
			Util.RandomSet(((Lottery01) l).ballRed, 6);
			Util.RandomSet(((Lottery01) l).ballBlue, 1);
			break;
		case 2:
			((Lottery02) l).ball1 = Util.Random(10);
			((Lottery02) l).ball2 = Util.Random(10);
			((Lottery02) l).ball3 = Util.Random(10);
			break;
		case 3:
			Util.RandomSet(((Lottery03) l).ballTuo, 7);
			break;
		case 4:
			((Lottery04) l).ball1 = Util.Random(10);
			((Lottery04) l).ball2 = Util.Random(10);
			((Lottery04) l).ball3 = Util.Random(10);
			break;
		case 5:
			for (int i = 0; i < 7; i++) {
				((Lottery05) l).balls[i] = Util.Random(10);
			}
			break;
		case 6:
			Util.RandomSet(((Lottery06) l).ball1Tuo, 5);
			Util.RandomSet(((Lottery06) l).ball2Tuo, 2);
			break;
		case 7:
			((Lottery07) l).ball1 = Util.Random(10);
			((Lottery07) l).ball2 = Util.Random(10);
			((Lottery07) l).ball3 = Util.Random(10);
			break;
		case 8:
			for (int i = 0; i < 5; i++) {
				((Lottery08) l).balls[i] = Util.Random(10);
			}
			break;
		case 9:
			Util.RandomSet(((Lottery09) l).ball1, 1);
			break;
		case 10:
			Util.RandomSet(((Lottery10) l).ball1, 1);
			break;
		// Both numbers are drawn with Util.Random(4) instead of 10.
		case 11:
			((Lottery11) l).ballNum1 = Util.Random(4);
			((Lottery11) l).ballNum2 = Util.Random(4);
			break;
		}
		// Called after the balls are set; the rows then read Content, Count, Scale and Money from
		// the ticket.
		l.Update();
		return l;
	}

	public void onClick(View v) {
		if (v.getId() == R.id.jx_back) {
			finish();
		} else if (!Global.IsLogin) {
			// The bets stay on this screen while the login screen opens.
			startActivityForResult(new Intent(this, LoginActivity.class), 1);
		} else {
			try {
				// Requests use Global.mKey; the session's tempKey is put there only for DoBet and
				// replaced by defaultKey once it returns.
				Global.mKey = Global.tempKey;
				BetData res = Global.Server.DoBet(Global.UserID, lotteryList, "1");
				Global.mKey = Global.defaultKey;
				if (res.ReturnCode == 0) {
					// The reply's Point becomes the shown balance.
					Global.Balance = res.Point;
					Global.Free = res.Free;
					Toast.makeText(this, "购买成功", Toast.LENGTH_LONG).show();
					finish();
				} else {
					// Code 6 gets a fixed text telling the user to top up in the personal centre.
					if (res.ReturnCode == 6) {
						res.Descr = "扣减失败，您的余额不足，请进入个人中心进行充值。";
					}
					Toast.makeText(this, res.Descr, Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				// Any exception from the bet, such as a network failure, shows a dialog whose
				// button runs ReturnClickListener.
				e.printStackTrace();
				new AlertDialog.Builder(this).setTitle("提示信息").setMessage("网络状况异常,请稍后再试")
						.setNegativeButton("返回", new ReturnClickListener(this)).show();
			}
		}
	}
}
