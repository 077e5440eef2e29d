/*
 * Lets the user pick digits 0 to 9 in up to three rows for type 4 entries, and turns the picks
 * into entries appended to the shared Lottery.Result list. The static ball1, ball2 and ball3 flag
 * arrays hold the selection: grid taps flip them, a shake fills them through Util.RandomSet, and
 * the add and confirm handlers expand them into one entry per combination according to
 * lottery.PlayType. PlayType is set by the seven type buttons. It also decides which rows and
 * labels changeType shows and which rows each mode reads. Each batch is checked against
 * Lottery.FreeSize, which onCreate derives as 20 minus the type 4 entries already queued. Sensor
 * listening is registered in onResume and removed in onStop.
 */
package com.telderia;

import android.app.Activity;
import android.app.Service;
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
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.telderia.Lottery.Lottery;
import com.telderia.Lottery.Lottery04;
import com.telderia.Lottery.LotteryFactory;

/**
 * Acts as its own click listener for every button and as the accelerometer listener, so onClick
 * and onSensorChanged both work on the same lottery and flag arrays.
 */
public class C04_Lottery extends Activity implements OnClickListener,
		SensorListener {
	/**
	 * Started at the end of onCreate with the lottery ID and name for type 4.
	 */
	private Countdown countdown = new Countdown();
	private GridView grid1;
	private GridView grid2;
	private GridView grid3;
	/**
	 * One flag per digit 0 to 9 for the first row. The arrays are static, so a restarted instance
	 * of this activity sees the same arrays until onCreate resets them.
	 */
	public static boolean ball1[] = new boolean[10];
	public static boolean ball2[] = new boolean[10];
	public static boolean ball3[] = new boolean[10];
	private BallsAdapter adapter1;
	private BallsAdapter adapter2;
	private BallsAdapter adapter3;
	private TextView text1;
	private TextView text2;
	private TextView text3;
	private TextView text4;
	private TextView text5;
	private TextView text6;
	/**
	 * Value selector limited to 1 to 50; its value becomes the Scale of each new entry.
	 */
	private TextChanger time;
	/**
	 * Digit-count selector, shown only in play type 3 with range 3 to 5; a shake in that mode
	 * passes its value to Util.RandomSet for the first row.
	 */
	private TextChanger count;
	/**
	 * The entry being edited, taken from Lottery.Current, or a fresh one; its PlayType drives
	 * display, validation and expansion.
	 */
	private Lottery04 lottery;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.c04_lottery);

		findViewById(R.id.type1).setOnClickListener(this);
		findViewById(R.id.type2).setOnClickListener(this);
		findViewById(R.id.type3).setOnClickListener(this);
		findViewById(R.id.type4).setOnClickListener(this);
		findViewById(R.id.type5).setOnClickListener(this);
		findViewById(R.id.type6).setOnClickListener(this);
		findViewById(R.id.type7).setOnClickListener(this);
		findViewById(R.id.add).setOnClickListener(this);
		findViewById(R.id.sslconfirm).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);

		count = (TextChanger) findViewById(R.id.count);
		text1 = (TextView) findViewById(R.id.text_1);
		text2 = (TextView) findViewById(R.id.text_2);
		text3 = (TextView) findViewById(R.id.text_3);
		text4 = (TextView) findViewById(R.id.text_4);
		text5 = (TextView) findViewById(R.id.text_5);
		text6 = (TextView) findViewById(R.id.text_6);
		grid1 = (GridView) findViewById(R.id.grid_1);
		grid2 = (GridView) findViewById(R.id.grid_2);
		grid3 = (GridView) findViewById(R.id.grid_3);

		int temp = 0;

		lottery = (Lottery04) Lottery.Current;
		// Counts the type 4 entries already queued. With 15 of them, FreeSize becomes 5 and any
		// batch of more than 5 entries is rejected.
		for (int i = 0; i < Lottery.Result.size(); i++) {
			if (Lottery.Result.get(i).TypeId == 4)
				temp++;
		}
		Lottery.FreeSize = 20 - temp;

		// Util.Clear is applied to every row before restoring, because the static arrays would
		// otherwise carry picks over from an earlier screen.
		Util.Clear(ball1);
		Util.Clear(ball2);
		Util.Clear(ball3);
		if (lottery == null) {
			lottery = new Lottery04();
			lottery.TypeId = 4;
			lottery.PlayType = 1;
		} else {
			// An edited entry restores one digit per row. A value of -1 marks an unused row and
			// must be skipped, since it is not a valid index.
			if (lottery.ball1 != -1)
				ball1[lottery.ball1] = true;
			if (lottery.ball2 != -1)
				ball2[lottery.ball2] = true;
			if (lottery.ball3 != -1)
				ball3[lottery.ball3] = true;
		}

		// An entry edited under play type 2 or 3 reopens under play type 1, with whatever single
		// digits were restored above.
		if (lottery.PlayType == 2 || lottery.PlayType == 3)
			lottery.PlayType = 1;

		// Each adapter is given its row's flag array; the click listeners flip those arrays and
		// then call notifyDataSetChanged on the matching adapter so the grid redraws.
		adapter1 = new BallsAdapter(C04_Lottery.this, ball1, 0, 0, 1);
		adapter2 = new BallsAdapter(C04_Lottery.this, ball2, 0, 0, 1);
		adapter3 = new BallsAdapter(C04_Lottery.this, ball3, 0, 0, 1);
		adapter1.notifyDataSetChanged();
		adapter2.notifyDataSetChanged();
		adapter3.notifyDataSetChanged();

		grid1.setAdapter(adapter1);
		grid1.setOnItemClickListener(ballClick1);
		grid2.setAdapter(adapter2);
		grid2.setOnItemClickListener(ballClick2);
		grid3.setAdapter(adapter3);
		grid3.setOnItemClickListener(ballClick3);
		time = (TextChanger) findViewById(R.id.time);
		time.setRange(1, 50);
		time.setValue(lottery.Scale);

		// Must run after every view is looked up, since it switches their visibility for the
		// current PlayType.
		changeType();

		countdown.Start(this, LotteryFactory.GetLotteryID(4), getString(
				LotteryFactory.GetName(4))

		);
	}

	/**
	 * A tap toggles the digit, so a second tap deselects it; any number of digits per row may be
	 * picked and each one joins the expansion.
	 */
	private OnItemClickListener ballClick1 = new OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			ball1[position] = !ball1[position];
			adapter1.notifyDataSetChanged();
		}
	};
	private OnItemClickListener ballClick2 = new OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			ball2[position] = !ball2[position];
			adapter2.notifyDataSetChanged();
		}
	};
	private OnItemClickListener ballClick3 = new OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			ball3[position] = !ball3[position];
			adapter3.notifyDataSetChanged();
		}
	};

	@Override
	public void onClick(View v) {
		// The add path validates the picks for the current mode and appends one entry per
		// combination. It then restarts this activity, so onCreate recounts FreeSize against the
		// longer list and resets the rows.
		if (v.getId() == R.id.add) {
			adapter1.notifyDataSetChanged();
			adapter2.notifyDataSetChanged();
			adapter3.notifyDataSetChanged();
			// These per-row counts give the batch size that is checked against FreeSize before
			// anything is added.
			int count1 = 0;
			int count2 = 0;
			int count3 = 0;
			for (int i = 0; i < 10; i++) {
				if (ball1[i])
					count1++;
				if (ball2[i])
					count2++;
				if (ball3[i])
					count3++;
			}
			switch (lottery.PlayType) {
			case 1:// 普通
				if (count1 >= 1 && count2 >= 1 && count3 >= 1) {
					// Play type 1 adds the full product of the three rows: 2, 3 and 2 picked
					// digits give 12 entries. The check runs before the loops, so a rejected batch
					// adds nothing.
					if ((count1 * count2 * count3) > Lottery.FreeSize) {
						Toast.makeText(this, "一次最多选择20注彩票",
								Toast.LENGTH_SHORT).show();
						return;
					}
					// The nested loops visit digits in ascending order, so entries are appended
					// sorted by first, then second, then third row.
					for (int i = 0; i < 10; i++) {
						for (int j = 0; j < 10; j++) {
							for (int k = 0; k < 10; k++) {
								if (ball1[i] && ball2[j] && ball3[k]) {
									Lottery.Result.add(MakeLottery(i, j, k));
									adapter1.notifyDataSetChanged();
									adapter2.notifyDataSetChanged();
									adapter3.notifyDataSetChanged();
								}
							}
						}
					}
				} else {
					Toast.makeText(this, "每一位至少选择1个数字",
							Toast.LENGTH_SHORT).show();
					return;
				}
				break;
			case 2:// 组三
				if (count1 >= 1 && count2 >= 1) {
					// The limit uses the raw product, before pairs of equal digits are dropped.
					// For example, first row {1,2} and second row {2} count as 2 entries, but only
					// (1,1,2) is added.
					if ((count1 * count2) > Lottery.FreeSize) {
						Toast.makeText(this, "一次最多选择20注彩票",
								Toast.LENGTH_SHORT).show();
						return;
					}
					int before = Lottery.Result.size();
					for (int i = 0; i < 10; i++) {
						for (int j = 0; j < 10; j++) {
							if (i != j && ball1[i] && ball2[j]) {
								// The first-row digit fills both of the first two positions and
								// the second-row digit fills the third.
								Lottery.Result.add(MakeLottery(i, i, j));
								adapter1.notifyDataSetChanged();
								adapter2.notifyDataSetChanged();
								adapter3.notifyDataSetChanged();
							}
						}
					}
					// Only the entries this batch added count: none means every pair had i equal
					// to j.
					if (Lottery.Result.size() == before) {
						Toast.makeText(this, "重号和单号不能完全相同",
								Toast.LENGTH_SHORT).show();
						return;
					}
				} else {
					Toast.makeText(this, "重号和单号都至少选择1个数字",
							Toast.LENGTH_SHORT).show();
					return;
				}
				break;
			case 3:// 组六
				// Play type 3 reads only the first row, so at least three picked digits are needed
				// to form one triple.
				if (count1 < 3) {
					Toast.makeText(this, "至少选择3个数字", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				if ((Util.Combination(count1, 3)) > Lottery.FreeSize) {
					Toast.makeText(this, "一次最多选择20注彩票",
							Toast.LENGTH_SHORT).show();
					return;
				}

				// Starting j at i+1 and k at j+1 yields each set of three distinct picked digits
				// once, in ascending order: picks {1,4,7,9} give 4 entries.
				for (int i = 0; i < 10; i++) {
					for (int j = i + 1; j < 10; j++) {
						for (int k = j + 1; k < 10; k++) {
							if (ball1[i] && ball1[j] && ball1[k]) {
								Lottery.Result.add(MakeLottery(i, j, k));
								adapter1.notifyDataSetChanged();
								adapter2.notifyDataSetChanged();
								adapter3.notifyDataSetChanged();
							}
						}
					}
				}
				break;
			case 4:
				// Play type 4 makes one entry per first-row digit, with -1 in the other two
				// positions, so the batch size is count1 itself.
				if (count1 < 1) {
					Toast.makeText(this, "至少选择1个数字", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				if ((count1) > Lottery.FreeSize) {
					Toast.makeText(this, "一次最多选择20注彩票",
							Toast.LENGTH_SHORT).show();
					return;
				}

				for (int i = 0; i < 10; i++) {
					if (ball1[i]) {
						Lottery.Result.add(MakeLottery(i,
								-1, -1));
						adapter1.notifyDataSetChanged();
						adapter2.notifyDataSetChanged();
						adapter3.notifyDataSetChanged();
					}
				}
				break;
			case 5:// 前二
				// Play type 5 pairs the first two rows and leaves the third position -1.
				if (count1 >= 1 && count2 >= 1) {
					if ((count1 * count2) > Lottery.FreeSize) {
						Toast.makeText(this, "一次最多选择20注彩票",
								Toast.LENGTH_SHORT).show();
						return;
					}
					for (int i = 0; i < 10; i++) {
						for (int j = 0; j < 10; j++) {
							if (ball1[i] && ball2[j]) {
								Lottery.Result.add(MakeLottery(i, j, -1));
								adapter1.notifyDataSetChanged();
								adapter2.notifyDataSetChanged();
								adapter3.notifyDataSetChanged();
							}
						}
					}
				} else {
					Toast.makeText(this, "每一位至少选择1个数字",
							Toast.LENGTH_SHORT).show();
					return;
				}
				break;
			case 6:
				// Mirrors play type 4 on the third row: each digit goes in the last position and
				// the first two are -1.
				if (count3 < 1) {
					Toast.makeText(this, "至少选择1个数字", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				if ((count3) > Lottery.FreeSize) {
					Toast.makeText(this, "一次最多选择20注彩票",
							Toast.LENGTH_SHORT).show();
					return;
				}
				for (int i = 0; i < 10; i++) {
					if (ball3[i]) {
						Lottery.Result.add(MakeLottery(-1, -1, i));
						adapter1.notifyDataSetChanged();
						adapter2.notifyDataSetChanged();
						adapter3.notifyDataSetChanged();
					}
				}
				break;
			case 7:// 后二
				// Pairs the second and third rows; here i runs over ball2 and j over ball3, and
				// the first position is -1.
				if (count2 >= 1 && count3 >= 1) {
					if ((count2 * count3) > Lottery.FreeSize) {
						Toast.makeText(this, "一次最多选择20注彩票",
								Toast.LENGTH_SHORT).show();
						return;
					}
					for (int i = 0; i < 10; i++) {
						for (int j = 0; j < 10; j++) {
							if (ball2[i] && ball3[j]) {
								Lottery.Result.add(MakeLottery(-1, i, j));
								adapter1.notifyDataSetChanged();
								adapter2.notifyDataSetChanged();
								adapter3.notifyDataSetChanged();
							}
						}
					}
				} else {
					Toast.makeText(this, "每一位至少选择1个数字",
							Toast.LENGTH_SHORT).show();
					return;
				}
				break;
			}
			// Reached only when validation passed; every failure above returned early and left the
			// screen open with its picks.
			adapter1.notifyDataSetChanged();
			adapter2.notifyDataSetChanged();
			adapter3.notifyDataSetChanged();
			Intent it = new Intent();
			// Starting a new instance and finishing this one clears the selection and recounts
			// FreeSize, so the user can add another batch.
			it.setClass(this, C04_Lottery.class);
			startActivity(it);
			finish();
		} else if (v.getId() == R.id.sslconfirm) {
                        // Confirming is refused while the window title carries the marker text for
                        // missing issue information.
                        String town = getTitle().toString();
		if(town.contains("无法获取期次信息"))
			{
				Toast.makeText(this, "无法获取期次信息，不能进行投注，请返回！", Toast.LENGTH_SHORT).show();
				return;
			}
			// The entry being edited is removed first, so the entries built from the current picks
			// take its place instead of sitting beside it.
			Lottery.Result.remove(lottery);
			adapter1.notifyDataSetChanged();
			adapter2.notifyDataSetChanged();
			adapter3.notifyDataSetChanged();
			int count1 = 0;
			int count2 = 0;
			int count3 = 0;
			for (int i = 0; i < 10; i++) {
				if (ball1[i])
					count1++;
				if (ball2[i])
					count2++;
				if (ball3[i])
					count3++;
			}
			// Uses the same per-mode validation and expansion as the add path, but success ends
			// with RESULT_OK for the caller instead of a restart.
			switch (lottery.PlayType) {
			case 1:// 普通
				if (count1 >= 1 && count2 >= 1 && count3 >= 1) {
					if ((count1 * count2 * count3) > Lottery.FreeSize) {
						Toast.makeText(this, "一次最多选择20注彩票",
								Toast.LENGTH_SHORT).show();
						return;
					}
					for (int i = 0; i < 10; i++) {
						for (int j = 0; j < 10; j++) {
							for (int k = 0; k < 10; k++) {
								if (ball1[i] && ball2[j] && ball3[k]) {
									Lottery.Result.add(MakeLottery(i, j, k));
									adapter1.notifyDataSetChanged();
									adapter2.notifyDataSetChanged();
									adapter3.notifyDataSetChanged();
								}
							}
						}
					}
				} else {
					Toast.makeText(this, "每一位至少选择1个数字",
							Toast.LENGTH_SHORT).show();
					return;
				}
				break;
			case 2:// 组三
				if (count1 >= 1 && count2 >= 1) {
					if ((count1 * count2) > Lottery.FreeSize) {
						Toast.makeText(this, "一次最多选择20注彩票",
								Toast.LENGTH_SHORT).show();
						return;
					}
					int before = Lottery.Result.size();
					for (int i = 0; i < 10; i++) {
						for (int j = 0; j < 10; j++) {
							if (i != j && ball1[i] && ball2[j]) {
								Lottery.Result.add(MakeLottery(i, i, j));
								adapter1.notifyDataSetChanged();
								adapter2.notifyDataSetChanged();
								adapter3.notifyDataSetChanged();
							}
						}
					}
					if (Lottery.Result.size() == before) {
						Toast.makeText(this, "重号和单号不能完全相同",
								Toast.LENGTH_SHORT).show();
						return;
					}
				} else {
					Toast.makeText(this, "重号和单号都至少选择1个数字",
							Toast.LENGTH_SHORT).show();
					return;
				}
				break;
			case 3:// 组六
				if (count1 < 3) {
					Toast.makeText(this, "至少选择3个数字", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				if ((Util.Combination(count1, 3)) > Lottery.FreeSize) {
					Toast.makeText(this, "一次最多选择20注彩票",
							Toast.LENGTH_SHORT).show();
					return;
				}

				for (int i = 0; i < 10; i++) {
					for (int j = i + 1; j < 10; j++) {
						for (int k = j + 1; k < 10; k++) {
							if (ball1[i] && ball1[j] && ball1[k]) {
								Lottery.Result.add(MakeLottery(i, j, k));
								adapter1.notifyDataSetChanged();
								adapter2.notifyDataSetChanged();
								adapter3.notifyDataSetChanged();
							}
						}
					}
				}
				break;
			case 4:
				if (count1 < 1) {
					Toast.makeText(this, "至少选择1个数字", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				if ((count1) > Lottery.FreeSize) {
					Toast.makeText(this, "一次最多选择20注彩票",
							Toast.LENGTH_SHORT).show();
					return;
				}

				for (int i = 0; i < 10; i++) {
					if (ball1[i]) {
						Lottery.Result.add(MakeLottery(i,
								-1, -1));
						adapter1.notifyDataSetChanged();
						adapter2.notifyDataSetChanged();
						adapter3.notifyDataSetChanged();
					}
				}
				break;
			case 5:// 前二
				if (count1 >= 1 && count2 >= 1) {
					if ((count1 * count2) > Lottery.FreeSize) {
						Toast.makeText(this, "一次最多选择20注彩票",
								Toast.LENGTH_SHORT).show();
						return;
					}
					for (int i = 0; i < 10; i++) {
						for (int j = 0; j < 10; j++) {
							if (ball1[i] && ball2[j]) {
								Lottery.Result.add(MakeLottery(i, j, -1));
								adapter1.notifyDataSetChanged();
								adapter2.notifyDataSetChanged();
								adapter3.notifyDataSetChanged();
							}
						}
					}
				} else {
					Toast.makeText(this, "每一位至少选择1个数字",
							Toast.LENGTH_SHORT).show();
					return;
				}
				break;
			case 6:
				if (count3 < 1) {
					Toast.makeText(this, "至少选择1个数字", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				if ((count3) > Lottery.FreeSize) {
					Toast.makeText(this, "一次最多选择20注彩票",
							Toast.LENGTH_SHORT).show();
					return;
				}
				for (int i = 0; i < 10; i++) {
					if (ball3[i]) {
						Lottery.Result.add(MakeLottery(-1, -1, i));
						adapter1.notifyDataSetChanged();
						adapter2.notifyDataSetChanged();
						adapter3.notifyDataSetChanged();
					}
				}
				break;
			case 7:// 后二
				if (count2 >= 1 && count3 >= 1) {
					if ((count2 * count3) > Lottery.FreeSize) {
						Toast.makeText(this, "一次最多选择20注彩票",

						Toast.LENGTH_SHORT).show();
						return;
					}
					for (int i = 0; i < 10; i++) {
						for (int j = 0; j < 10; j++) {
							if (ball2[i] && ball3[j]) {
								Lottery.Result.add(MakeLottery(-1, i, j));
								adapter1.notifyDataSetChanged();
								adapter2.notifyDataSetChanged();
								adapter3.notifyDataSetChanged();
							}
						}
					}
				} else {
					Toast.makeText(this, "每一位至少选择1个数字",
							Toast.LENGTH_SHORT).show();
					return;
				}
				break;
			}
			// Shown only after a successful confirm, just before the activity closes.
			Toast.makeText(this, "请继续选彩", Toast.LENGTH_LONG).show();
			adapter1.notifyDataSetChanged();
			adapter2.notifyDataSetChanged();
			adapter3.notifyDataSetChanged();
			setResult(RESULT_OK);
			finish();
		} else if (v.getId() == R.id.back) {
			// Back closes the screen without touching Lottery.Result.
			adapter1.notifyDataSetChanged();
			adapter2.notifyDataSetChanged();
			adapter3.notifyDataSetChanged();
			finish();
		} else if (v.getId() == R.id.type1) {
			// Each type button clears exactly the rows the new mode reads and leaves the other
			// rows as they were; type 1 reads all three rows, so it clears all three.
			lottery.PlayType = 1;
			Util.Clear(ball1);
			Util.Clear(ball2);
			Util.Clear(ball3);
			changeType();
		} else if (v.getId() == R.id.type2) {
			lottery.PlayType = 2;
			Util.Clear(ball1);
			Util.Clear(ball2);
			changeType();
		} else if (v.getId() == R.id.type3) {
			lottery.PlayType = 3;
			Util.Clear(ball1);
			changeType();
		} else if (v.getId() == R.id.type4) {
			lottery.PlayType = 4;
			Util.Clear(ball1);
			changeType();
		} else if (v.getId() == R.id.type5) {
			lottery.PlayType = 5;
			Util.Clear(ball1);
			Util.Clear(ball2);
			changeType();
		} else if (v.getId() == R.id.type6) {
			lottery.PlayType = 6;
			Util.Clear(ball3);
			changeType();
		} else if (v.getId() == R.id.type7) {
			lottery.PlayType = 7;
			Util.Clear(ball2);
			Util.Clear(ball3);
			changeType();
		}
	}

	/**
	 * Shows the label and grid for each row the mode reads and hides the rest; only type 3 shows
	 * the count selector. A PlayType outside 1 to 7 leaves visibility unchanged.
	 */
	private void changeType() {
		switch (lottery.PlayType) {
		case 1:
			text1.setVisibility(View.VISIBLE);
			text2.setVisibility(View.VISIBLE);
			text3.setVisibility(View.VISIBLE);
			text4.setVisibility(View.GONE);
			text5.setVisibility(View.GONE);
			text6.setVisibility(View.GONE);
			grid1.setVisibility(View.VISIBLE);
			grid2.setVisibility(View.VISIBLE);
			grid3.setVisibility(View.VISIBLE);
			count.setVisibility(View.GONE);
			break;
		case 2:
			text1.setVisibility(View.GONE);
			text2.setVisibility(View.GONE);
			text3.setVisibility(View.GONE);
			text4.setVisibility(View.VISIBLE);
			text5.setVisibility(View.VISIBLE);
			text6.setVisibility(View.GONE);
			grid1.setVisibility(View.VISIBLE);
			grid2.setVisibility(View.VISIBLE);
			grid3.setVisibility(View.GONE);
			count.setVisibility(View.GONE);
			break;
		case 3:
			text1.setVisibility(View.GONE);
			text2.setVisibility(View.GONE);
			text3.setVisibility(View.GONE);
			text4.setVisibility(View.GONE);
			text5.setVisibility(View.GONE);
			text6.setVisibility(View.VISIBLE);
			grid1.setVisibility(View.VISIBLE);
			grid2.setVisibility(View.GONE);
			grid3.setVisibility(View.GONE);
			count.setVisibility(View.VISIBLE);
			// Bounds the shake pick size to 3 to 5 digits; 3 is also the minimum that the add
			// check for this mode requires.
			count.setRange(3, 5);
			break;
		case 4:
			text1.setVisibility(View.VISIBLE);
			text2.setVisibility(View.GONE);
			text3.setVisibility(View.GONE);
			text4.setVisibility(View.GONE);
			text5.setVisibility(View.GONE);
			text6.setVisibility(View.GONE);
			grid1.setVisibility(View.VISIBLE);
			grid2.setVisibility(View.GONE);
			grid3.setVisibility(View.GONE);
			count.setVisibility(View.GONE);
			break;
		case 5:
			text1.setVisibility(View.VISIBLE);
			text2.setVisibility(View.VISIBLE);
			text3.setVisibility(View.GONE);
			text4.setVisibility(View.GONE);
			text5.setVisibility(View.GONE);
			text6.setVisibility(View.GONE);
			grid1.setVisibility(View.VISIBLE);
			grid2.setVisibility(View.VISIBLE);
			grid3.setVisibility(View.GONE);
			count.setVisibility(View.GONE);
			break;
		case 6:
			text1.setVisibility(View.GONE);
			text2.setVisibility(View.GONE);
			text3.setVisibility(View.VISIBLE);
			text4.setVisibility(View.GONE);
			text5.setVisibility(View.GONE);
			text6.setVisibility(View.GONE);
			grid1.setVisibility(View.GONE);
			grid2.setVisibility(View.GONE);
			grid3.setVisibility(View.VISIBLE);
			count.setVisibility(View.GONE);
			break;
		case 7:
			text1.setVisibility(View.GONE);
			text2.setVisibility(View.VISIBLE);
			text3.setVisibility(View.VISIBLE);
			text4.setVisibility(View.GONE);
			text5.setVisibility(View.GONE);
			text6.setVisibility(View.GONE);
			grid1.setVisibility(View.GONE);
			grid2.setVisibility(View.VISIBLE);
			grid3.setVisibility(View.VISIBLE);
			count.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Runs the same validation and expansion as the add and confirm branches. Failures break out
	 * of the switch instead of returning, and on success the activity is neither restarted nor
	 * finished.
	 */
	private void onOK() {
		adapter1.notifyDataSetChanged();
		adapter2.notifyDataSetChanged();
		adapter3.notifyDataSetChanged();
		int count1 = 0;
		int count2 = 0;
		int count3 = 0;
		for (int i = 0; i < 10; i++) {
			if (ball1[i])
				count1++;
			if (ball2[i])
				count2++;
			if (ball3[i])
				count3++;
		}
		switch (lottery.PlayType) {
		case 1:// 普通
			if (count1 >= 1 && count2 >= 1 && count3 >= 1) {
				if ((count1 * count2 * count3) > Lottery.FreeSize) {
					Toast.makeText(this, "一次最多选择20注彩票",
							Toast.LENGTH_SHORT).show();
					break;
				}
				for (int i = 0; i < 10; i++) {
					for (int j = 0; j < 10; j++) {
						for (int k = 0; k < 10; k++) {
							if (ball1[i] && ball2[j] && ball3[k]) {
								Lottery.Result.add(MakeLottery(i, j, k));
								adapter1.notifyDataSetChanged();
								adapter2.notifyDataSetChanged();
								adapter3.notifyDataSetChanged();
							}
						}
					}
				}
			} else {
				Toast.makeText(this, "每一位至少选择1个数字",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case 2:// 组三
			if (count1 >= 1 && count2 >= 1) {
				if ((count1 * count2) > Lottery.FreeSize) {
					Toast.makeText(this, "一次最多选择20注彩票",
							Toast.LENGTH_SHORT).show();
					break;
				}
				int before = Lottery.Result.size();
				for (int i = 0; i < 10; i++) {
					for (int j = 0; j < 10; j++) {
						if (i != j && ball1[i] && ball2[j]) {
							Lottery.Result.add(MakeLottery(i, i, j));
							adapter1.notifyDataSetChanged();
							adapter2.notifyDataSetChanged();
							adapter3.notifyDataSetChanged();
						}
					}
				}
				if (Lottery.Result.size() == before) {
					Toast.makeText(this, "重号和单号不能完全相同",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, "重号和单号都至少选择1个数字",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case 3:// 组六
			if (count1 < 3) {
				Toast.makeText(this, "至少选择3个数字", Toast.LENGTH_SHORT)
						.show();
				break;
			}
			if ((Util.Combination(count1, 3)) > Lottery.FreeSize) {
				Toast.makeText(this, "一次最多选择20注彩票",
						Toast.LENGTH_SHORT).show();
				break;
			}

			for (int i = 0; i < 10; i++) {
				for (int j = i + 1; j < 10; j++) {
					for (int k = j + 1; k < 10; k++) {
						if (ball1[i] && ball1[j] && ball1[k]) {
							Lottery.Result.add(MakeLottery(i, j, k));
							adapter1.notifyDataSetChanged();
							adapter2.notifyDataSetChanged();
							adapter3.notifyDataSetChanged();
						}
					}
				}
			}
			break;
		case 4:
			if (count1 < 1) {
				Toast.makeText(this, "至少选择1个数字", Toast.LENGTH_SHORT)
						.show();
				break;
			}
			if ((count1) > Lottery.FreeSize) {
				Toast.makeText(this, "一次最多选择20注彩票",
						Toast.LENGTH_SHORT).show();
				break;
			}

			for (int i = 0; i < 10; i++) {
				if (ball1[i]) {
					Lottery.Result.add(MakeLottery(i, -1, -1));
					adapter1.notifyDataSetChanged();
					adapter2.notifyDataSetChanged();
					adapter3.notifyDataSetChanged();
				}
			}
			break;
		case 5:// 前二
			if (count1 >= 1 && count2 >= 1) {
				if ((count1 * count2) > Lottery.FreeSize) {
					Toast.makeText(this, "一次最多选择20注彩票",
							Toast.LENGTH_SHORT).show();
					break;
				}
				for (int i = 0; i < 10; i++) {
					for (int j = 0; j < 10; j++) {
						if (ball1[i] && ball2[j]) {
							Lottery.Result.add(MakeLottery(i, j, -1));
							adapter1.notifyDataSetChanged();
							adapter2.notifyDataSetChanged();
							adapter3.notifyDataSetChanged();
						}
					}
				}
			} else {
				Toast.makeText(this, "每一位至少选择1个数字",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case 6:
			if (count3 < 1) {
				Toast.makeText(this, "至少选择1个数字", Toast.LENGTH_SHORT)
						.show();
				break;
			}
			if ((count3) > Lottery.FreeSize) {
				Toast.makeText(this, "一次最多选择20注彩票",
						Toast.LENGTH_SHORT).show();
				break;
			}
			for (int i = 0; i < 10; i++) {
				if (ball3[i]) {
					Lottery.Result.add(MakeLottery(-1, -1, i));
					adapter1.notifyDataSetChanged();
					adapter2.notifyDataSetChanged();
					adapter3.notifyDataSetChanged();
				}
			}
			break;
		case 7:// 后二
			if (count2 >= 1 && count3 >= 1) {
				if ((count2 * count3) > Lottery.FreeSize) {
					Toast.makeText(this, "一次最多选择20注彩票",
							Toast.LENGTH_SHORT).show();
					break;
				}
				for (int i = 0; i < 10; i++) {
					for (int j = 0; j < 10; j++) {
						if (ball2[i] && ball3[j]) {
							Lottery.Result.add(MakeLottery(-1, i, j));
							adapter1.notifyDataSetChanged();
							adapter2.notifyDataSetChanged();
							adapter3.notifyDataSetChanged();
						}
					}
				}
			} else {
				Toast.makeText(this, "每一位至少选择1个数字",
						Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	/**
	 * Builds one type 4 entry from three digits, with -1 where a position is unused. PlayType and
	 * Scale are read at call time, so they reflect the selectors when add or confirm runs. Update
	 * is called only after every field is set.
	 */
	private Lottery04 MakeLottery(int b1, int b2, int b3) {
		Lottery04 res = new Lottery04();
		res.TypeId = 4;
		res.ball1 = b1;
		res.ball2 = b2;
		res.ball3 = b3;
		res.PlayType = this.lottery.PlayType;
		res.Scale = time.getValue();
		res.Update();
		return res;
	}

	/**
	 * Required by SensorListener; accuracy changes are ignored.
	 */
	@Override
	public void onAccuracyChanged(int sensor, int accuracy) {

	}

	/**
	 * Obtained in onResume; onStop relies on it having been set there in order to unregister.
	 */
	private SensorManager sensorMgr;
	// 上次检测时间
	private long lastUpdate;
	// x,y,z三轴加速度
	private float x, y, z;
	// 上一次的三轴加速度
	private float last_x, last_y, last_z;
	// 设定一个值，当摇晃的值达到这个值的时候认为是执行了摇一摇
	private static final int SHAKE_THRESHOLD = 5000;

	@Override
	public void onSensorChanged(int sensor, float[] values) {
		if (sensor == SensorManager.SENSOR_ACCELEROMETER) {
			long curTime = System.currentTimeMillis();
			// 每10毫秒以上检测一次
			if ((curTime - lastUpdate) > 10) {
				// Readings closer than 10 ms to the last handled one are dropped. Because
				// lastUpdate starts at 0, the first diffTime is the whole clock value, so that
				// first speed is near zero and never counts as a shake.
				long diffTime = (curTime - lastUpdate);
				lastUpdate = curTime;

				x = values[SensorManager.DATA_X];
				y = values[SensorManager.DATA_Y];
				z = values[SensorManager.DATA_Z];

				// This is the change in the summed axes per millisecond, scaled by 10000. A change
				// of 6 over 10 ms gives 6000, above the threshold of 5000; a change of 5 gives
				// exactly 5000, which does not trigger.
				float speed = Math.abs(x + y + z - last_x - last_y - last_z)
						/ diffTime * 10000;

				// 当速度大于设定的值时，认为执行了摇一摇
				if (speed > SHAKE_THRESHOLD) {

					// Every mode except 3 calls Util.RandomSet with 1 on all three rows, including
					// rows the mode does not read. Mode 3 passes count.getValue() for the first
					// row only. Any other PlayType skips the vibration but still notifies the
					// adapters.
					switch (lottery.PlayType) {
					case 1:
					case 2:
					case 4:
					case 5:
					case 6:
					case 7:
						Util.RandomSet(ball1, 1);
						Util.RandomSet(ball2, 1);
						Util.RandomSet(ball3, 1);
						onVibrator();
						break;
					case 3:
						Util.RandomSet(ball1, count.getValue());
						onVibrator();
						break;
					}
					adapter1.notifyDataSetChanged();
					adapter2.notifyDataSetChanged();
					adapter3.notifyDataSetChanged();
				}
				// The last values are stored even when no shake fired, so each reading is compared
				// with the one just before it.
				last_x = x;
				last_y = y;
				last_z = z;
			}
		}
	}

	/**
	 * 摇动手机时，手机产生震动效果
	 */
	private void onVibrator() {
		// Falls back to the application context if the activity returns no vibrator, then vibrates
		// for 100 ms.
		Vibrator vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
		if (vibrator == null) {
			vibrator = (Vibrator) getApplicationContext().getSystemService(
					Service.VIBRATOR_SERVICE);
		}
		vibrator.vibrate(100);
	}

	@Override
	protected void onStop() {

		super.onStop();
		// Unregistering here stops shakes from changing picks while the screen is not visible;
		// onResume registers again.
		sensorMgr.unregisterListener(this);
	}

	@Override
	protected void onResume() {

		super.onResume();
		// Registers at the game delay rate; readings still pass through the 10 ms filter in
		// onSensorChanged.
		sensorMgr = (SensorManager) getSystemService(SENSOR_SERVICE);
		sensorMgr.registerListener(this, SensorManager.SENSOR_ACCELEROMETER,
				SensorManager.SENSOR_DELAY_GAME);
	}

}
