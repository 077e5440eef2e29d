/*
 * Lets the user pick four-way outcomes for the football matches of one lottery issue and bet on
 * them with a Lottery15. onCreate fetches the issue list on a background thread behind a wait
 * dialog and hands the result to the UI thread, where init fills the issue spinner. changeIssue
 * inflates one row per match, each with two rows of four buttons that toggle cells of
 * lottery.balls through BallClickListener. onOK requires the pick count to be exactly 8, then
 * either opens the login screen or sends the bet and stores the returned balance in Global.
 */
package com.telderia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.telderia.Interface.BetData;
import com.telderia.Interface.FootballInfoData;
import com.telderia.Interface.FootballInfoDataItem;
import com.telderia.Interface.FootballInfoMatch;
import com.telderia.Lottery.Lottery15;
import com.telderia.Lottery.LotteryFactory;

public class C15_Lottery extends Activity implements View.OnClickListener
{

	private ProgressDialog waitdialog;
	/**
	 * Created during construction on the UI thread, so afterLoadData, posted from the loader
	 * thread, runs where views may be touched.
	 */
	private Handler handler = new Handler();

	private Spinner type;
	private LinearLayout games;
	private Button add, back;

	private ArrayAdapter<String> typeAdapter;
	/**
	 * Filled by the loader thread; only afterLoadData and the code it leads to read it.
	 */
	private FootballInfoData footballData;
	private Lottery15 lottery;
	private int lotteryTypeId;

	/**
	 * Spinner position of the selected issue and index into footballData.Items; 0 matches the
	 * initial setSelection(0).
	 */
	private int curIssue = 0;

