/*
 * Lets the user pick numbers for one type-11 lottery entry and turn that pick into bets held in
 * the shared list Lottery.Result. A spinner chooses the play type, and changeType shows only the
 * grids that type uses; taps flip booleans in the current Lottery11 or in the local ballH, ballD1
 * and ballD2 arrays, and a phone shake fills them through Util.RandomSet. The add and confirm
 * buttons check the pick, append one entry or one entry per combination, then keep the list under
 * a per-entry amount of 20000 and a total of 20 type-11 entries, worked out as Lottery.FreeSize in
 * onCreate. The accelerometer listener is registered in onResume and removed in onStop.
 */
package com.telderia;

import android.app.Activity;
import android.content.Intent;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.telderia.Lottery.Lottery;
import com.telderia.Lottery.Lottery11;
import com.telderia.Lottery.LotteryFactory;

/**
 * Screen for building and editing type-11 entries; the entry under edit is held in lottery, taken
 * from Lottery.Current when one is set.
 */
public class C11_Lottery extends Activity implements OnClickListener, SensorListener
{
	/**
	 * One grid per digit row (1 to 5), one for the sum value (H) and two for the
	 * big/small/odd/even picks (D1, D2); changeType decides which are visible.
	 */
	private GridView grid_1, grid_2, grid_3, grid_4, grid_5, grid_H, grid_D1,
			grid_D2;
	private BallsAdapter adapter1, adapter2, adapter3, adapter4, adapter5,
			adapterH, adapterD1, adapterD2;
	private Spinner type;
	private Button add, confirm, back;
	private TextChanger time;
	private TextView text1, text2, text3, text4, text5, textZ, textH;
	/**
	 * Single-choice sum selection with 19 slots, indexes 0 to 18; the chosen index is mirrored
	 * into lottery.ballNum1.
	 */
	private boolean[] ballH = new boolean[19];
	/**
	 * Picks for the first big/small/odd/even position; play type 1 pairs each set index here with
	 * each set index of ballD2.
	 */
	private boolean[] ballD1 = new boolean[4];
	private boolean[] ballD2 = new boolean[4];
	/**
	 * Entry being edited; for play types 2, 3 and 5 to 8 this same object is appended to
	 * Lottery.Result, while types 1 and 4 append fresh copies built from it.
	 */
	private Lottery11 lottery;
	private Countdown countdown = new Countdown();

