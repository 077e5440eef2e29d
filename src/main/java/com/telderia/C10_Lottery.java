/*
 * Lets the user build bets of lottery type 10 and files them into the shared static list
 * Lottery.Result. onCreate binds three ball grids to the boolean rows of one Lottery10, taken from
 * Lottery.Current or made fresh, and a spinner picks among twelve play types; changeType then
 * shows only the rows that type uses. Tapping a ball flips its flag in a row, and shaking the
 * device calls Util.RandomSet on the rows. onClick validates the rows for the play type, turns
 * them into one or more entries, and either reopens this screen for another pick or finishes with
 * RESULT_OK. Lottery.FreeSize, set in onCreate, caps how many type-10 entries one pick may add.
 */
package com.telderia;

import android.app.Activity;
import android.content.Intent;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.telderia.Lottery.Lottery;
import com.telderia.Lottery.Lottery10;
import com.telderia.Lottery.LotteryFactory;

/**
 * Implements the legacy SensorListener callbacks itself, so the activity registers as its own
 * accelerometer listener in onResume.
 */
public class C10_Lottery extends Activity implements View.OnClickListener,
		SensorListener {
	private TextView text0 = null;
	private TextView text1 = null;
	private TextView text2 = null;
	private TextView text3 = null;

	private GridView grid_1 = null;
	private GridView grid_2 = null;
	private GridView grid_3 = null;

	/**
	 * Each adapter wraps one of the three boolean rows of lottery; ball clicks change the row in
	 * place and then call notifyDataSetChanged so the grid redraws.
	 */
	private BallsAdapter adapter1;
	private BallsAdapter adapter2;
	private BallsAdapter adapter3;

	/**
	 * The bet being edited. The ball arrays, counts, Scale and PlayType read throughout this class
	 * all belong to it, and in play types 2 to 8, 11 and 12 this very object is what gets added to
	 * Lottery.Result.
	 */
	private Lottery10 lottery;

	/**
	 * Multiplier control; its value is copied into Scale of the edited bet and of every split
	 * entry made from it.
	 */
	private TextChanger time;

	private Spinner type;
	private Button add;
	private Button confirm;
	private Button back;
	private Button auto;
	/**
	 * Started at the end of onCreate with the id and name LotteryFactory gives for type 10.
	 */
	private Countdown	 countdown=new Countdown();
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.c10_lottery);
		type = (Spinner) this.findViewById(R.id.type);

		add = (Button) this.findViewById(R.id.add);
		add.setOnClickListener(this);

		confirm = (Button) this.findViewById(R.id.syydconfirm);
		confirm.setOnClickListener(this);

		back = (Button) this.findViewById(R.id.back);
		back.setOnClickListener(this);

		text0 = (TextView) this.findViewById(R.id.text_0);
		text1 = (TextView) this.findViewById(R.id.text_1);
		text2 = (TextView) this.findViewById(R.id.text_2);
		text3 = (TextView) this.findViewById(R.id.text_3);

		grid_1 = (GridView) this.findViewById(R.id.grid_1);
		grid_2 = (GridView) this.findViewById(R.id.grid_2);
		grid_3 = (GridView) this.findViewById(R.id.grid_3);

		// Lottery.Current may hold a bet to edit; if it is null, a fresh type-10 bet with play
		// type 1 is made below.
		lottery = (Lottery10) Lottery.Current;
		int count = 0;
		// FreeSize is how many more type-10 entries fit under 20. Example: with 3 type-10 entries
		// and 2 of other types in Result, count is 3 and FreeSize is 17.
		for (int i = 0; i < Lottery.Result.size(); i++)
			if (Lottery.Result.get(i).TypeId == 10)
				count++;
		Lottery.FreeSize = 20 - count;
		if (lottery == null) {
			lottery = new Lottery10();
			lottery.TypeId = 10;
			lottery.PlayType = 1;
		}

		// The adapters must exist before changeType runs, since changeType calls
		// notifyDataSetChanged on all three.
		adapter1 = new BallsAdapter(this, lottery.ball1, 0, 1, 2);
		adapter2 = new BallsAdapter(this, lottery.ball2, 0, 1, 2);
		adapter3 = new BallsAdapter(this, lottery.ball3, 0, 1, 2);

		grid_1.setAdapter(adapter1);
		grid_1.setOnItemClickListener(ballClick1);

		grid_2.setAdapter(adapter2);
		grid_2.setOnItemClickListener(ballClick2);

		grid_3.setAdapter(adapter3);
		grid_3.setOnItemClickListener(ballClick3);

		time = (TextChanger) this.findViewById(R.id.time);
		// The multiplier is limited to 1..50 and starts from the stored Scale of the bet.
		time.setRange(1, 50);
		time.setValue(lottery.Scale);

		ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item);
		typeAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Spinner position p stands for PlayType p + 1, so index 0 of playTypeStr is never shown
		// and setSelection uses PlayType - 1.
		for (int i = 1; i <= 12; i++)
			typeAdapter.add(Lottery10.playTypeStr[i]);
		type.setAdapter(typeAdapter);
		type.setSelection(lottery.PlayType - 1);

		type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The spinner also reports the selection set just above; this check skips that
				// report, so a bet loaded for editing keeps its balls. Only a real change of type
				// clears all three rows before changeType redraws them.
				if (lottery.PlayType != position + 1) {
					lottery.PlayType = position + 1;

					Util.Clear(lottery.ball1);
					Util.Clear(lottery.ball2);
					Util.Clear(lottery.ball3);

					changeType();

				}
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}

		});

		// Called directly so the layout matches the loaded play type even when the spinner
		// listener skips its work.
		changeType();
		//开始计时
		countdown.Start(C10_Lottery.this,LotteryFactory.GetLotteryID(10),getString(LotteryFactory.GetName(10)));
	}

	public void onClick(View v) {
		// onClick looks for this text in the window title; while it shows, no bet is taken.
		if (v.getId() == R.id.add) {
			if(getTitle().toString().contains("无法获取期次信息"))
			{
				Toast.makeText(C10_Lottery.this, "无法获取期次信息，不能进行投注，请返回！",
						Toast.LENGTH_SHORT).show();
				return;
			}
			else
			{
				lottery.Scale = time.getValue();
			}
			// Scale is stored first and Update is then called before count1, count2, count3 and
			// Money are read below.
			lottery.Update();

			// Play type 1: each selected number in row 1 becomes its own single-number entry, so
			// count1 entries are added and count1 is checked against FreeSize. Example: balls at
			// indexes 2 and 7 give two entries.
			if (lottery.PlayType == 1) {
				if (lottery.count1 < 1) {
					Toast.makeText(C10_Lottery.this, "至少选择1个数字",
							Toast.LENGTH_SHORT).show();
					return;
				} else if (lottery.count1 > Lottery.FreeSize) {
					Toast.makeText(C10_Lottery.this, "一次最多选择20注彩票",
							Toast.LENGTH_SHORT).show();
					return;
				} else {
					// The loops here assume 11 positions per row.
					for (int i = 0; i < 11; i++) {
						if (lottery.ball1[i]) {
							Lottery10 newLottery = new Lottery10();
							newLottery.TypeId = 10;
							newLottery.PlayType = 1;
							newLottery.ball1[i] = true;
							newLottery.Scale = time.getValue();

							newLottery.Update();
							Lottery.Result.add(newLottery);
						}
					}
				}

			} else if (lottery.PlayType >= 2 && lottery.PlayType <= 8) {
				// Play types 2 to 8 need at least PlayType numbers in row 1 and are added as one
				// entry, the edited bet itself, without a FreeSize check.
				if (lottery.count1 < lottery.PlayType) {
					Toast.makeText(C10_Lottery.this,
							"至少选择" + lottery.PlayType + "个数字",
							Toast.LENGTH_SHORT).show();
					return;
				} else {
					Lottery.Result.add(lottery);
				}
			} else if (lottery.PlayType == 9) {
				// Play type 9 needs a number in each of rows 1 and 2. The product count1 * count2
				// counts every pair, including same-index pairs the loop below skips, so it is an
				// upper bound on the entries made. Example: row 1 {0,1} and row 2 {1,2} give 4 by
				// the product but 3 entries, since (1,1) is skipped.
				if (lottery.count1 < 1 || lottery.count2 < 1) {
					Toast.makeText(C10_Lottery.this, "每行至少选择1个数字",
							Toast.LENGTH_SHORT).show();
					return;
				} else if (lottery.count1 * lottery.count2 > Lottery.FreeSize) {
					Toast.makeText(C10_Lottery.this, "一次最多选择20注彩票",
							Toast.LENGTH_SHORT).show();
					return;
				} else {
					// The outer index walks row 1 and the inner index walks row 2. Each selected
					// pair of two different numbers becomes its own entry.
					for (int j = 0; j < 11; j++)
						for (int i = 0; i < 11; i++) {
							if (i != j && lottery.ball1[j] && lottery.ball2[i]) {
								Lottery10 newLottery = new Lottery10();
								newLottery.TypeId = 10;
								newLottery.PlayType = 9;
								newLottery.ball1[j] = true;
								newLottery.ball2[i] = true;
								newLottery.Scale = time.getValue();

								newLottery.Update();
								Lottery.Result.add(newLottery);
							}
						}
				}
			} else if (lottery.PlayType == 10) {
				// Play type 10 works like 9 over three rows; the product of the three counts again
				// bounds the entries, since triples with a repeated index are skipped. Example:
				// every row holding {0,1} gives 8 by the product but no entry, as three distinct
				// indexes cannot come from two values.
				if (lottery.count1 < 1 || lottery.count2 < 1
						|| lottery.count3 < 1) {
					Toast.makeText(C10_Lottery.this, "每行至少选择1个数字",
							Toast.LENGTH_SHORT).show();
					return;
				} else if (lottery.count1 * lottery.count2 * lottery.count3 > Lottery.FreeSize) {
					Toast.makeText(C10_Lottery.this, "一次最多选择20注彩票",
							Toast.LENGTH_SHORT).show();
					return;
				} else {
					// This loops over all 11³ = 1331 index triples, but only the selected ones
					// of three different numbers create entries.
					for (int k = 0; k < 11; k++)
						for (int j = 0; j < 11; j++)
							for (int i = 0; i < 11; i++) {
								if (i != j && i != k && j != k && lottery.ball1[k] && lottery.ball2[j]
										&& lottery.ball3[i]) {
									Lottery10 newLottery = new Lottery10();
									newLottery.TypeId = 10;
									newLottery.PlayType = 10;
									newLottery.ball1[k] = true;
									newLottery.ball2[j] = true;
									newLottery.ball3[i] = true;
									newLottery.Scale = time.getValue();

									newLottery.Update();
									Lottery.Result.add(newLottery);
								}
							}
				}
			} else if (lottery.PlayType == 11) {
				// Play types 11 and 12 need at least 2 and 3 numbers in row 1 and add the edited
				// bet as one entry.
				if (lottery.count1 < 2) {
					Toast.makeText(C10_Lottery.this, "至少选择2个数字",
							Toast.LENGTH_SHORT).show();
					return;
				} else {
					Lottery.Result.add(lottery);
				}
			} else if (lottery.PlayType == 12) {
				if (lottery.count1 < 3) {
					Toast.makeText(C10_Lottery.this, "至少选择3个数字",
							Toast.LENGTH_SHORT).show();
					return;
				} else {
					Lottery.Result.add(lottery);
				}
			}
			// Every entry in Result is checked, including ones added before this click. An entry
			// over the limit is taken out again.
			int len = Lottery.Result.size();
			for (int i = 0; i < len; i++) {
				if (Lottery.Result.get(i).Money > 20000) {
					Lottery.Result.remove(i);
					Toast.makeText(C10_Lottery.this,
							"金额不能超过20000",
							Toast.LENGTH_LONG).show();
					return;
				}
			}

			// Success reopens this activity and finishes the current one, so the next pick starts
			// from a new onCreate, which recounts FreeSize from the grown Result.
			Intent it = new Intent(C10_Lottery.this, C10_Lottery.class);
			startActivity(it);
			finish();
		} else if (v.getId() == R.id.syydconfirm) {
			// Confirm runs the same checks and splitting as add, but ends this screen with
			// RESULT_OK instead of reopening it.
			if(getTitle().toString().contains("无法获取期次信息"))
			{
				Toast.makeText(C10_Lottery.this, "无法获取期次信息，不能进行投注，请返回！",
						Toast.LENGTH_SHORT).show();
				return;
			}
			else
			{
				lottery.Scale = time.getValue();
			}
			// Taking the edited bet out of Result first keeps it from being listed twice when
			// types 2 to 8, 11 or 12 add it back below; remove does nothing if it is not in the
			// list.
			Lottery.Result.remove(lottery);
			lottery.Update();
			if (lottery.PlayType == 1) {
				if (lottery.count1 < 1) {
					Toast.makeText(C10_Lottery.this, "至少选择1个数字",
							Toast.LENGTH_SHORT).show();
					return;
				} else if (lottery.count1 > Lottery.FreeSize) {
					Toast.makeText(C10_Lottery.this, "一次最多选择20注彩票",
							Toast.LENGTH_SHORT).show();
					return;
				} else {
					for (int i = 0; i < 11; i++) {
						if (lottery.ball1[i]) {
							Lottery10 newLottery = new Lottery10();
							newLottery.TypeId = 10;
							newLottery.PlayType = 1;
							newLottery.ball1[i] = true;
							newLottery.Scale = time.getValue();

							newLottery.Update();
							Lottery.Result.add(newLottery);
						}
					}
				}

			} else if (lottery.PlayType >= 2 && lottery.PlayType <= 8) {
				if (lottery.count1 < lottery.PlayType) {
					Toast.makeText(C10_Lottery.this,
							"至少选择" + lottery.PlayType + "个数字",
							Toast.LENGTH_SHORT).show();
					return;
				} else {
					Lottery.Result.add(lottery);
				}
			} else if (lottery.PlayType == 9) {
				if (lottery.count1 < 1 || lottery.count2 < 1) {
					Toast.makeText(C10_Lottery.this, "每行至少选择1个数字",
							Toast.LENGTH_SHORT).show();
					return;
				} else if (lottery.count1 * lottery.count2 > Lottery.FreeSize) {
					Toast.makeText(C10_Lottery.this, "一次最多选择20注彩票",
							Toast.LENGTH_SHORT).show();
					return;
				} else {
					for (int j = 0; j < 11; j++)
						for (int i = 0; i < 11; i++) {
							if (i != j && lottery.ball1[j] && lottery.ball2[i]) {
								Lottery10 newLottery = new Lottery10();
								newLottery.TypeId = 10;
								newLottery.PlayType = 9;
								newLottery.ball1[j] = true;
								newLottery.ball2[i] = true;
								newLottery.Scale = time.getValue();

								newLottery.Update();
								Lottery.Result.add(newLottery);
							}
						}
				}
			} else if (lottery.PlayType == 10) {
				if (lottery.count1 < 1 || lottery.count2 < 1
						|| lottery.count3 < 1) {
					Toast.makeText(C10_Lottery.this, "每行至少选择1个数字",
							Toast.LENGTH_SHORT).show();
					return;
				} else if (lottery.count1 * lottery.count2 * lottery.count3 > Lottery.FreeSize) {
					Toast.makeText(C10_Lottery.this, "一次最多选择20注彩票",
							Toast.LENGTH_SHORT).show();
					return;
				} else {
					for (int k = 0; k < 11; k++)
						for (int j = 0; j < 11; j++)
							for (int i = 0; i < 11; i++) {
								if (i != j && i != k && j != k && lottery.ball1[k] && lottery.ball2[j]
										&& lottery.ball3[i]) {
									Lottery10 newLottery = new Lottery10();
									newLottery.TypeId = 10;
									newLottery.PlayType = 10;
									newLottery.ball1[k] = true;
									newLottery.ball2[j] = true;
									newLottery.ball3[i] = true;
									newLottery.Scale = time.getValue();

									newLottery.Update();
									Lottery.Result.add(newLottery);
								}
							}
				}
			} else if (lottery.PlayType == 11) {
				if (lottery.count1 < 2) {
					Toast.makeText(C10_Lottery.this, "至少选择2个数字",
							Toast.LENGTH_SHORT).show();
					return;
				} else {
					Lottery.Result.add(lottery);
				}
			} else if (lottery.PlayType == 12) {
				if (lottery.count1 < 3) {
					Toast.makeText(C10_Lottery.this, "至少选择3个数字",
							Toast.LENGTH_SHORT).show();
					return;
				} else {
					Lottery.Result.add(lottery);
				}
			}
			// As with add, the loop stops at the first entry over 20000, removes only that one and
			// returns.
			int len = Lottery.Result.size();
			for (int i = 0; i < len; i++) {
				if (Lottery.Result.get(i).Money > 20000) {
					Lottery.Result.remove(i);
					Toast.makeText(C10_Lottery.this,
							"金额不能超过20000",
							Toast.LENGTH_LONG).show();
					return;
				}
			}
			Toast.makeText(C10_Lottery.this,
					"请继续选彩", Toast.LENGTH_LONG).show();
			// RESULT_OK is set only when every check passed; any earlier return leaves the
			// activity open.
			setResult(RESULT_OK);
			finish();

		} else if (v.getId() == R.id.back) {
			// Back finishes without touching Result.
			finish();
		}
	}

	/**
	 * Shows the hint and grids each play type uses: types 1 to 8, 11 and 12 use row 1 with hint
	 * text0, type 9 adds row 2 with labels text1 and text2, and type 10 uses all three rows with
	 * labels text1 to text3. A PlayType outside 1..12 leaves visibility as it was.
	 */
	private void changeType() {
		if (lottery.PlayType >= 1 && lottery.PlayType <= 8) {
			// For types 1 to 8 the minimum count shown equals PlayType.
			text0.setText("至少选择 " + lottery.PlayType + "个号码");
			text0.setVisibility(View.VISIBLE);

			text1.setVisibility(View.GONE);
			text2.setVisibility(View.GONE);
			text3.setVisibility(View.GONE);

			grid_1.setVisibility(View.VISIBLE);
			grid_2.setVisibility(View.GONE);
			grid_3.setVisibility(View.GONE);
		} else if (lottery.PlayType == 9) {
			text0.setVisibility(View.GONE);

			text1.setVisibility(View.VISIBLE);
			text2.setVisibility(View.VISIBLE);
			text3.setVisibility(View.GONE);

			grid_1.setVisibility(View.VISIBLE);
			grid_2.setVisibility(View.VISIBLE);
			grid_3.setVisibility(View.GONE);
		} else if (lottery.PlayType == 10) {
			text0.setVisibility(View.GONE);

			text1.setVisibility(View.VISIBLE);
			text2.setVisibility(View.VISIBLE);
			text3.setVisibility(View.VISIBLE);

			grid_1.setVisibility(View.VISIBLE);
			grid_2.setVisibility(View.VISIBLE);
			grid_3.setVisibility(View.VISIBLE);
		} else if (lottery.PlayType == 11) {
			text0.setText("至少选择2个号码");

			text0.setVisibility(View.VISIBLE);
			text1.setVisibility(View.GONE);
			text2.setVisibility(View.GONE);
			text3.setVisibility(View.GONE);

			grid_1.setVisibility(View.VISIBLE);
			grid_2.setVisibility(View.GONE);
			grid_3.setVisibility(View.GONE);
		} else if (lottery.PlayType == 12) {
			text0.setText("至少选择3个号码");

			text0.setVisibility(View.VISIBLE);
			text1.setVisibility(View.GONE);
			text2.setVisibility(View.GONE);
			text3.setVisibility(View.GONE);

			grid_1.setVisibility(View.VISIBLE);
			grid_2.setVisibility(View.GONE);
			grid_3.setVisibility(View.GONE);
		}

		// All three adapters are refreshed because the spinner listener may have just cleared the
		// rows.
		adapter1.notifyDataSetChanged();
		adapter2.notifyDataSetChanged();
		adapter3.notifyDataSetChanged();
	}

	/**
	 * Grid position indexes the row array directly, so a tap toggles that number on or off; the
	 * three listeners differ only in the row and adapter they touch.
	 */
	private AdapterView.OnItemClickListener ballClick1 = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			lottery.ball1[position] = !lottery.ball1[position];
			adapter1.notifyDataSetChanged();
		}
	};

	private AdapterView.OnItemClickListener ballClick2 = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			lottery.ball2[position] = !lottery.ball2[position];
			adapter2.notifyDataSetChanged();
		}
	};

	private AdapterView.OnItemClickListener ballClick3 = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			lottery.ball3[position] = !lottery.ball3[position];
			adapter3.notifyDataSetChanged();
		}
	};

	/**
	 * Repeats the add checks without the title check, navigation or removal. Its pair and triple
	 * loops do not skip equal indexes, so pairs like (3,3) also become entries, and an entry over
	 * 20000 only raises a toast while staying in Result.
	 */
	private void onOK() {
		lottery.Scale = time.getValue();
		lottery.Update();

		if (lottery.PlayType == 1) {
			if (lottery.count1 < 1) {
				Toast.makeText(C10_Lottery.this, "至少选择1个数字",
						Toast.LENGTH_SHORT).show();
				return;
			} else if (lottery.count1 > Lottery.FreeSize) {
				Toast.makeText(C10_Lottery.this,
						"一次最多选择20注彩票",
						Toast.LENGTH_SHORT).show();
				return;
			} else {
				for (int i = 0; i < 11; i++) {
					if (lottery.ball1[i]) {
						Lottery10 newLottery = new Lottery10();
						newLottery.TypeId = 10;
						newLottery.PlayType = 1;
						newLottery.ball1[i] = true;
						newLottery.Scale = time.getValue();

						newLottery.Update();
						Lottery.Result.add(newLottery);
					}
				}
			}

		} else if (lottery.PlayType >= 2 && lottery.PlayType <= 8) {
			if (lottery.count1 < lottery.PlayType) {
				Toast.makeText(C10_Lottery.this,
						"至少选择" + lottery.PlayType + "个数字",
						Toast.LENGTH_SHORT).show();
				return;
			} else {
				Lottery.Result.add(lottery);
			}
		} else if (lottery.PlayType == 9) {
			if (lottery.count1 < 1 || lottery.count2 < 1) {
				Toast.makeText(C10_Lottery.this, "每行至少选择1个数字",
						Toast.LENGTH_SHORT).show();
				return;
			} else if (lottery.count1 * lottery.count2 > Lottery.FreeSize) {
				Toast.makeText(C10_Lottery.this,
						"一次最多选择20注彩票",
						Toast.LENGTH_SHORT).show();
				return;
			} else {
				for (int j = 0; j < 11; j++)
					for (int i = 0; i < 11; i++) {
						if (lottery.ball1[j] && lottery.ball2[i]) {
							Lottery10 newLottery = new Lottery10();
							newLottery.TypeId = 10;
							newLottery.PlayType = 9;
							newLottery.ball1[j] = true;
							newLottery.ball2[i] = true;
							newLottery.Scale = time.getValue();

							newLottery.Update();
							Lottery.Result.add(newLottery);
						}
					}
			}
		} else if (lottery.PlayType == 10) {
			if (lottery.count1 < 1 || lottery.count2 < 1 || lottery.count3 < 1) {
				Toast.makeText(C10_Lottery.this, "每行至少选择1个数字",
						Toast.LENGTH_SHORT).show();
				return;
			} else if (lottery.count1 * lottery.count2 * lottery.count3 > Lottery.FreeSize) {
				Toast.makeText(C10_Lottery.this,
						"一次最多选择20注彩票",
						Toast.LENGTH_SHORT).show();
				return;
			} else {
				for (int k = 0; k < 11; k++)
					for (int j = 0; j < 11; j++)
						for (int i = 0; i < 11; i++) {
							if (lottery.ball1[k] && lottery.ball2[j]
									&& lottery.ball3[i]) {
								Lottery10 newLottery = new Lottery10();
								newLottery.TypeId = 10;
								newLottery.PlayType = 10;
								newLottery.ball1[k] = true;
								newLottery.ball2[j] = true;
								newLottery.ball3[i] = true;
								newLottery.Scale = time.getValue();

								newLottery.Update();
								Lottery.Result.add(newLottery);
							}
						}
			}
		} else if (lottery.PlayType == 11) {
			if (lottery.count1 < 2) {
				Toast.makeText(C10_Lottery.this, "至少选择2个数字",
						Toast.LENGTH_SHORT).show();
				return;
			} else {
				Lottery.Result.add(lottery);
			}
		} else if (lottery.PlayType == 12) {
			if (lottery.count1 < 3) {
				Toast.makeText(C10_Lottery.this, "至少选择3个数字",
						Toast.LENGTH_SHORT).show();
				return;
			} else {
				Lottery.Result.add(lottery);
			}
		}
		int len = Lottery.Result.size();
		for (int i = 0; i < len; i++) {
			if (Lottery.Result.get(i).Money > 20000) {
				Toast.makeText(C10_Lottery.this,
						"金额不能超过20000", Toast.LENGTH_LONG)
						.show();
				break;
			}
		}
	}

	/**
	 * Asks Util.RandomSet for as many numbers per row as the checks in onClick require at minimum
	 * for the play type, then refreshes all grids.
	 */
	private void onAuto() {
		if (lottery.PlayType >= 1 && lottery.PlayType <= 8) {
			Util.RandomSet(lottery.ball1, lottery.PlayType);
		} else if (lottery.PlayType == 9) {
			Util.RandomSet(lottery.ball1, 1);
			Util.RandomSet(lottery.ball2, 1);
		} else if (lottery.PlayType == 10) {
			Util.RandomSet(lottery.ball1, 1);
			Util.RandomSet(lottery.ball2, 1);
			Util.RandomSet(lottery.ball3, 1);
		} else if (lottery.PlayType == 11) {
			Util.RandomSet(lottery.ball1, 2);
		} else if (lottery.PlayType == 12) {
			Util.RandomSet(lottery.ball1, 3);
		}

		adapter1.notifyDataSetChanged();
		adapter2.notifyDataSetChanged();
		adapter3.notifyDataSetChanged();
	}

	/**
	 * Assigned in onResume and unregistered in onStop.
	 */
	private SensorManager sensorMgr;
	/**
	 * Time and axis values of the last reading that passed the 10 ms throttle; all start at zero.
	 */
	private long lastUpdate;
	private float last_x;
	private float last_y;
	private float last_z;
	/**
	 * Compared with the scaled speed computed in onSensorChanged.
	 */
	private final static int SHAKE_THRESHOLD = 5000;

	/**
	 * Current reading, copied into last_x, last_y and last_z at the end of each throttled update.
	 */
	private float x;
	private float y;
	private float z;

	/**
	 * Accuracy changes are ignored.
	 */
	public void onAccuracyChanged(int sensor, int accuracy) {
	}

	/**
	 * Estimates shake strength as the change in the sum of the three axes per millisecond, times
	 * 10000. Example: sums of 12 then 30 read 30 ms apart give 18 / 30 * 10000 = 6000, above 5000,
	 * so the rows are refilled. Because lastUpdate starts at 0, the first reading divides by the
	 * whole epoch time and never counts as a shake.
	 */
	public void onSensorChanged(int sensor, float[] values) {
		if (sensor == SensorManager.SENSOR_ACCELEROMETER) {
			long curTime = System.currentTimeMillis();
			// Readings 10 ms or less apart are dropped without updating the last values, so
			// diffTime is always over 10 and never zero.
			if ((curTime - lastUpdate) > 10) {
				long diffTime = (curTime - lastUpdate);
				lastUpdate = curTime;

				x = values[SensorManager.DATA_X];

				y = values[SensorManager.DATA_Y];

				z = values[SensorManager.DATA_Z];

				float speed = Math.abs(x + y + z - last_x - last_y - last_z)
						/ diffTime * 10000;

				if (speed > SHAKE_THRESHOLD) {
					// Same per-type counts as onAuto, followed by a vibration and a redraw of all
					// grids.
					if (lottery.PlayType >= 1 && lottery.PlayType <= 8) {
						Util.RandomSet(lottery.ball1, lottery.PlayType);
					} else if (lottery.PlayType == 9) {
						Util.RandomSet(lottery.ball1, 1);
						Util.RandomSet(lottery.ball2, 1);
					} else if (lottery.PlayType == 10) {
						Util.RandomSet(lottery.ball1, 1);
						Util.RandomSet(lottery.ball2, 1);
						Util.RandomSet(lottery.ball3, 1);
					} else if (lottery.PlayType == 11) {
						Util.RandomSet(lottery.ball1, 2);
					} else if (lottery.PlayType == 12) {
						Util.RandomSet(lottery.ball1, 3);
					}

					onVibrator();

					adapter1.notifyDataSetChanged();
					adapter2.notifyDataSetChanged();
					adapter3.notifyDataSetChanged();
				}
				// Stored whether or not a shake was found, so each comparison is against the
				// previous kept reading.
				last_x = x;
				last_y = y;
				last_z = z;
			}
		}
	}

	/**
	 * Vibrates for 100 ms, retrying the lookup through the application context if the activity
	 * returns null.
	 */
	private void onVibrator() {
		Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		if (vibrator == null) {
			vibrator = (Vibrator) getApplicationContext().getSystemService(
					VIBRATOR_SERVICE);

		}
		vibrator.vibrate(100);
	}

	// 停止时卸载加速度传感器
	@Override
	protected void onStop() {
		super.onStop();
		sensorMgr.unregisterListener(this);
	}

	// 开启时注册加速度传感器
	@Override
	protected void onResume() {
		super.onResume();
		// The manager is fetched anew on every resume and the activity registered at game rate;
		// onStop undoes the registration.
		sensorMgr = (SensorManager) getSystemService(SENSOR_SERVICE);
		sensorMgr.registerListener(this, SensorManager.SENSOR_ACCELEROMETER,
				SensorManager.SENSOR_DELAY_GAME);
	}
}