	protected void onCreate(Bundle savedInstanceState)
	{
		try
		{
			super.onCreate(savedInstanceState);

			Runnable afterLoadData = new Runnable()
			{
				public void run()
				{
					waitdialog.dismiss();
					// Code 1 shows only a notice, with no init and no finish; any other nonzero
					// code shows Descr and closes; 0 continues to init.
					if (footballData.ReturnCode == 1)
					{
						Toast.makeText(C15_Lottery.this, "该彩种暂时没有销售期次", Toast.LENGTH_LONG).show();
					}
					else if (footballData.ReturnCode != 0)
					{
						Toast.makeText(C15_Lottery.this, footballData.Descr, Toast.LENGTH_LONG).show();
						finish();
					}
					else
						init();
				}
			};

			waitdialog = ProgressDialog.show(C15_Lottery.this, "请稍候", "网络读取数据中...", true);

			new Thread()
			{
				public void run()
				{
					// The fetch runs with defaultKey as mKey; the previous key is restored after
					// the result has been posted.
					String tmp = Global.mKey;
					Global.mKey = Global.defaultKey;
					footballData = Global.Server.DoFootballInfo(LotteryFactory.GetLotteryID(15));
					handler.post(afterLoadData);
					Global.mKey = tmp;
				}
			}.start();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			new AlertDialog.Builder(this).setTitle("提示信息").setMessage("网络连接失败,请稍后再试").setNegativeButton("返回",
					new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int whichButton)
						{
							Intent intent = new Intent();
							C15_Lottery.this.setResult(RESULT_OK, intent);
							C15_Lottery.this.finish();
						}
					}).show();
		}
	}

	private void init()
	{
		// Uses the same screen layout as the other football lotteries; only the row layout
		// differs.
		setContentView(R.layout.c12_lottery);

		type = (Spinner) findViewById(R.id.type);
		games = (LinearLayout) findViewById(R.id.games);
		add = (Button) findViewById(R.id.add);
		add.setOnClickListener(this);
		back = (Button) findViewById(R.id.back);
		back.setOnClickListener(this);

		typeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// The spinner lists the Issue strings in Items order, which keeps position and Items index
		// in step.
		for (FootballInfoDataItem item : footballData.Items)
		{
			typeAdapter.add(item.Issue);
		}
		type.setAdapter(typeAdapter);
		type.setSelection(0);
		type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				// Skips a selection equal to curIssue, so the initial callback for position 0 does
				// not rebuild rows; init builds them itself once lottery is set.
				if (curIssue != position)
				{
					curIssue = position;
					changeIssue();
				}
			}

			public void onNothingSelected(AdapterView<?> parent)
			{
			}
		});

		// Defaults to 0 when the Intent has no LotteryType extra.
		lotteryTypeId = getIntent().getIntExtra("LotteryType", 0);
		lottery = new Lottery15();
		lottery.TypeId = lotteryTypeId;
		lottery.PlayType = 1;
		lottery.Scale = 1;
		changeIssue();
	}

	/**
	 * Binds one of the eight buttons in a match row to one cell of lottery.balls.
	 */
	private class BallClickListener implements View.OnClickListener
	{
		private int row;
		private int column;

		public BallClickListener(int row, int column)
		{
			this.row = row;
			this.column = column;
		}

		public void onClick(View view)
		{
			// Flips the cell and shows ball_ry when it becomes picked, ball_rw when it becomes
			// unpicked.
			boolean sel = !lottery.balls[row][column];
			lottery.balls[row][column] = sel;
			view.setBackgroundResource(sel ? R.drawable.ball_ry : R.drawable.ball_rw);
		}
	}

	private void changeIssue()
	{
		LayoutInflater inflater = LayoutInflater.from(this);
		games.removeAllViews();
		// The new rows show nothing picked, so the picks of the issue before are dropped.
		for (boolean[] row : lottery.balls) Util.Clear(row);
		// Each match takes two consecutive rows of balls, so this value goes 0, 2, 4 and so on;
		// the fourth match (index 3) uses rows 6 and 7.
		int ballCount = 0;
		for (FootballInfoMatch match : footballData.Items[curIssue].Matches)
		{
			// Row layout with four buttons per line, inflated without a parent and then added to
			// games.
			View v = inflater.inflate(R.layout.c15_item, null);
			games.addView(v);

			TextView txtMatch = (TextView) v.findViewById(R.id.match);
			TextView txtTeam = (TextView) v.findViewById(R.id.team);
			TextView txtTime = (TextView) v.findViewById(R.id.time);
			TextView txtOdds = (TextView) v.findViewById(R.id.odds);
			ImageView imgMatch = (ImageView) v.findViewById(R.id.matchImg);

			TextView but1_1 = (TextView) v.findViewById(R.id.but1_1);
			TextView but1_2 = (TextView) v.findViewById(R.id.but1_2);
			TextView but1_3 = (TextView) v.findViewById(R.id.but1_3);
			TextView but1_4 = (TextView) v.findViewById(R.id.but1_4);

			TextView but2_1 = (TextView) v.findViewById(R.id.but2_1);
			TextView but2_2 = (TextView) v.findViewById(R.id.but2_2);
			TextView but2_3 = (TextView) v.findViewById(R.id.but2_3);
			TextView but2_4 = (TextView) v.findViewById(R.id.but2_4);

			txtMatch.setText(match.Match);
			txtTeam.setText(match.Team.replace("VS", " VS "));
			txtTime.setText("开赛时间: " + match.Time);
			// Reads the first three entries of Odds, so each match needs at least three.
			txtOdds.setText("平均指数: " + match.Odds[0] + "  " + match.Odds[1] + "  " + match.Odds[2]);
			imgMatch.setImageResource(LotteryFactory.GetFootballDraw(match.Match));

			// Columns 0 to 3 here match the four buttons of the first line; the second line of
			// buttons writes to row ballCount + 1.
			but1_1.setOnClickListener(new BallClickListener(ballCount, 0));
			but1_2.setOnClickListener(new BallClickListener(ballCount, 1));
			but1_3.setOnClickListener(new BallClickListener(ballCount, 2));
			but1_4.setOnClickListener(new BallClickListener(ballCount, 3));

			but2_1.setOnClickListener(new BallClickListener(ballCount + 1, 0));
			but2_2.setOnClickListener(new BallClickListener(ballCount + 1, 1));
			but2_3.setOnClickListener(new BallClickListener(ballCount + 1, 2));
			but2_4.setOnClickListener(new BallClickListener(ballCount + 1, 3));

			ballCount += 2;
		}
	}

	public void onClick(View v)
	{
		if (v.getId() == R.id.add)
			onOK();
		else if (v.getId() == R.id.back)
			finish();
	}

	private void onOK()
	{
		try
		{
			// Update runs before count is checked, so the count reflects the current picks.
			lottery.Update();
			// Only exactly 8 passes; any other count shows a notice and nothing is sent.
			if (lottery.count != 8)
			{
				Toast.makeText(this, "必须选择8场比赛", Toast.LENGTH_SHORT).show();
			}
			else
			{
				// When nobody is logged in, LoginActivity is started and this screen stays open
				// with its picks.
				if (!Global.IsLogin)
				{
					Intent intent = new Intent();
					intent.setClass(C15_Lottery.this, LoginActivity.class);
					C15_Lottery.this.startActivity(intent);
				}
				else
				{
					// tempKey is used as mKey only for the bet call; the earlier key is restored
					// afterwards.
					String tmp = Global.mKey;
					Global.mKey = Global.tempKey;
					// The issue string picked in the spinner is sent together with the bet.
					BetData res = Global.Server.DoBet(Global.UserID, lottery, (String) type.getSelectedItem());
					Global.mKey = tmp;
					// Code 0 copies Point into Global.Balance and Free into Global.Free, then
					// closes; other codes show Descr and keep the screen.
					if (res.ReturnCode == 0)
					{
						Global.Balance = res.Point;
						Global.Free = res.Free;
						Toast.makeText(this, "购买成功", Toast.LENGTH_LONG).show();
						finish();
					}
					else
					{
						Toast.makeText(this, res.Descr, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Any exception while checking or betting shows this dialog; pressing it closes the
			// screen with RESULT_OK.
			new AlertDialog.Builder(this).setTitle("提示信息").setMessage("网络连接失败,请稍后再试").setNegativeButton("返回",
					new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int whichButton)
						{
							Intent intent = new Intent();
							C15_Lottery.this.setResult(RESULT_OK, intent);
							C15_Lottery.this.finish();
						}
					}).show();
		}
	}

}
