/*
 * Lets the user pick digits for three-digit tickets of lottery type 2 in one of three play modes
 * and turns each selection into tickets appended to the shared Lottery.Result list. The three
 * static boolean arrays hold the picked digits 0 to 9 for each position, and grids on different
 * pages share the same adapters. A click on a ball toggles its array entry. The add or confirm
 * button checks the pick counts against Lottery.FreeSize and expands the selection through
 * MakeLottery, then either restarts this screen or returns RESULT_OK.
 */
package com.telderia;

import android.app.Activity;
import android.content.Intent;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.telderia.Lottery.Lottery;
import com.telderia.Lottery.Lottery02;
import com.telderia.Lottery.LotteryFactory;

public class C02_Lottery extends Activity implements View.OnClickListener {

	/**
	 * One adapter per digit array: page 1 uses all three, page 2 reuses the first two, and page 3
	 * uses only the first.
	 */
	private BallsAdapter adapter1;
	private BallsAdapter adapter2;
	private BallsAdapter adapter3;

	private GridView grid_1_1;
	private GridView grid_1_2;
	private GridView grid_1_3;
	private GridView grid_2_1;
	private GridView grid_2_2;
	private GridView grid_3_1;

	private TextView tvmoney;
	private Button add;
	private Button confirm;
	private Button back;

	private Button type1;
	private Button type2;
	private Button type3;

	private View page1;
	private View page2;
	private View page3;

	/**
	 * Multiplier control, limited to 1 through 50; its value is copied into each ticket's Scale.
	 */
	private TextChanger time;
	private TextChanger count3;

	/**
	 * Draft ticket, either taken from Lottery.Current for editing or created fresh as type 2; its
	 * PlayType selects the mode and the visible page.
	 */
	private Lottery02 lottery;