	/**
	 * Each digit-row listener flips the tapped position in the matching lottery.ballN array and
	 * asks that row's adapter to redraw.
	 */
	private OnItemClickListener ballClick1 = new OnItemClickListener()
	{
		public void onItemClick(AdapterView<?> parent, View view,
			int position, long id)
		{
			lottery.ball1[position] = !lottery.ball1[position];
			adapter1.notifyDataSetChanged();
		}
	};
	private OnItemClickListener ballClick2 = new OnItemClickListener()
	{
		public void onItemClick(AdapterView<?> parent, View view,
			int position, long id)
		{
			lottery.ball2[position] = !lottery.ball2[position];
			adapter2.notifyDataSetChanged();
		}
	};
	private OnItemClickListener ballClick3 = new OnItemClickListener()
	{
		public void onItemClick(AdapterView<?> parent, View view,
			int position, long id)
		{
			lottery.ball3[position] = !lottery.ball3[position];
			adapter3.notifyDataSetChanged();
		}
	};
	private OnItemClickListener ballClick4 = new OnItemClickListener()
	{
		public void onItemClick(AdapterView<?> parent, View view,
			int position, long id)
		{
			lottery.ball4[position] = !lottery.ball4[position];
			adapter4.notifyDataSetChanged();
		}
	};
	private OnItemClickListener ballClick5 = new OnItemClickListener()
	{
		public void onItemClick(AdapterView<?> parent, View view,
			int position, long id)
		{
			lottery.ball5[position] = !lottery.ball5[position];
			adapter5.notifyDataSetChanged();
		}
	};
	private OnItemClickListener ballClickH = new OnItemClickListener() // 和值
	{
		public void onItemClick(AdapterView<?> parent, View view,
			int position, long id)
		{
			// Clears the previous choice before marking the tapped one, so a tap moves the single
			// selection instead of adding a second one.
			ballH[lottery.ballNum1] = false;
			lottery.ballNum1 = position;
			ballH[lottery.ballNum1] = true;
			adapterH.notifyDataSetChanged();
		}
	};
	private OnItemClickListener ballClickD1 = new OnItemClickListener() // 大小单双
	{
		public void onItemClick(AdapterView<?> parent, View view,
			int position, long id)
		{
			// Multiple picks are allowed here; play type 1 later multiplies the counts of the two
			// rows into the number of bets.
			ballD1[position] = !ballD1[position];
			adapterD1.notifyDataSetChanged();
		}
	};
	private OnItemClickListener ballClickD2 = new OnItemClickListener() // 大小单双
	{
		public void onItemClick(AdapterView<?> parent, View view,
			int position, long id)
		{
			ballD2[position] = !ballD2[position];
			adapterD2.notifyDataSetChanged();
		}
	};

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle icicle)
	{
		super.onCreate(icicle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.c11_lottery);
		type = (Spinner) findViewById(R.id.type);
		add = (Button) findViewById(R.id.add);
		add.setOnClickListener(this);
		confirm = (Button) findViewById(R.id.sscconfirm);
		confirm.setOnClickListener(this);
		back = (Button) findViewById(R.id.back);
		back.setOnClickListener(this);
		text1 = (TextView) findViewById(R.id.text_1);
		text2 = (TextView) findViewById(R.id.text_2);
		text3 = (TextView) findViewById(R.id.text_3);
		text4 = (TextView) findViewById(R.id.text_4);
		text5 = (TextView) findViewById(R.id.text_5);
		textZ = (TextView) findViewById(R.id.text_zu);
		textH = (TextView) findViewById(R.id.text_he);
		grid_1 = (GridView) findViewById(R.id.grid_1);
		grid_2 = (GridView) findViewById(R.id.grid_2);
		grid_3 = (GridView) findViewById(R.id.grid_3);
		grid_4 = (GridView) findViewById(R.id.grid_4);
		grid_5 = (GridView) findViewById(R.id.grid_5);
		grid_H = (GridView) findViewById(R.id.grid_he);
		grid_D1 = (GridView) findViewById(R.id.grid_dxds1);
		grid_D2 = (GridView) findViewById(R.id.grid_dxds2);
		// When an existing entry is opened, types 1, 4 and 5 keep their pick only in ballNum1 and
		// ballNum2, so the grids are rebuilt from those indexes below; other types keep theirs in
		// the ball arrays already.
		lottery = (Lottery11) Lottery.Current;
		if (lottery == null)
		{
			// A new entry starts on play type 1, which matches spinner position 0.
			lottery = new Lottery11();
			lottery.TypeId = 11;
			lottery.PlayType = 1;
		}
		else if (lottery.PlayType == 1)
		{
			// Type 1 stores one pair of big/small/odd/even indexes, so exactly one cell in each D
			// grid is lit when editing it.
			ballD1[lottery.ballNum1] = true;
			ballD2[lottery.ballNum2] = true;
		}
		else if (lottery.PlayType == 4)
		{
			// A type 4 entry is one pair of digits, so both are marked in the single digit row
			// that type uses.
			lottery.ball1[lottery.ballNum1] = true;
			lottery.ball1[lottery.ballNum2] = true;
		}
		else if (lottery.PlayType == 5)
			ballH[lottery.ballNum1] = true;
		// Adapters are built on the same arrays the click listeners and the shake handler change,
		// which is why each change is followed by notifyDataSetChanged.
		adapter1 = new BallsAdapter(this, lottery.ball1, 0, 0, 1);
		adapter2 = new BallsAdapter(this, lottery.ball2, 0, 0, 1);
		adapter3 = new BallsAdapter(this, lottery.ball3, 0, 0, 1);
		adapter4 = new BallsAdapter(this, lottery.ball4, 0, 0, 1);
		adapter5 = new BallsAdapter(this, lottery.ball5, 0, 0, 1);
		adapterH = new BallsAdapter(this, ballH, 0, 0, 1);
		adapterD1 = new BallsAdapter(this, ballD1, 0, Lottery11.dxdsStr);
		adapterD2 = new BallsAdapter(this, ballD2, 0, Lottery11.dxdsStr);
		grid_1.setAdapter(adapter1);
		grid_1.setOnItemClickListener(ballClick1);
		grid_2.setAdapter(adapter2);
		grid_2.setOnItemClickListener(ballClick2);
		grid_3.setAdapter(adapter3);
		grid_3.setOnItemClickListener(ballClick3);
		grid_4.setAdapter(adapter4);
		grid_4.setOnItemClickListener(ballClick4);
		grid_5.setAdapter(adapter5);
		grid_5.setOnItemClickListener(ballClick5);
		grid_H.setAdapter(adapterH);
		grid_H.setOnItemClickListener(ballClickH);
		grid_D1.setAdapter(adapterD1);
		grid_D1.setOnItemClickListener(ballClickD1);
		grid_D2.setAdapter(adapterD2);
		grid_D2.setOnItemClickListener(ballClickD2);
		// Multiplier control, limited to 1 through 50 and preset from the entry; its value is
		// copied into Scale when the entry is added or confirmed.
		time = (TextChanger) findViewById(R.id.time);
		time.setRange(1, 50);
		time.setValue(lottery.Scale);
		ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(this,
			android.R.layout.simple_spinner_item);
		typeAdapter
			.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Names 1 to 8 are added in order, so spinner position p is play type p + 1; index 0 of
		// playTypeStr is not shown.
		for (int i = 1; i <= 8; i++)
		{
			typeAdapter.add(Lottery11.playTypeStr[i]);
		}
		type.setAdapter(typeAdapter);
		// Selecting the stored type here can make the spinner report a selection, which the
		// listener below ignores when the type is unchanged.
		type.setSelection(lottery.PlayType - 1);
		type.setOnItemSelectedListener(new OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id)
			{
				// Only a real change of type clears every selection; without this check the
				// choices restored above would be wiped when the spinner first reports its
				// position.
				if (lottery.PlayType != position + 1)
				{
					lottery.PlayType = position + 1;
					Util.Clear(lottery.ball1);
					Util.Clear(lottery.ball2);
					Util.Clear(lottery.ball3);
					Util.Clear(lottery.ball4);
					Util.Clear(lottery.ball5);
					Util.Clear(ballH);
					Util.Clear(ballD1);
					Util.Clear(ballD2);
					changeType();
				}
			}

			public void onNothingSelected(AdapterView<?> parent)
			{
			}
		});
		int m = 0; //已有的11类彩票注数
		int p = 0;
		for (; p < Lottery.Result.size(); p++)
		{
			if (Lottery.Result.get(p).TypeId == 11)
			{
				m++;
			}
		}
		// Room left under the cap of 20 type-11 entries; for example, with 5 type-11 entries
		// already listed, FreeSize is 15 and a pick producing 16 bets is refused below.
		Lottery.FreeSize = 20 - m;
		changeType();
		// Starts the countdown for the type-11 draw, passing the id and display name supplied by
		// LotteryFactory.
		countdown.Start(this, LotteryFactory.GetLotteryID(11), this.getString(LotteryFactory.GetName(11)));
	}

	/**
	 * Add keeps the screen flow going by reopening this screen, confirm replaces the edited entry
	 * and returns RESULT_OK to the caller, back just closes; both add and confirm refuse to
	 * continue while the title carries the period-unavailable text.
	 */
	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.add)
		{
			// The activity title serves as the signal that no period is available; while it holds
			// this text, nothing is written to the list.
			if (getTitle().toString().contains("无法获取期次信息"))
			{
				Toast.makeText(this, "无法获取期次信息，不能进行投注，请返回！", Toast.LENGTH_SHORT).show();
				return;
			}
			else
			{
			lottery.Scale = time.getValue();
			}
			// Update runs after Scale is set and before the count fields and Money are read in the
			// checks below.
			lottery.Update();
			int i, j;
			// Each D1/D2 combination becomes its own entry; with D1 picks {0, 2} and D2 picks {1,
			// 3}, count1 * count2 is 4 and four entries are added, provided FreeSize is at least
			// 4.
			if (lottery.PlayType == 1)
			{
				int count1 = 0, count2 = 0;
				for (i = 0; i < 4; i++)
				{
					if (ballD1[i])
						count1++;
					if (ballD2[i])
						count2++;
				}
				// A product below 1 means one of the two rows has no pick at all.
				if (count1 * count2 < 1)
				{
					Toast.makeText(this, "至少选择1个组合", Toast.LENGTH_SHORT)
						.show();
					return;
				}
				else if (count1 * count2 > Lottery.FreeSize)
				{
					Toast.makeText(this, "一次最多选择20注彩票", Toast.LENGTH_SHORT)
						.show();
					return;
				}
				else
				{
					for (i = 0; i < 4; i++)
					{
						for (j = 0; j < 4; j++)
						{
							if (ballD1[i] && ballD2[j])
							{
								Lottery11 newLottery = new Lottery11();
								newLottery.TypeId = 11;
								newLottery.PlayType = 1;
								newLottery.ballNum1 = i;
								newLottery.ballNum2 = j;
								newLottery.Scale = time.getValue();
								newLottery.Update();
								Lottery.Result.add(newLottery);
							}
						}
					}
				}
			}
			else if (lottery.PlayType == 2)
			{
				// Play type 2 uses only the fifth row, so only count5 is checked.
				if (lottery.count5 < 1)
				{
					Toast.makeText(this, "每位至少选择1个数字", Toast.LENGTH_SHORT)
						.show();
					return;
				}
				Lottery.Result.add(lottery);
			}
			else if (lottery.PlayType == 3)
			{
				if (lottery.count4 < 1 || lottery.count5 < 1)
				{
					Toast.makeText(this, "每位至少选择1个数字", Toast.LENGTH_SHORT)
						.show();
					return;
				}
				Lottery.Result.add(lottery);
			}
			else if (lottery.PlayType == 4)
			{
				// Picked digits are counted; with 4 digits the nested loop yields the 6 pairs (i,
				// j) with i less than j, each stored as one entry, and the Util.Combination(count,
				// 2) check compares that number of bets with FreeSize.
				int count = 0;
				for (i = 0; i < 10; i++)
					if (lottery.ball1[i])
						count++;
				if (count < 2)
				{
					Toast.makeText(this, "至少选择2个数字", Toast.LENGTH_SHORT)
						.show();
					return;
				}
				else if (Util.Combination(count, 2) > Lottery.FreeSize)
				{
					Toast.makeText(this, "一次最多选择20注彩票", Toast.LENGTH_SHORT)
						.show();
					return;
				}
				else
				{
					for (i = 0; i < 10; i++)
					{
						for (j = i + 1; j < 10; j++)
						{
							if (lottery.ball1[i] && lottery.ball1[j])
							{
								Lottery11 newLottery = new Lottery11();
								newLottery.TypeId = 11;
								newLottery.PlayType = 4;
								newLottery.ballNum1 = i;
								newLottery.ballNum2 = j;
								newLottery.Scale = time.getValue();
								newLottery.Update();
								Lottery.Result.add(newLottery);
							}
						}
					}
				}
			}
			else if (lottery.PlayType == 5)
			{
				// The first lit sum index is copied into ballNum1; the OR chain that follows
				// refuses the entry when none of the 19 slots is set.
				for (i = 0; i <= 18; i++)
				{
					if (ballH[i])
					{
						lottery.ballNum1 = i;
						break;
					}
				}
				if (ballH[0] || ballH[1] || ballH[2] || ballH[3] || ballH[4]
					|| ballH[5] || ballH[6] || ballH[7] || ballH[8] || ballH[9]
					|| ballH[10] || ballH[11] || ballH[12] || ballH[13]
					|| ballH[14] || ballH[15] || ballH[16] || ballH[17]
					|| ballH[18])
				{
					Lottery.Result.add(lottery);
				}
				else
				{
					Toast.makeText(this, "必须选择和值", Toast.LENGTH_SHORT)
						.show();
					return;
				}

			}
			else if (lottery.PlayType == 6)
			{
				// Play type 6 uses rows 3 to 5, and each must hold at least one digit.
				if (lottery.count3 < 1 || lottery.count4 < 1
					|| lottery.count5 < 1)
				{
					Toast.makeText(this, "每位至少选择1个数字", Toast.LENGTH_SHORT)
						.show();
					return;
				}
				Lottery.Result.add(lottery);
			}
			else if (lottery.PlayType == 7 || lottery.PlayType == 8)
			{
				// Play types 7 and 8 share the same five-row layout and need a digit in every row.
				if (lottery.count1 < 1 || lottery.count2 < 1
					|| lottery.count3 < 1 || lottery.count4 < 1
					|| lottery.count5 < 1)
				{
					Toast.makeText(this, "每位至少选择1个数字", Toast.LENGTH_SHORT)
						.show();
					return;
				}
				Lottery.Result.add(lottery);
			}
			// This runs after the entries above were appended, so an entry over the limit is
			// taken out of Lottery.Result again. The whole list is checked, not only the new entries.
			int len = Lottery.Result.size();
			for (i = 0; i < len; i++)
			{
				if (Lottery.Result.get(i).Money > 20000)
				{
					Lottery.Result.remove(i);
					Toast.makeText(this, "金额不能超过20000", Toast.LENGTH_LONG).show();
					return;
				}
			}
			// A new instance of this screen is started and this one closed, giving the user a
			// screen for the next pick.
			Intent it = new Intent(this, C11_Lottery.class);
			startActivity(it);
			finish();
		}
		else if(v.getId()==R.id.sscconfirm)
		{
			// Confirm applies the same title check and the same per-type rules as add.
			if (getTitle().toString().contains("无法获取期次信息"))
			{
				Toast.makeText(this, "无法获取期次信息，不能进行投注，请返回！", Toast.LENGTH_SHORT).show();
				return;
			}
			else
			{
			lottery.Scale = time.getValue();
			}
			// The edited entry is taken out first so that adding it back, or adding its
			// combinations, replaces it instead of leaving an old copy next to the new one.
			Lottery.Result.remove(lottery);
			lottery.Update();
			int i, j;
			if (lottery.PlayType == 1)
			{
				int count1 = 0, count2 = 0;
				for (i = 0; i < 4; i++)
				{
					if (ballD1[i])
						count1++;
					if (ballD2[i])
						count2++;
				}
				if (count1 * count2 < 1)
				{
					Toast.makeText(this, "至少选择1个组合", Toast.LENGTH_SHORT)
						.show();
					return;
				}
				else if (count1 * count2 > Lottery.FreeSize)
				{
					Toast.makeText(this, "一次最多选择20注彩票", Toast.LENGTH_SHORT)
						.show();
					return;
				}
				else
				{
					for (i = 0; i < 4; i++)
					{
						for (j = 0; j < 4; j++)
						{
							if (ballD1[i] && ballD2[j])
							{
								Lottery11 newLottery = new Lottery11();
								newLottery.TypeId = 11;
								newLottery.PlayType = 1;
								newLottery.ballNum1 = i;
								newLottery.ballNum2 = j;
								newLottery.Scale = time.getValue();
								newLottery.Update();
								Lottery.Result.add(newLottery);
							}
						}
					}
				}
			}
			else if (lottery.PlayType == 2)
			{
				if (lottery.count5 < 1)
				{
					Toast.makeText(this, "每位至少选择1个数字", Toast.LENGTH_SHORT)
						.show();
					return;
				}
				Lottery.Result.add(lottery);
			}
			else if (lottery.PlayType == 3)
			{
				if (lottery.count4 < 1 || lottery.count5 < 1)
				{
					Toast.makeText(this, "每位至少选择1个数字", Toast.LENGTH_SHORT)
						.show();
					return;
				}
				Lottery.Result.add(lottery);
			}
			else if (lottery.PlayType == 4)
			{
				int count = 0;
				for (i = 0; i < 10; i++)
					if (lottery.ball1[i])
						count++;
				if (count < 2)
				{
					Toast.makeText(this, "至少选择2个数字", Toast.LENGTH_SHORT)
						.show();
					return;
				}
				else if (Util.Combination(count, 2) > Lottery.FreeSize)
				{
					Toast.makeText(this, "一次最多选择20注彩票", Toast.LENGTH_SHORT)
						.show();
					return;
				}
				else
				{
					for (i = 0; i < 10; i++)
					{
						for (j = i + 1; j < 10; j++)
						{
							if (lottery.ball1[i] && lottery.ball1[j])
							{
								Lottery11 newLottery = new Lottery11();
								newLottery.TypeId = 11;
								newLottery.PlayType = 4;
								newLottery.ballNum1 = i;
								newLottery.ballNum2 = j;
								newLottery.Scale = time.getValue();
								newLottery.Update();
								Lottery.Result.add(newLottery);
							}
						}
					}
				}
			}
			else if (lottery.PlayType == 5)
			{
				for (i = 0; i <= 18; i++)
				{
					if (ballH[i])
					{
						lottery.ballNum1 = i;
						break;
					}
				}
				if (ballH[0] || ballH[1] || ballH[2] || ballH[3] || ballH[4]
					|| ballH[5] || ballH[6] || ballH[7] || ballH[8] || ballH[9]
					|| ballH[10] || ballH[11] || ballH[12] || ballH[13]
					|| ballH[14] || ballH[15] || ballH[16] || ballH[17]
					|| ballH[18])
				{
					Lottery.Result.add(lottery);
				}
				else
				{
					Toast.makeText(this, "必须选择和值", Toast.LENGTH_SHORT)
						.show();
					return;
				}

			}
			else if (lottery.PlayType == 6)
			{
				if (lottery.count3 < 1 || lottery.count4 < 1
					|| lottery.count5 < 1)
				{
					Toast.makeText(this, "每位至少选择1个数字", Toast.LENGTH_SHORT)
						.show();
					return;
				}
				Lottery.Result.add(lottery);
			}
			else if (lottery.PlayType == 7 || lottery.PlayType == 8)
			{
				if (lottery.count1 < 1 || lottery.count2 < 1
					|| lottery.count3 < 1 || lottery.count4 < 1
					|| lottery.count5 < 1)
				{
					Toast.makeText(this, "每位至少选择1个数字", Toast.LENGTH_SHORT)
						.show();
					return;
				}
				Lottery.Result.add(lottery);
			}
			// Same amount limit as in the add branch; when it trips, the screen stays open and no
			// result is set.
			int len = Lottery.Result.size();
			for (i = 0; i < len; i++)
			{
				if (Lottery.Result.get(i).Money > 20000)
				{
					Lottery.Result.remove(i);
					Toast.makeText(this, "金额不能超过20000", Toast.LENGTH_LONG).show();
					return;
				}
			}
			Toast.makeText(this, "请继续选彩", Toast.LENGTH_LONG).show();
			// RESULT_OK tells the calling screen that the list was changed.
			setResult(RESULT_OK);
			finish();			
		}
		else if (v.getId() == R.id.back)
		{
			finish();
		}
	}

	/**
	 * Shows the labels and grids that the current play type uses, hides the rest, and redraws the
	 * visible adapters so cleared or restored selections appear; a PlayType outside 1 to 8 leaves
	 * the views as they are.
	 */
	private void changeType()
	{
		// Type 1 reuses the text4 and text5 labels as titles for the two big/small/odd/even grids.
		if (lottery.PlayType == 1)
		{
			text1.setVisibility(View.GONE);
			text2.setVisibility(View.GONE);
			text3.setVisibility(View.GONE);
			text4.setVisibility(View.VISIBLE);
			text5.setVisibility(View.VISIBLE);
			textZ.setVisibility(View.GONE);
			textH.setVisibility(View.GONE);
			grid_1.setVisibility(View.GONE);
			grid_2.setVisibility(View.GONE);
			grid_3.setVisibility(View.GONE);
			grid_4.setVisibility(View.GONE);
			grid_5.setVisibility(View.GONE);
			grid_H.setVisibility(View.GONE);
			grid_D1.setVisibility(View.VISIBLE);
			grid_D2.setVisibility(View.VISIBLE);
			adapterD1.notifyDataSetChanged();
			adapterD2.notifyDataSetChanged();
		}
		else if (lottery.PlayType == 2)
		{
			text1.setVisibility(View.GONE);
			text2.setVisibility(View.GONE);
			text3.setVisibility(View.GONE);
			text4.setVisibility(View.GONE);
			text5.setVisibility(View.VISIBLE);
			textZ.setVisibility(View.GONE);
			textH.setVisibility(View.GONE);
			grid_1.setVisibility(View.GONE);
			grid_2.setVisibility(View.GONE);
			grid_3.setVisibility(View.GONE);
			grid_4.setVisibility(View.GONE);
			grid_5.setVisibility(View.VISIBLE);
			grid_H.setVisibility(View.GONE);
			grid_D1.setVisibility(View.GONE);
			grid_D2.setVisibility(View.GONE);
			adapter5.notifyDataSetChanged();
		}
		else if (lottery.PlayType == 3)
		{
			text1.setVisibility(View.GONE);
			text2.setVisibility(View.GONE);
			text3.setVisibility(View.GONE);
			text4.setVisibility(View.VISIBLE);
			text5.setVisibility(View.VISIBLE);
			textZ.setVisibility(View.GONE);
			textH.setVisibility(View.GONE);
			grid_1.setVisibility(View.GONE);
			grid_2.setVisibility(View.GONE);
			grid_3.setVisibility(View.GONE);
			grid_4.setVisibility(View.VISIBLE);
			grid_5.setVisibility(View.VISIBLE);
			grid_H.setVisibility(View.GONE);
			grid_D1.setVisibility(View.GONE);
			grid_D2.setVisibility(View.GONE);
			adapter4.notifyDataSetChanged();
			adapter5.notifyDataSetChanged();
		}
		else if (lottery.PlayType == 4)
		{
			// Type 4 shows only the first digit row, titled by textZ instead of text1.
			text1.setVisibility(View.GONE);
			text2.setVisibility(View.GONE);
			text3.setVisibility(View.GONE);
			text4.setVisibility(View.GONE);
			text5.setVisibility(View.GONE);
			textZ.setVisibility(View.VISIBLE);
			textH.setVisibility(View.GONE);
			grid_1.setVisibility(View.VISIBLE);
			grid_2.setVisibility(View.GONE);
			grid_3.setVisibility(View.GONE);
			grid_4.setVisibility(View.GONE);
			grid_5.setVisibility(View.GONE);
			grid_H.setVisibility(View.GONE);
			grid_D1.setVisibility(View.GONE);
			grid_D2.setVisibility(View.GONE);
			adapter1.notifyDataSetChanged();
		}
		else if (lottery.PlayType == 5)
		{
			text1.setVisibility(View.GONE);
			text2.setVisibility(View.GONE);
			text3.setVisibility(View.GONE);
			text4.setVisibility(View.GONE);
			text5.setVisibility(View.GONE);
			textZ.setVisibility(View.GONE);
			textH.setVisibility(View.VISIBLE);
			grid_1.setVisibility(View.GONE);
			grid_2.setVisibility(View.GONE);
			grid_3.setVisibility(View.GONE);
			grid_4.setVisibility(View.GONE);
			grid_5.setVisibility(View.GONE);
			grid_H.setVisibility(View.VISIBLE);
			grid_D1.setVisibility(View.GONE);
			grid_D2.setVisibility(View.GONE);
			adapterH.notifyDataSetChanged();
		}
		else if (lottery.PlayType == 6)
		{
			text1.setVisibility(View.GONE);
			text2.setVisibility(View.GONE);
			text3.setVisibility(View.VISIBLE);
			text4.setVisibility(View.VISIBLE);
			text5.setVisibility(View.VISIBLE);
			textZ.setVisibility(View.GONE);
			textH.setVisibility(View.GONE);
			grid_1.setVisibility(View.GONE);
			grid_2.setVisibility(View.GONE);
			grid_3.setVisibility(View.VISIBLE);
			grid_4.setVisibility(View.VISIBLE);
			grid_5.setVisibility(View.VISIBLE);
			grid_H.setVisibility(View.GONE);
			grid_D1.setVisibility(View.GONE);
			grid_D2.setVisibility(View.GONE);
			adapter3.notifyDataSetChanged();
			adapter4.notifyDataSetChanged();
			adapter5.notifyDataSetChanged();
		}
		else if (lottery.PlayType == 7 || lottery.PlayType == 8)
		{
			// Types 7 and 8 show all five digit rows with their labels.
			text1.setVisibility(View.VISIBLE);
			text2.setVisibility(View.VISIBLE);
			text3.setVisibility(View.VISIBLE);
			text4.setVisibility(View.VISIBLE);
			text5.setVisibility(View.VISIBLE);
			textZ.setVisibility(View.GONE);
			textH.setVisibility(View.GONE);
			grid_1.setVisibility(View.VISIBLE);
			grid_2.setVisibility(View.VISIBLE);
			grid_3.setVisibility(View.VISIBLE);
			grid_4.setVisibility(View.VISIBLE);
			grid_5.setVisibility(View.VISIBLE);
			grid_H.setVisibility(View.GONE);
			grid_D1.setVisibility(View.GONE);
			grid_D2.setVisibility(View.GONE);
			adapter1.notifyDataSetChanged();
			adapter2.notifyDataSetChanged();
			adapter3.notifyDataSetChanged();
			adapter4.notifyDataSetChanged();
			adapter5.notifyDataSetChanged();
		}
	}

	/**
	 * Builds entries the same way the add button does, but without the title check and without the
	 * list removal; when any listed entry exceeds 20000 it only shows the toast and stops at the
	 * first such entry.
	 */
	private void onOK()
	{
		lottery.Scale = time.getValue();
		lottery.Update();
		int i, j;
		if (lottery.PlayType == 1)
		{
			int count1 = 0, count2 = 0;
			for (i = 0; i < 4; i++)
			{
				if (ballD1[i])
					count1++;
				if (ballD2[i])
					count2++;
			}
			if (count1 * count2 < 1)
			{
				Toast.makeText(this, "至少选择1个组合", Toast.LENGTH_SHORT).show();
				return;
			}
			else if (count1 * count2 > Lottery.FreeSize)
			{
				Toast.makeText(this, "一次最多选择20注彩票", Toast.LENGTH_SHORT).show();
				return;
			}
			else
			{
				for (i = 0; i < 4; i++)
				{
					for (j = 0; j < 4; j++)
					{
						if (ballD1[i] && ballD2[j])
						{
							Lottery11 newLottery = new Lottery11();
							newLottery.TypeId = 11;
							newLottery.PlayType = 1;
							newLottery.ballNum1 = i;
							newLottery.ballNum2 = j;
							newLottery.Scale = time.getValue();
							newLottery.Update();
							Lottery.Result.add(newLottery);
						}
					}
				}
			}
		}
		else if (lottery.PlayType == 2)
		{
			if (lottery.count5 < 1)
			{
				Toast.makeText(this, "每位至少选择1个数字", Toast.LENGTH_SHORT).show();
				return;
			}
			Lottery.Result.add(lottery);
		}
		else if (lottery.PlayType == 3)
		{
			if (lottery.count4 < 1 || lottery.count5 < 1)
			{
				Toast.makeText(this, "每位至少选择1个数字", Toast.LENGTH_SHORT).show();
				return;
			}
			Lottery.Result.add(lottery);
		}
		else if (lottery.PlayType == 4)
		{
			int count = 0;
			for (i = 0; i < 10; i++)
				if (lottery.ball1[i])
					count++;
			if (count < 2)
			{
				Toast.makeText(this, "至少选择2个数字", Toast.LENGTH_SHORT).show();
				return;
			}
			else if (Util.Combination(count, 2) > Lottery.FreeSize)
			{
				Toast.makeText(this, "一次最多选择20注彩票", Toast.LENGTH_SHORT).show();
				return;
			}
			else
			{
				for (i = 0; i < 10; i++)
				{
					for (j = i + 1; j < 10; j++)
					{
						if (lottery.ball1[i] && lottery.ball1[j])
						{
							Lottery11 newLottery = new Lottery11();
							newLottery.TypeId = 11;
							newLottery.PlayType = 4;
							newLottery.ballNum1 = i;
							newLottery.ballNum2 = j;
							newLottery.Scale = time.getValue();
							newLottery.Update();
							Lottery.Result.add(newLottery);
						}
					}
				}
			}
		}
		else if (lottery.PlayType == 5)
		{
			for (i = 0; i <= 18; i++)
			{
				if (ballH[i])
				{
					lottery.ballNum1 = i;
					break;
				}
			}
			if (ballH[0] || ballH[1] || ballH[2] || ballH[3] || ballH[4]
				|| ballH[5] || ballH[6] || ballH[7] || ballH[8] || ballH[9]
				|| ballH[10] || ballH[11] || ballH[12] || ballH[13]
				|| ballH[14] || ballH[15] || ballH[16] || ballH[17]
				|| ballH[18])
				Lottery.Result.add(lottery);
			else
			{
				Toast.makeText(this, "必须选择和值", Toast.LENGTH_SHORT).show();
				return;
			}

		}
		else if (lottery.PlayType == 6)
		{
			if (lottery.count3 < 1 || lottery.count4 < 1 || lottery.count5 < 1)
			{
				Toast.makeText(this, "每位至少选择1个数字", Toast.LENGTH_SHORT).show();
				return;
			}
			Lottery.Result.add(lottery);
		}
		else if (lottery.PlayType == 7 || lottery.PlayType == 8)
		{
			if (lottery.count1 < 1 || lottery.count2 < 1 || lottery.count3 < 1
				|| lottery.count4 < 1 || lottery.count5 < 1)
			{
				Toast.makeText(this, "每位至少选择1个数字", Toast.LENGTH_SHORT).show();
				return;
			}
			Lottery.Result.add(lottery);
		}
		// The whole list is scanned, including entries added before this call.
		int len = Lottery.Result.size();
		for (i = 0; i < len; i++)
		{
			if (Lottery.Result.get(i).Money > 20000)
			{
				Toast.makeText(this, "金额不能超过20000", Toast.LENGTH_LONG).show();
				break;
			}
		}
	}

    /**
     * Limit on the scaled change in summed acceleration; the formula in onSensorChanged must
     * exceed it to count as a shake.
     */
    private static final int SHAKE_THRESHOLD = 5000;
    private SensorManager  sensorMgr;
    /**
     * Time of the last processed reading in milliseconds; starting at 0 makes the first diffTime
     * huge, so the first reading computes a speed near zero and never counts as a shake.
     */
    private long lastUpdate;
    /**
     * Previous x, y and z readings, updated after every processed sample whether or not it was a
     * shake.
     */
    private float last_x, last_y, last_z;
	private float x, y, z;
    /**
     * Accuracy changes are not used by the shake detection.
     */
    public void onAccuracyChanged(int sensor, int accuracy) {
	}
	/**
	 * Shake detector: compares the sum of the three axes with the previous sum and scales the
	 * change by elapsed time, then fills the current play type's arrays at random.
	 */
	public void onSensorChanged(int sensor, float[] values) {
        if (sensor == SensorManager.SENSOR_ACCELEROMETER) {
        	long curTime = System.currentTimeMillis();
        	long diffTime = curTime - lastUpdate;
        	// Readings closer than 11 ms to the last processed one are dropped and do not move
        	// lastUpdate.
        	if (diffTime > 10){
        		lastUpdate = curTime; 
	            x = values[SensorManager.DATA_X];
	            y = values[SensorManager.DATA_Y];
	            z = values[SensorManager.DATA_Z];
	            // For example, a change of 7 in x + y + z over 12 ms gives 7 / 12 * 10000, about
	            // 5833, which passes the 5000 threshold; a change of 6 over the same time gives
	            // exactly 5000 and does not.
	            float speedFormat=Math.abs(x + y + z - last_x - last_y - last_z)/diffTime * 10000;
	            if (speedFormat > SHAKE_THRESHOLD) {
	            	// Only the arrays behind the grids changeType shows for this type are passed
	            	// to Util.RandomSet, with 2 for the pair type 4 and 1 for the other rows.
	            	if(lottery.PlayType == 1){
	            		Util.RandomSet(ballD1, 1);
	            		Util.RandomSet(ballD2, 1);	
	            		onVibrator();						
	            		adapterD1.notifyDataSetChanged();
	            		adapterD2.notifyDataSetChanged();
	            	}
	            	else if(lottery.PlayType == 2){
	            		Util.RandomSet(lottery.ball5, 1);  	
	            		onVibrator();		
	            		adapter5.notifyDataSetChanged();
	            	}
	            	else if(lottery.PlayType == 3){ 		
	            		Util.RandomSet(lottery.ball4, 1);
	            		Util.RandomSet(lottery.ball5, 1);	  
	            		onVibrator();		
	            		adapter4.notifyDataSetChanged();
	            		adapter5.notifyDataSetChanged();
	            	}
	            	else if(lottery.PlayType == 4){
	            		Util.RandomSet(lottery.ball1, 2);	  	
	            		onVibrator();		
	            		adapter1.notifyDataSetChanged(); 		
	            	}
	            	else if(lottery.PlayType == 5){
	            		// a shake taps a random sum ball, so ballNum1 follows the lit one
	            		ballClickH.onItemClick(grid_H, null, Util.Random(ballH.length), 0);
	            		onVibrator();			
	            		adapterH.notifyDataSetChanged(); 		
	            	}
	            	else if(lottery.PlayType == 6){
	            		Util.RandomSet(lottery.ball3, 1); 
	            		Util.RandomSet(lottery.ball4, 1); 
	            		Util.RandomSet(lottery.ball5, 1);	
	            		onVibrator();		
	            		adapter3.notifyDataSetChanged();
	            		adapter4.notifyDataSetChanged();
	            		adapter5.notifyDataSetChanged();
	            	}
	            	else if(lottery.PlayType == 7 || lottery.PlayType == 8){
	            		Util.RandomSet(lottery.ball1, 1); 
	            		Util.RandomSet(lottery.ball2, 1); 
	            		Util.RandomSet(lottery.ball3, 1);	
	            		Util.RandomSet(lottery.ball4, 1);	  	
	            		Util.RandomSet(lottery.ball5, 1);	     	
	            		onVibrator();
	            		adapter1.notifyDataSetChanged();					
	            		adapter2.notifyDataSetChanged();
	            		adapter3.notifyDataSetChanged();
	            		adapter4.notifyDataSetChanged();
	            		adapter5.notifyDataSetChanged();
	            	}	            
	            }
	            // The previous values are kept after every processed reading, so the next
	            // comparison is always against the latest sample.
	            last_x = x;
	            last_y = y;
	            last_z = z;
	      }
       }
	}
	/**
	 * Gives a 100 ms vibration as feedback after a shake fills the grids; if the activity returns
	 * no vibrator service, the application context is asked instead.
	 */
	private void onVibrator() {
		Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		if(vibrator == null){
			vibrator = (Vibrator) getApplicationContext().getSystemService(VIBRATOR_SERVICE);
		}
		vibrator.vibrate(100);		
	}

    /**
     * Unregistering here matches the registration in onResume, so no shake is handled while the
     * screen is not visible.
     */
    protected void onStop() {

        super.onStop();
        sensorMgr.unregisterListener(this);
    }
	protected void onResume() {
		super.onResume();
		// The sensor manager is looked up on every resume and the listener registered at game
		// rate, which delivers readings often enough for the 10 ms gate above.
		sensorMgr = (SensorManager) getSystemService(SENSOR_SERVICE);
		sensorMgr.registerListener(this, SensorManager.SENSOR_ACCELEROMETER, SensorManager.SENSOR_DELAY_GAME);
	}
}
