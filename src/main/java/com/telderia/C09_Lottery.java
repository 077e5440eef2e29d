/*
 * Lets the user pick numbers for lottery type 9 and queue them as bets. onCreate takes the shared
 * Lottery.Current ticket or makes a new one, binds its three boolean ball arrays to up to three
 * grids, and fills a spinner with twelve play types that changeType maps to the visible rows. The
 * add and confirm buttons check the selection for the chosen play type and expand it into entries
 * in the shared Lottery.Result list, both capped by Lottery.FreeSize and a per-entry Money limit.
 * A shake picked up by the accelerometer, registered in onResume and released in onStop, fills the
 * rows with random picks.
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
import com.telderia.Lottery.Lottery09;
import com.telderia.Lottery.LotteryFactory;

/**
 * 11选5
 *
 */
public class C09_Lottery extends Activity implements OnClickListener, SensorListener {

	/**
	 * Header texts over the grids: text0 holds the minimum-count hint when only one grid is shown,
	 * text1 and text2 are shown for type 9, and text3 is added for type 10.
	 */
	private TextView text0;
	private TextView text1;
	private TextView text2;
	private TextView text3;
	/**
	 * grid_1, grid_2 and grid_3 show lottery.ball1, ball2 and ball3; a grid position is used
	 * directly as the index into its array.
	 */
	private GridView grid_1;
	private GridView grid_2;
	private GridView grid_3;

	private Spinner type;
	private Button add;
	private Button confirm;
	private Button auto;
	private Button back;

	/**
	 * The ticket being edited; every click, spinner change and shake writes into its arrays and
	 * fields.
	 */
	private Lottery09 lottery;

	private BallsAdapter adapter1;
	private BallsAdapter adapter2;
	private BallsAdapter adapter3;

	/**
	 * Number picker whose value is copied into Scale on each submit, limited to 1..50 in onCreate.
	 */
	private TextChanger time;