	/**
	 * Static, so the selection outlives one instance of this screen; the index is the digit, and
	 * true marks it as picked.
	 */
	public static boolean[] ball1 = new boolean[10];
	public static boolean[] ball2 = new boolean[10];
	public static boolean[] ball3 = new boolean[10];
	private Countdown countdown = new Countdown();
	private SensorManager sensorMgr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.c02_lottery);

		type1 = (Button) findViewById(R.id.type1);
		type1.setOnClickListener(this);

		type2 = (Button) findViewById(R.id.type2);
		type2.setOnClickListener(this);

		type3 = (Button) findViewById(R.id.type3);
		type3.setOnClickListener(this);

		page1 = findViewById(R.id.page1);
		page2 = findViewById(R.id.page2);
		page3 = findViewById(R.id.page3);

		add = (Button) findViewById(R.id.add);
		add.setOnClickListener(this);

		confirm = (Button) findViewById(R.id.fcconfirm);
		confirm.setOnClickListener(this);

		back = (Button) findViewById(R.id.back);
		back.setOnClickListener(this);

		grid_1_1 = (GridView) findViewById(R.id.grid_1_1);
		grid_1_2 = (GridView) findViewById(R.id.grid_1_2);
		grid_1_3 = (GridView) findViewById(R.id.grid_1_3);
		grid_2_1 = (GridView) findViewById(R.id.grid_2_1);
		grid_2_2 = (GridView) findViewById(R.id.grid_2_2);
		grid_3_1 = (GridView) findViewById(R.id.grid_3_1);

		/* 判断是否当前玩法中 */
		lottery = (Lottery02) Lottery.Current;
		// Counts the type 2 tickets already stored, so FreeSize is what remains of the 20-ticket
		// cap; for example, 5 stored tickets leave 15.
		int count = 0;
		for (int i = 0; i < Lottery.Result.size(); i++)
			if (Lottery.Result.get(i).TypeId == 2)
				count++;
		Lottery.FreeSize = 20 - count;
		// The shared selections are emptied before the current ticket's digits are marked.
		Util.Clear(ball1);
		Util.Clear(ball2);
		Util.Clear(ball3);
		// With no ticket to edit, a fresh draft starts with every position empty; an edited
		// ticket's digits must lie in 0 to 9 to index these arrays.
		if (lottery == null) {
			lottery = new Lottery02();
			lottery.TypeId = 2;
		} else {
			ball1[lottery.ball1] = true;
			ball2[lottery.ball2] = true;
			ball3[lottery.ball3] = true;
		}
		/* 默认是1位 */
		lottery.PlayType = 1;

		adapter1 = new BallsAdapter(this, ball1, 0, 0, 1);
		adapter2 = new BallsAdapter(this, ball2, 0, 0, 1);
		adapter3 = new BallsAdapter(this, ball3, 0, 0, 1);

		// One adapter is bound to several grids, so notifying it refreshes every page that shows
		// that array.
		grid_1_1.setAdapter(adapter1);
		grid_1_1.setOnItemClickListener(ballClick1);
		grid_1_2.setAdapter(adapter2);
		grid_1_2.setOnItemClickListener(ballClick2);
		grid_1_3.setAdapter(adapter3);
		grid_1_3.setOnItemClickListener(ballClick3);

		grid_2_1.setAdapter(adapter1);
		grid_2_1.setOnItemClickListener(ballClick1);
		grid_2_2.setAdapter(adapter2);
		grid_2_2.setOnItemClickListener(ballClick2);

		grid_3_1.setAdapter(adapter1);
		grid_3_1.setOnItemClickListener(ballClick1);

		time = (TextChanger) findViewById(R.id.time);
		time.setRange(1, 50);
		time.setValue(lottery.Scale);

		// Shows the page for PlayType, which was just forced to 1 even for an edited ticket.
		changeType();

		// Starts the countdown for lottery type 2, passing its ID and its name string.
		countdown.Start(this, LotteryFactory.GetLotteryID(2),
				getString(LotteryFactory.GetName(2)));
	}

	@Override
	public void onClick(View v) {
		// Add checks the picks and stores the tickets, then reopens this screen so the next
		// selection starts from a recomputed FreeSize.
		if (v.getId() == R.id.add) {
			int count1 = 0, count2 = 0, count3 = 0;
			for (int i = 0; i < 10; i++) {
				if (ball1[i])
					count1++;
				if (ball2[i])
					count2++;
				if (ball3[i])
					count3++;
			}

			// Mode 1 takes every combination of one digit per position, so the ticket count is
			// count1*count2*count3; for example, 2, 1 and 3 picks give 6 tickets.
			if (lottery.PlayType == 1) {
				if (count1 < 1 || count2 < 1 || count3 < 1) {
					Toast.makeText(this, "每一位至少选择1个数字", Toast.LENGTH_SHORT)
							.show();
					return;
				} else if (count1 * count2 * count3 > Lottery.FreeSize) {
					Log.d("Lottery.FreeSize", String.valueOf(Lottery.FreeSize));
					Toast.makeText(this, "一次最多选择20注彩票", Toast.LENGTH_SHORT)
							.show();
					return;
				} else {
					for (int i = 0; i < 10; i++)
						for (int j = 0; j < 10; j++)
							for (int k = 0; k < 10; k++) {
								if (ball1[i] && ball2[j] && ball3[k]) {
									Lottery.Result.add(MakeLottery(i, j, k));
								}
							}
				}
				adapter1 = new BallsAdapter(this, ball1, 0, 0, 1);
				adapter2 = new BallsAdapter(this, ball2, 0, 0, 1);
				adapter3 = new BallsAdapter(this, ball3, 0, 0, 1);

			} else if (lottery.PlayType == 2) {
				// Mode 2 pairs each repeated digit from ball1 with a single digit from ball2. The
				// cap check counts count1*count2 even though pairs with equal digits are skipped;
				// for example, {3} and {3,5} pass as 2 but store only 3-3-5.
				if (count1 < 1 || count2 < 1) {
					Toast.makeText(this, "重号和单号都至少选择1个数字",
							Toast.LENGTH_SHORT).show();
					return;
				} else if (count1 * count2 > Lottery.FreeSize) {
					Toast.makeText(this, "一次最多选择20注彩票", Toast.LENGTH_SHORT)
							.show();
					return;
				} else {
					int before = Lottery.Result.size();
					for (int i = 0; i < 10; i++)
						for (int j = 0; j < 10; j++) {
							if (i != j)
								if (ball1[i] && ball2[j]) {
									Lottery.Result.add(MakeLottery(i, i, j));
								}
						}
					// Only the tickets this click added count: none means every pair had i == j.
					if (Lottery.Result.size() == before) {
						Toast.makeText(this, "重号和单号不能完全相同",
								Toast.LENGTH_SHORT).show();
						return;
					}
				}
			} else if (lottery.PlayType == 3) {
				// Mode 3 reads only ball1 and makes one ticket for each set of three different
				// picked digits, C(count1, 3) in all. For example, 5 picks give 10 tickets, each
				// with its digits in ascending order.
				if (count1 < 3) {
					Toast.makeText(this, "至少选择3个号码球", Toast.LENGTH_SHORT)
							.show();
					return;
				} else if (Util.Combination(count1, 3) > Lottery.FreeSize) {
					Toast.makeText(this, "一次最多选择20注彩票", Toast.LENGTH_SHORT)
							.show();
					return;
				} else {
					for (int i = 0; i < 10; i++)
						for (int j = i + 1; j < 10; j++)
							for (int k = j + 1; k < 10; k++)
								if (ball1[i] && ball1[j] && ball1[k]) {
									Lottery.Result.add(MakeLottery(i, j, k));
								}
				}
			}
			// Starting a new instance and finishing this one runs onCreate again, which recounts
			// FreeSize from the enlarged list and clears the arrays.
			Intent it = new Intent();
			it.setClass(this, C02_Lottery.class);
			startActivity(it);
			finish();
		} else if (v.getId() == R.id.fcconfirm) {
			// Confirm takes the edited draft out of the list so the tickets built from the current
			// selection take its place.
			Lottery.Result.remove(lottery);
			int count1 = 0, count2 = 0, count3 = 0;
			for (int i = 0; i < 10; i++) {
				if (ball1[i])
					count1++;
				if (ball2[i])
					count2++;
				if (ball3[i])
					count3++;
			}
			if (lottery.PlayType == 1) {
				if (count1 < 1 || count2 < 1 || count3 < 1) {
					Toast.makeText(this, "每一位至少选择1个数字", Toast.LENGTH_SHORT)
							.show();
					return;
				} else if (count1 * count2 * count3 > Lottery.FreeSize) {
					Log.d("Lottery.FreeSize", String.valueOf(Lottery.FreeSize));
					Toast.makeText(this, "一次最多选择20注彩票", Toast.LENGTH_SHORT)
							.show();
					return;
				} else {
					for (int i = 0; i < 10; i++)
						for (int j = 0; j < 10; j++)
							for (int k = 0; k < 10; k++) {
								if (ball1[i] && ball2[j] && ball3[k]) {
									Lottery.Result.add(MakeLottery(i, j, k));
								}
							}
				}
				adapter1 = new BallsAdapter(this, ball1, 0, 0, 1);
				adapter2 = new BallsAdapter(this, ball2, 0, 0, 1);
				adapter3 = new BallsAdapter(this, ball3, 0, 0, 1);

			} else if (lottery.PlayType == 2) {
				if (count1 < 1 || count2 < 1) {
					Toast.makeText(this, "重号和单号都至少选择1个数字",
							Toast.LENGTH_SHORT).show();
					return;
				} else if (count1 * count2 > Lottery.FreeSize) {
					Toast.makeText(this, "一次最多选择20注彩票", Toast.LENGTH_SHORT)
							.show();
					return;
				} else {
					int before = Lottery.Result.size();
					for (int i = 0; i < 10; i++)
						for (int j = 0; j < 10; j++) {
							if (i != j)
								if (ball1[i] && ball2[j]) {
									Lottery.Result.add(MakeLottery(i, i, j));
								}
						}
					if (Lottery.Result.size() == before) {
						Toast.makeText(this, "重号和单号不能完全相同",
								Toast.LENGTH_SHORT).show();
						return;
					}
				}
			} else if (lottery.PlayType == 3) {
				if (count1 < 3) {
					Toast.makeText(this, "至少选择3个号码球", Toast.LENGTH_SHORT)
							.show();
					return;
				} else if (Util.Combination(count1, 3) > Lottery.FreeSize) {
					Toast.makeText(this, "一次最多选择20注彩票", Toast.LENGTH_SHORT)
							.show();
					return;
				} else {
					for (int i = 0; i < 10; i++)
						for (int j = i + 1; j < 10; j++)
							for (int k = j + 1; k < 10; k++)
								if (ball1[i] && ball1[j] && ball1[k]) {
									Lottery.Result.add(MakeLottery(i, j, k));
								}
				}
			}
			// Reports success to the caller and closes without reopening the screen.
			setResult(RESULT_OK);
			finish();
		} else if (v.getId() == R.id.back) {
			finish();
		} else if (v.getId() == R.id.type1) {
			// Switching mode clears only the arrays the new mode reads: mode 2 leaves ball3 as it
			// was, and mode 3 leaves ball2 and ball3.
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
		}

	}

	/**
	 * Shows exactly one page when PlayType is 1, 2 or 3 and leaves visibility unchanged for any
	 * other value. It then refreshes all three adapters so the cleared arrays are redrawn.
	 */
	private void changeType() {
		if (lottery.PlayType == 1) {
			page1.setVisibility(View.VISIBLE);
			page2.setVisibility(View.GONE);
			page3.setVisibility(View.GONE);
		} else if (lottery.PlayType == 2) {
			page1.setVisibility(View.GONE);
			page2.setVisibility(View.VISIBLE);
			page3.setVisibility(View.GONE);
		} else if (lottery.PlayType == 3) {
			page1.setVisibility(View.GONE);
			page2.setVisibility(View.GONE);
			page3.setVisibility(View.VISIBLE);
		}

		adapter1.notifyDataSetChanged();
		adapter2.notifyDataSetChanged();
		adapter3.notifyDataSetChanged();
	}

	private AdapterView.OnItemClickListener ballClick1 = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The item position is used directly as the digit index, so each grid must hold
			// exactly ten items.
			ball1[position] = !ball1[position];
			adapter1.notifyDataSetChanged();

			// Each toggle copies the current multiplier into the draft and calls its Update.
			lottery.Scale = time.getValue();
			lottery.Update();
		}

	};
	private AdapterView.OnItemClickListener ballClick2 = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Same toggle as ballClick1, applied to the second position's array.
			ball2[position] = !ball2[position];
			adapter2.notifyDataSetChanged();
			lottery.Scale = time.getValue();
			lottery.Update();
		}

	};
	private AdapterView.OnItemClickListener ballClick3 = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Same toggle, applied to the third position's array; only page 1 shows it.
			ball3[position] = !ball3[position];
			adapter3.notifyDataSetChanged();
			lottery.Scale = time.getValue();
			lottery.Update();
		}

	};

	/**
	 * Runs the same checks and ticket building as the add branch, but neither removes the draft
	 * nor leaves the screen.
	 */
	private void onOK() {
		int count1 = 0, count2 = 0, count3 = 0;
		for (int i = 0; i < 10; i++) {
			if (ball1[i])
				count1++;
			if (ball2[i])
				count2++;
			if (ball3[i])
				count3++;
		}

		if (lottery.PlayType == 1) {
			if (count1 < 1 || count2 < 1 || count3 < 1) {
				Toast.makeText(this, "每一位至少选择1个数字", Toast.LENGTH_SHORT)
						.show();
				return;
			} else if (count1 * count2 * count3 > Lottery.FreeSize) {
				Log.d("Lottery.FreeSize", String.valueOf(Lottery.FreeSize));
				Toast.makeText(this, "一次最多选择20注彩票", Toast.LENGTH_SHORT).show();
				return;
			} else {
				for (int i = 0; i < 10; i++)
					for (int j = 0; j < 10; j++)
						for (int k = 0; k < 10; k++) {
							if (ball1[i] && ball2[j] && ball3[k]) {
								Lottery.Result.add(MakeLottery(i, j, k));
							}
						}
			}
			adapter1 = new BallsAdapter(this, ball1, 0, 0, 1);
			adapter2 = new BallsAdapter(this, ball2, 0, 0, 1);
			adapter3 = new BallsAdapter(this, ball3, 0, 0, 1);

		} else if (lottery.PlayType == 2) {
			if (count1 < 1 || count2 < 1) {
				Toast.makeText(this, "重号和单号都至少选择1个数字", Toast.LENGTH_SHORT)
						.show();
				return;
			} else if (count1 * count2 > Lottery.FreeSize) {
				Toast.makeText(this, "一次最多选择20注彩票", Toast.LENGTH_SHORT).show();
				return;
			} else {
				int before = Lottery.Result.size();
				for (int i = 0; i < 10; i++)
					for (int j = 0; j < 10; j++) {
						if (i != j)
							if (ball1[i] && ball2[j]) {
								Lottery.Result.add(MakeLottery(i, i, j));
							}
					}
				if (Lottery.Result.size() == before) {
					Toast.makeText(this, "重号和单号不能完全相同",
							Toast.LENGTH_SHORT).show();
					return;
				}
			}
		} else if (lottery.PlayType == 3) {
			if (count1 < 3) {
				Toast.makeText(this, "至少选择3个号码球", Toast.LENGTH_SHORT).show();
				return;
			} else if (Util.Combination(count1, 3) > Lottery.FreeSize) {
				Toast.makeText(this, "一次最多选择20注彩票", Toast.LENGTH_SHORT).show();
				return;
			} else {
				for (int i = 0; i < 10; i++)
					for (int j = i + 1; j < 10; j++)
						for (int k = j + 1; k < 10; k++)
							if (ball1[i] && ball1[j] && ball1[k]) {
								Lottery.Result.add(MakeLottery(i, j, k));
							}
			}
		}
	}

	/**
	 * Builds one type 2 ticket from the given digits, the draft's current mode and the multiplier
	 * read at this moment, then calls its Update.
	 */
	private Lottery02 MakeLottery(int n1, int n2, int n3) {
		Lottery02 res = new Lottery02();
		res.TypeId = 2;
		res.ball1 = n1;
		res.ball2 = n2;
		res.ball3 = n3;
		res.PlayType = lottery.PlayType;
		res.Scale = time.getValue();
		res.Update();
		return res;
	}

}