	/**
	 * Started at the end of onCreate with the id and name that LotteryFactory gives for type 9.
	 */
	private Countdown countdown = new Countdown();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.c09_lottery);

		type = (Spinner) findViewById(R.id.type);
		add = (Button) findViewById(R.id.add);
		add.setOnClickListener(this);
		confirm = (Button) findViewById(R.id.syxwconfirm);
		confirm.setOnClickListener(this);
		back = (Button) findViewById(R.id.back);
		back.setOnClickListener(this);

		text0 = (TextView) findViewById(R.id.text_0);
		text1 = (TextView) findViewById(R.id.text_1);
		text2 = (TextView) findViewById(R.id.text_2);
		text3 = (TextView) findViewById(R.id.text_3);

		grid_1 = (GridView) findViewById(R.id.grid_1);
		grid_2 = (GridView) findViewById(R.id.grid_2);
		grid_3 = (GridView) findViewById(R.id.grid_3);

		// Cast to Lottery09, so Lottery.Current must hold that type or null here.
		lottery = (Lottery09) Lottery.Current;
		int count = 0;
		for (int i = 0; i < Lottery.Result.size(); i++)
			if (Lottery.Result.get(i).TypeId == 9)
				count++;
		// Each queued entry with TypeId 9 uses one of 20 slots; with 5 such entries queued,
		// FreeSize becomes 15 and later checks refuse a selection that would add more than 15.
		Lottery.FreeSize = 20 - count;

		// No current ticket means a fresh type 9 ticket with play type 1, so the spinner and
		// layout below always have a valid type.
		if (lottery == null) {
			lottery = new Lottery09();
			lottery.TypeId = 9;
			lottery.PlayType = 1;
		}
		// The adapters are given the ticket's own arrays, so toggling an array element and calling
		// notifyDataSetChanged is enough to redraw a grid.
		adapter1 = new BallsAdapter(this, lottery.ball1, 0, 1, 2);
		adapter2 = new BallsAdapter(this, lottery.ball2, 0, 1, 2);
		adapter3 = new BallsAdapter(this, lottery.ball3, 0, 1, 2);

		grid_1.setAdapter(adapter1);
		grid_1.setOnItemClickListener(ballClick1);
		grid_2.setAdapter(adapter2);
		grid_2.setOnItemClickListener(ballClick2);
		grid_3.setAdapter(adapter3);
		grid_3.setOnItemClickListener(ballClick3);

		time = (TextChanger) findViewById(R.id.time);
		time.setRange(1, 50);
		// Restores the ticket's stored Scale so a reopened ticket shows its earlier value.
		time.setValue(lottery.Scale);

		ArrayAdapter<String> t_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		t_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// 生成类型选项
		for (int i = 1; i <= 12; i++) {
			// playTypeStr is read from index 1 to 12, so spinner position p stands for PlayType p
			// + 1, which is why setSelection below passes PlayType - 1.
			t_adapter.add(Lottery09.playTypeStr[i]);
		}

		type.setAdapter(t_adapter);
		type.setSelection(lottery.PlayType - 1);
		type.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> a, View v, int position, long id) {
				// Rows are cleared only when the type really changes, so a callback reporting the
				// already active type keeps the user's picks.
				if (lottery.PlayType != position + 1) {
					lottery.PlayType = position + 1;
					// 清除原先选择的内容
					Util.Clear(lottery.ball1);
					Util.Clear(lottery.ball2);
					Util.Clear(lottery.ball3);

					changeType();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// Sets visibility for the starting type, since the guard above skips changeType when the
		// type is unchanged.
		changeType();

		countdown.Start(this, LotteryFactory.GetLotteryID(9), getString(LotteryFactory.GetName(9)));
	}

	/**
	 * Handles the three buttons: add queues the selection and reopens a fresh screen, confirm
	 * queues it and closes with RESULT_OK, back just closes; any failed check shows a toast and
	 * returns so the user can correct the picks.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.add) {
			// When the title carries this message the bet is refused before Scale or the queue are
			// touched.
			if (this.getTitle().toString().contains("无法获取期次信息")) {
				Toast.makeText(this, "无法获取期次信息，不能进行投注，请返回！", Toast.LENGTH_SHORT).show();
				return;
			} else {
				lottery.Scale = time.getValue();
			}
			// Update runs before the count fields and Money are read below.
			lottery.Update();

			// Type 1 splits the row into single-number entries: picking 2, 5 and 7 queues three
			// separate entries, so the count is checked against FreeSize first.
			if (lottery.PlayType == 1) {
				if (lottery.count1 < 1) {
					Toast.makeText(this, "至少选择1个数字", Toast.LENGTH_SHORT).show();
					return;
				}
				if (lottery.count1 > Lottery.FreeSize) {
					Toast.makeText(this, "一次最多选择20注彩票", Toast.LENGTH_SHORT).show();
					return;
				}

				for (int i = 0; i < 11; i++) {
					if (lottery.ball1[i]) {
						Lottery09 newLottery = new Lottery09();
						newLottery.TypeId = 9;
						newLottery.PlayType = 1;
						newLottery.ball1[i] = true;
						newLottery.Scale = time.getValue();
						newLottery.Update();
						Lottery.Result.add(newLottery);
					}
				}
			} else if (lottery.PlayType >= 2 && lottery.PlayType <= 8) {
				// Types 2 to 8 need at least as many numbers as the type value, e.g. type 5 needs
				// five picks, and queue the edited ticket itself as one entry.
				if (lottery.count1 < lottery.PlayType) {
					Toast.makeText(this, "至少选择" + lottery.PlayType + "个数字", Toast.LENGTH_SHORT).show();
					return;
				}

				Lottery.Result.add(lottery);
			} else if (lottery.PlayType == 9) {
				if (lottery.count1 < 1 || lottery.count2 < 1) {
					Toast.makeText(this, "每行至少选择1个数字", Toast.LENGTH_SHORT).show();
					return;
				}
				// The limit uses the full product of row counts, before equal numbers are dropped
				// in the loop below.
				if ((lottery.count1 * lottery.count2) > Lottery.FreeSize) {
					Toast.makeText(this, "一次最多选择20注彩票", Toast.LENGTH_SHORT).show();
					return;
				}

				// One entry per ordered pair with different numbers: row one {1,2} and row two
				// {2,3} give (1,2), (1,3), (2,3), (2,2) being skipped, so 3 entries after a check
				// against 4.
				for (int i = 0; i < 11; i++) {
					for (int j = 0; j < 11; j++) {
						if (i != j && lottery.ball1[i] && lottery.ball2[j]) {
							Lottery09 newLottery = new Lottery09();
							newLottery.TypeId = 9;
							newLottery.PlayType = 9;
							newLottery.ball1[i] = true;
							newLottery.ball2[j] = true;
							newLottery.Scale = time.getValue();
							newLottery.Update();
							Lottery.Result.add(newLottery);
						}
					}
				}
			} else if (lottery.PlayType == 10) {
				if (lottery.count1 < 1 || lottery.count2 < 1 || lottery.count3 < 1) {
					Toast.makeText(this, "每行至少选择1个数字", Toast.LENGTH_SHORT).show();
					return;
				}
				// As for type 9 the check uses the plain product, e.g. 2 x 2 x 2 = 8 even if some
				// triples are later skipped.
				if ((lottery.count1 * lottery.count2 * lottery.count3) > Lottery.FreeSize) {
					Toast.makeText(this, "一次最多选择20注彩票", Toast.LENGTH_SHORT).show();
					return;
				}

				for (int i = 0; i < 11; i++) {
					for (int j = 0; j < 11; j++) {
						for (int k = 0; k < 11; k++) {
							// Only triples whose three indexes all differ become entries, one
							// ticket per row with one number set in each array.
							if (i != j && i != k && j != k && lottery.ball1[i] && lottery.ball2[j] && lottery.ball3[k]) {
								Lottery09 newLottery = new Lottery09();
								newLottery.TypeId = 9;
								newLottery.PlayType = 10;
								newLottery.ball1[i] = true;
								newLottery.ball2[j] = true;
								newLottery.ball3[k] = true;
								newLottery.Scale = time.getValue();
								newLottery.Update();

								Lottery.Result.add(newLottery);
							}
						}
					}
				}
			} else if (lottery.PlayType == 11) {
				// Types 11 and 12 need at least 2 and 3 numbers and, like types 2 to 8, queue the
				// edited ticket object itself.
				if (lottery.count1 < 2) {
					Toast.makeText(this, "至少选择" + 2 + "个数字", Toast.LENGTH_SHORT).show();
					return;
				}

				Lottery.Result.add(lottery);
			} else if (lottery.PlayType == 12) {
				if (lottery.count1 < 3) {
					Toast.makeText(this, "至少选择" + 3 + "个数字", Toast.LENGTH_SHORT).show();
					return;
				}

				Lottery.Result.add(lottery);
			}
			// This check covers every queued entry, including ones from earlier visits. An entry
			// over the limit is taken out of Result again.
			int len = Lottery.Result.size();
			for (int i = 0; i < len; i++) {
				if (Lottery.Result.get(i).Money > 20000) {
					Lottery.Result.remove(i);
					Toast.makeText(this, "金额不能超过20000", Toast.LENGTH_LONG).show();
					return;
				}
			}
			// Starting this activity again and finishing the current one gives a blank screen for
			// the next bet while Result keeps what was queued.
			Intent noPop = new Intent(this, C09_Lottery.class);
			startActivity(noPop);
			finish();
		} else if (v.getId() == R.id.syxwconfirm) {
			if(this.getTitle().toString().contains("无法获取期次信息")){
				Toast.makeText(this, "无法获取期次信息，不能进行投注，请返回！", Toast.LENGTH_SHORT).show();
				return;
			}else{
				lottery.Scale = time.getValue();
			}
			// The edited ticket is taken out of the queue first, so the branches that add it back
			// do not leave it in Result twice when it was queued earlier.
			Lottery.Result.remove(lottery);
			lottery.Update();

			if (lottery.PlayType == 1) {
				if (lottery.count1 < 1) {
					Toast.makeText(this, "至少选择1个数字", Toast.LENGTH_SHORT).show();
					return;
				}
				if (lottery.count1 > Lottery.FreeSize) {
					Toast.makeText(this, "一次最多选择20注彩票", Toast.LENGTH_SHORT).show();
					return;
				}

				for (int i = 0; i < 11; i++) {
					if (lottery.ball1[i]) {
						Lottery09 newLottery = new Lottery09();
						newLottery.TypeId = 9;
						newLottery.PlayType = 1;
						newLottery.ball1[i] = true;
						newLottery.Scale = time.getValue();
						newLottery.Update();
						Lottery.Result.add(newLottery);
					}
				}
			} else if (lottery.PlayType >= 2 && lottery.PlayType <= 8) {
				if (lottery.count1 < lottery.PlayType) {
					Toast.makeText(this, "至少选择" + lottery.PlayType + "个数字", Toast.LENGTH_SHORT).show();
					return;
				}

				Lottery.Result.add(lottery);
			} else if (lottery.PlayType == 9) {
				if (lottery.count1 < 1 || lottery.count2 < 1) {
					Toast.makeText(this, "每行至少选择1个数字", Toast.LENGTH_SHORT).show();
					return;
				}
				if ((lottery.count1 * lottery.count2) > Lottery.FreeSize) {
					Toast.makeText(this, "一次最多选择20注彩票", Toast.LENGTH_SHORT).show();
					return;
				}

				for (int i = 0; i < 11; i++) {
					for (int j = 0; j < 11; j++) {
						if (i != j && lottery.ball1[i] && lottery.ball2[j]) {
							Lottery09 newLottery = new Lottery09();
							newLottery.TypeId = 9;
							newLottery.PlayType = 9;
							newLottery.ball1[i] = true;
							newLottery.ball2[j] = true;
							newLottery.Scale = time.getValue();
							newLottery.Update();
							Lottery.Result.add(newLottery);
						}
					}
				}
			} else if (lottery.PlayType == 10) {
				if (lottery.count1 < 1 || lottery.count2 < 1 || lottery.count3 < 1) {
					Toast.makeText(this, "每行至少选择1个数字", Toast.LENGTH_SHORT).show();
					return;
				}
				if ((lottery.count1 * lottery.count2 * lottery.count3) > Lottery.FreeSize) {
					Toast.makeText(this, "一次最多选择20注彩票", Toast.LENGTH_SHORT).show();
					return;
				}

				for (int i = 0; i < 11; i++) {
					for (int j = 0; j < 11; j++) {
						for (int k = 0; k < 11; k++) {
							if (i != j && i != k && j != k && lottery.ball1[i] && lottery.ball2[j] && lottery.ball3[k]) {
								Lottery09 newLottery = new Lottery09();
								newLottery.TypeId = 9;
								newLottery.PlayType = 10;
								newLottery.ball1[i] = true;
								newLottery.ball2[j] = true;
								newLottery.ball3[k] = true;
								newLottery.Scale = time.getValue();
								newLottery.Update();

								Lottery.Result.add(newLottery);
							}
						}
					}
				}
			} else if (lottery.PlayType == 11) {
				if (lottery.count1 < 2) {
					Toast.makeText(this, "至少选择" + 2 + "个数字", Toast.LENGTH_SHORT).show();
					return;
				}

				Lottery.Result.add(lottery);
			} else if (lottery.PlayType == 12) {
				if (lottery.count1 < 3) {
					Toast.makeText(this, "至少选择" + 3 + "个数字", Toast.LENGTH_SHORT).show();
					return;
				}

				Lottery.Result.add(lottery);
			}
			int len = Lottery.Result.size();
			for (int i = 0; i < len; i++) {
				if (Lottery.Result.get(i).Money > 20000) {
					Lottery.Result.remove(i);
					Toast.makeText(this, "金额不能超过20000", Toast.LENGTH_LONG).show();
					return;
				}
			}
			// Unlike add, confirm closes the screen and reports RESULT_OK to the caller after
			// queuing.
			Toast.makeText(this, "请继续选彩", Toast.LENGTH_LONG).show();
			setResult(RESULT_OK);
			this.finish();
		}else if(v.getId()==R.id.back){
			// Leaves without touching Result or the ticket's Scale.
			this.finish();
		}
	}

	/**
	 * 切换类型时，更改显示方式
	 */
	private void changeType() {
		// Types 1 to 8, 11 and 12 use one grid with a hint line; type 9 shows two grids and type
		// 10 three, each with its row header.
		if (lottery.PlayType >= 1 && lottery.PlayType <= 8) {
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
		// All three adapters are refreshed so grids that were hidden also reflect arrays cleared
		// by the spinner handler.
		adapter1.notifyDataSetChanged();
		adapter2.notifyDataSetChanged();
		adapter3.notifyDataSetChanged();
	}

	/**
	 * Checks and queues the selection with the same per-type rules as the add button, but does not
	 * reset Result entries or navigate afterwards.
	 */
	private void onOK() {
		lottery.Scale = time.getValue();
		lottery.Update();

		if (lottery.PlayType == 1) {
			if (lottery.count1 < 1) {
				Toast.makeText(this, "至少选择1个数字", Toast.LENGTH_SHORT).show();
				return;
			}
			if (lottery.count1 > Lottery.FreeSize) {
				Toast.makeText(this, "一次最多选择20注彩票", Toast.LENGTH_SHORT).show();
				return;
			}

			for (int i = 0; i < 11; i++) {
				if (lottery.ball1[i]) {
					Lottery09 newLottery = new Lottery09();
					newLottery.TypeId = 9;
					newLottery.PlayType = 1;
					newLottery.ball1[i] = true;
					newLottery.Scale = time.getValue();
					newLottery.Update();
					Lottery.Result.add(newLottery);
				}
			}
		} else if (lottery.PlayType >= 2 && lottery.PlayType <= 8) {
			if (lottery.count1 < lottery.PlayType) {
				Toast.makeText(this, "至少选择" + lottery.PlayType + "个数字", Toast.LENGTH_SHORT).show();
				return;
			}

			Lottery.Result.add(lottery);
		} else if (lottery.PlayType == 9) {
			if (lottery.count1 < 1 || lottery.count2 < 1) {
				Toast.makeText(this, "每行至少选择1个数字", Toast.LENGTH_SHORT).show();
				return;
			}
			if ((lottery.count1 * lottery.count2) > Lottery.FreeSize) {
				Toast.makeText(this, "一次最多选择20注彩票", Toast.LENGTH_SHORT).show();
				return;
			}

			for (int i = 0; i < 11; i++) {
				for (int j = 0; j < 11; j++) {
					if (lottery.ball1[i] && lottery.ball2[j]) {
						Lottery09 newLottery = new Lottery09();
						newLottery.TypeId = 9;
						newLottery.PlayType = 9;
						newLottery.ball1[i] = true;
						newLottery.ball2[j] = true;
						newLottery.Scale = time.getValue();
						newLottery.Update();
						Lottery.Result.add(newLottery);
					}
				}
			}
		} else if (lottery.PlayType == 10) {
			if (lottery.count1 < 1 || lottery.count2 < 1 || lottery.count3 < 1) {
				Toast.makeText(this, "每行至少选择1个数字", Toast.LENGTH_SHORT).show();
				return;
			}
			if ((lottery.count1 * lottery.count2 * lottery.count3) > Lottery.FreeSize) {
				Toast.makeText(this, "一次最多选择20注彩票", Toast.LENGTH_SHORT).show();
				return;
			}

			for (int i = 0; i < 11; i++) {
				for (int j = 0; j < 11; j++) {
					for (int k = 0; k < 11; k++) {
						if (lottery.ball1[i] && lottery.ball2[j] && lottery.ball3[k]) {
							Lottery09 newLottery = new Lottery09();
							newLottery.TypeId = 9;
							newLottery.PlayType = 10;
							newLottery.ball1[i] = true;
							newLottery.ball2[j] = true;
							newLottery.ball3[k] = true;
							newLottery.Scale = time.getValue();
							newLottery.Update();

							Lottery.Result.add(newLottery);
						}
					}
				}
			}
		} else if (lottery.PlayType == 11) {
			if (lottery.count1 < 2) {
				Toast.makeText(this, "至少选择" + 2 + "个数字", Toast.LENGTH_SHORT).show();
				return;
			}

			Lottery.Result.add(lottery);
		} else if (lottery.PlayType == 12) {
			if (lottery.count1 < 3) {
				Toast.makeText(this, "至少选择" + 3 + "个数字", Toast.LENGTH_SHORT).show();
				return;
			}

			Lottery.Result.add(lottery);
		}
		// Here an entry above 20000 only triggers a toast; nothing is removed from Result.
		int len = Lottery.Result.size();
		for (int i = 0; i < len; i++) {
			if (Lottery.Result.get(i).Money > 20000) {
				Toast.makeText(this, "金额不能超过20000", Toast.LENGTH_LONG).show();
				break;
			}
		}
	}

	/**
	 * Each tap flips one number in row one and redraws its grid; ballClick2 and ballClick3 do the
	 * same for rows two and three.
	 */
	private OnItemClickListener ballClick1 = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			lottery.ball1[position] = !lottery.ball1[position];
			adapter1.notifyDataSetChanged();
		}
	};

	private OnItemClickListener ballClick2 = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			lottery.ball2[position] = !lottery.ball2[position];
			adapter2.notifyDataSetChanged();
		}
	};

	private OnItemClickListener ballClick3 = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			lottery.ball3[position] = !lottery.ball3[position];
			adapter3.notifyDataSetChanged();
		}
	};

	/**
	 * Fills the rows with random picks sized to the play type, then redraws all grids.
	 */
	private void onAuto() {
		// 以下为产生随机数
		if (lottery.PlayType >= 1 && lottery.PlayType <= 8) {
			// RandomSet gets the minimum count the submit checks ask for, e.g. 5 numbers for type
			// 5 and one per row for types 9 and 10.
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
	 * Latest and previous accelerometer readings plus the time of the last handled event, used to
	 * detect a shake.
	 */
	private float x;
	private float y;
	private float z;
	private float last_x;
	private float last_y;
	private float last_z;
	/**
	 * Compared with the scaled change per millisecond computed in onSensorChanged.
	 */
	private static final int SHAKE_THRESHOLD = 5000;
	private long lastUpdate;
	private SensorManager sensorMgr;

	public void onAccuracyChanged(int sensor, int accuracy) {
	}

	/**
	 * Only accelerometer events are used; others are ignored.
	 */
	public void onSensorChanged(int sensor, float[] values) {
		if (sensor == SensorManager.SENSOR_ACCELEROMETER) {
			long curTime = System.currentTimeMillis();

			// Events less than 10 ms after the last handled one are dropped; lastUpdate starts at
			// 0, so the first event always passes.
			if ((curTime - lastUpdate) > 10) {
				long diffTime = (curTime - lastUpdate);
				lastUpdate = curTime;

				x = values[SensorManager.DATA_X];
				y = values[SensorManager.DATA_Y];
				z = values[SensorManager.DATA_Z];

				// The change in the sum of the three axes is divided by the elapsed time and
				// scaled: a change of 12 over 20 ms gives 12 / 20 * 10000 = 6000, above 5000, so a
				// shake is detected.
				float speed = Math.abs(x + y + z - last_x - last_y - last_z) / diffTime * 10000;

				if (speed > SHAKE_THRESHOLD) {
					// 以下为产生随机数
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
				// The previous reading is updated on every handled event, shake or not, so the
				// next speed compares consecutive readings.
				last_x = x;
				last_y = y;
				last_z = z;
			}
		}
	}

	/**
	 * Vibrates for 100 ms as feedback for a shake, trying the application context when the
	 * activity returns no vibrator.
	 */
	private void onVibrator() {
		Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		if (vibrator == null) {
			vibrator = (Vibrator) this.getApplicationContext().getSystemService(VIBRATOR_SERVICE);
		}
		vibrator.vibrate(100);
	}

	/**
	 * Pairs with the registration in onResume so the sensor listener stops when the screen is no
	 * longer visible.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		sensorMgr.unregisterListener(this);
	}

	/**
	 * The sensor manager is fetched and the listener registered here, so onStop relies on onResume
	 * having run first.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		sensorMgr = (SensorManager) getSystemService(SENSOR_SERVICE);
		sensorMgr.registerListener(this, SensorManager.SENSOR_ACCELEROMETER, SensorManager.SENSOR_DELAY_GAME);
	}
}
