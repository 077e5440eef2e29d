/*
 * Lets the user pick three-digit numbers, one digit from 0 to 9 per position, in one of three play
 * modes. Each accepted selection is expanded into individual Lottery07 entries, which are appended
 * to the shared static Lottery.Result list. The number of new entries is capped by
 * Lottery.FreeSize, which onCreate sets to 20 minus the type-7 entries already in the list. Three
 * boolean arrays hold the current picks, and PlayType decides which page is shown and how the
 * picks are expanded. Shaking the device fills the arrays at random through the accelerometer
 * callback.
 */
package com.telderia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.telderia.Lottery.Lottery;
import com.telderia.Lottery.Lottery07;
import com.telderia.Lottery.LotteryFactory;

public class C07_Lottery extends Activity implements View.OnClickListener, SensorListener {
	private BallsAdapter adapter1;
	private BallsAdapter adapter2;
	private BallsAdapter adapter3;
	private GridView grid_1_1;
	private GridView grid_1_2;
	private GridView grid_1_3;
	
	private GridView grid_2_1;
	private GridView grid_2_2;
	
	private GridView grid_3_1;
	
	private Button type1;
	private Button type2;
	private Button type3;
	
	private View page1;
	private View page2;
	private View page3;
	private Lottery07 lottery;
	private Button add;
	private Button confirm;
	private Button back;
	
	/**
	 * Started at the end of onCreate with the lottery ID and display name that LotteryFactory
	 * returns for type 7.
	 */
	private Countdown countdown = new Countdown();
	private TextChanger time;
	private TextChanger count3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.c07_lottery);
		
		type1 = (Button)findViewById(R.id.type1);
		type1.setOnClickListener(this);
		
		type2 = (Button)findViewById(R.id.type2);
		type2.setOnClickListener(this);
		
		type3 = (Button)findViewById(R.id.type3);
		type3.setOnClickListener(this);
		
		page1 = findViewById(R.id.page1);
		page2 = findViewById(R.id.page2);
		page3 = findViewById(R.id.page3);
		
		add = (Button)findViewById(R.id.add);
		add.setOnClickListener(this);
		
		confirm = (Button)findViewById(R.id.plsconfirm);
		confirm.setOnClickListener(this);
		
		back = (Button)findViewById(R.id.back);
		back.setOnClickListener(this);
		
		grid_1_1 = (GridView)findViewById(R.id.grid_1_1);
		grid_1_2 = (GridView)findViewById(R.id.grid_1_2);
		grid_1_3 = (GridView)findViewById(R.id.grid_1_3);
		
		grid_2_1 = (GridView)findViewById(R.id.grid_2_1);
		grid_2_2 = (GridView)findViewById(R.id.grid_2_2);
		
		grid_3_1 = (GridView)findViewById(R.id.grid_3_1);
		
		// Lottery.Current must be null or a Lottery07, otherwise this cast throws
		// ClassCastException.
		lottery = (Lottery07)Lottery.Current;
		int i,size=0;
		for (i = 0;i < Lottery.Result.size();i++)
			if (Lottery.Result.get(i).TypeId == 7) size++;
		// Counts only the type-7 entries. For example, with 15 such entries FreeSize is 5, so a
		// selection that expands to 6 tickets is refused.
		Lottery.FreeSize = 20 - size;
		if (lottery == null) {
			lottery = new Lottery07();
			lottery.TypeId = 7;
		} else {
			// The ball arrays are instance field initializers, so they exist here even though they
			// are declared below onCreate. An edited entry comes back with its three digits
			// preselected.
			ball1[lottery.ball1] = true;
			ball2[lottery.ball2] = true;
			ball3[lottery.ball3] = true;
		}
		// The mode resets to 1 even for an edited entry, so executeType always opens page 1 at
		// first.
		lottery.PlayType = 1;
		
		adapter1 = new BallsAdapter(this,ball1,0,0,1);
		adapter2 = new BallsAdapter(this,ball2,0,0,1);
		adapter3 = new BallsAdapter(this,ball3,0,0,1);
		grid_1_1.setAdapter(adapter1);
		grid_1_1.setOnItemClickListener(ballClick1);
		
		grid_1_2.setAdapter(adapter2);
		grid_1_2.setOnItemClickListener(ballClick2);
		
		grid_1_3.setAdapter(adapter3);
		grid_1_3.setOnItemClickListener(ballClick3);
		
		// Pages 2 and 3 reuse adapter1 and ballClick1, so their first grid reads and toggles
		// ball1. grid_2_2 likewise shares ball2, and a toggle on one page redraws every grid bound
		// to that adapter.
		grid_2_1.setAdapter(adapter1);
		grid_2_1.setOnItemClickListener(ballClick1);
		
		grid_2_2.setAdapter(adapter2);
		grid_2_2.setOnItemClickListener(ballClick2);
		
		grid_3_1.setAdapter(adapter1);
		grid_3_1.setOnItemClickListener(ballClick1);
		
		time = (TextChanger)findViewById(R.id.time);
		// Accepts values from 1 to 50. MakeLottery copies the value at creation time into each new
		// entry's Scale.
		time.setRange(1, 50);
		time.setValue(lottery.Scale);
		executeType();
		this.countdown.Start(this, LotteryFactory.GetLotteryID(7),
				getString(LotteryFactory.GetName(7)));
	}
	/**
	 * Each array is indexed by digit, and true means that digit is picked for that position.
	 */
	private boolean ball1[] = new boolean[10];
	private boolean ball2[] = new boolean[10];
	private boolean ball3[] = new boolean[10];

	/**
	 * A tap flips one digit, so tapping twice deselects it. The notify call redraws all grids
	 * sharing adapter1.
	 */
	private AdapterView.OnItemClickListener ballClick1 = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			ball1[position] = !ball1[position];
			adapter1.notifyDataSetChanged();
		}

	};
	private AdapterView.OnItemClickListener ballClick2 = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			ball2[position] = !ball2[position];
			adapter2.notifyDataSetChanged();
		}

	};
	private AdapterView.OnItemClickListener ballClick3 = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			ball3[position] = !ball3[position];
			adapter3.notifyDataSetChanged();
		}

	};
	
	public void onClick(View v) {
		// Each count is the number of picked digits in one position, and it drives both the
		// minimum check and the ticket-limit check.
		if (v.getId() == R.id.add) {
			int count1 = 0;
			int count2 = 0;
			int count3 = 0;
			int i, j, k;
			for (i = 0;i < 10;i++) {
				if (ball1[i]) count1++;
				if (ball2[i]) count2++;
				if (ball3[i]) count3++;
			}
			// Mode 1 takes every combination of one digit per position. For example, 2, 3 and 1
			// picked digits give 2*3*1 = 6 tickets, which must not exceed FreeSize.
			if (lottery.PlayType == 1) {
				if (count1 < 1 || count2 < 1 || count3 < 1) {
					Toast.makeText(this,"每一位至少选择1个数字",Toast.LENGTH_SHORT).show();
					return;
				} else if (count1 * count2 * count3 > Lottery.FreeSize) {
					Toast.makeText(this,"一次最多选择20注彩票",Toast.LENGTH_SHORT).show();
					return;
				}
				for (i = 0;i < 10;i++)
					for (j = 0;j < 10;j++) 
						for (k = 0;k < 10;k++)
							if (ball1[i] && ball2[j] && ball3[k]) {
								Lottery.Result.add(MakeLottery(i, j, k));
								adapter1.notifyDataSetChanged();
								adapter2.notifyDataSetChanged();
								adapter3.notifyDataSetChanged();
							}
			} else if (lottery.PlayType == 2) {
				if (count1 < 1 || count2 < 1) {
					Toast.makeText(this,"重号和单号都至少选择1个数字",Toast.LENGTH_SHORT).show();
					return;
				} else if (count1 * count2 > Lottery.FreeSize) {
					Toast.makeText(this,"一次最多选择20注彩票",Toast.LENGTH_SHORT).show();
					return;
				}
				// number of tickets before this selection is added
				int before = Lottery.Result.size();
				// Builds entries of the form (i, i, j), a repeated digit from ball1 plus a
				// different single digit from ball2. For example, ball1={3} and ball2={3,5} yields
				// only (3,3,5).
				for (i = 0;i < 10;i++)
					for (j = 0;j < 10;j++)
							if (i != j && ball1[i] && ball2[j]) {
								Lottery.Result.add(MakeLottery(i, i, j));
								adapter1.notifyDataSetChanged();
								adapter2.notifyDataSetChanged();
								adapter3.notifyDataSetChanged();
							}
				// Nothing was added only when every pair used the same digit, such as ball1={4}
				// and ball2={4}. In that case a message is shown and the method returns without
				// leaving the page.
				if (Lottery.Result.size() == before) {
					Toast.makeText(this,"重号和单号不能完全相同",Toast.LENGTH_SHORT).show();
					return;
				}
			} else if (lottery.PlayType == 3) {
				if (count1 < 3) {
					Toast.makeText(this,"至少选择3个号码球",Toast.LENGTH_SHORT).show();
					return;
				} else if (Util.Combination(count1, 3)> Lottery.FreeSize) {
					Toast.makeText(this,"一次最多选择20注彩票",Toast.LENGTH_SHORT).show();
					return;
				}
				// Because j starts above i and k above j, each subset is produced exactly once, in
				// ascending order.
				for (i = 0;i < 10;i++)
					for (j = i + 1;j< 10;j++)
						for (k = j + 1;k < 10;k++) {
							if (ball1[i] && ball1[j] && ball1[k]) {
								Lottery.Result.add(MakeLottery(i,j,k));
								adapter1.notifyDataSetChanged();
								adapter2.notifyDataSetChanged();
								adapter3.notifyDataSetChanged();
							}
						}
			}
			// Restarting the activity gives it fresh ball arrays, and onCreate recounts FreeSize
			// from the now larger Result list.
			Intent it = new Intent(this,C07_Lottery.class);
			startActivity(it);
			finish();
		} else if(v.getId() == R.id.plsconfirm) {
			// Takes the edited entry out of Result so that the entries rebuilt below take its
			// place. If the entry is not in the list, nothing is removed.
			Lottery.Result.remove(lottery);
			int count1 = 0;
			int count2 = 0;
			int count3 = 0;
			int i, j, k;
			for (i = 0;i < 10;i++) {
				if (ball1[i]) count1++;
				if (ball2[i]) count2++;
				if (ball3[i]) count3++;
			}
			if (lottery.PlayType == 1) {
				if (count1 < 1 || count2 < 1 || count3 < 1) {
					Toast.makeText(this,"每一位至少选择1个数字",Toast.LENGTH_SHORT).show();
					return;
				} else if (count1 * count2 * count3 > Lottery.FreeSize) {
					Toast.makeText(this,"一次最多选择20注彩票",Toast.LENGTH_SHORT).show();
					return;
				}
				for (i = 0;i < 10;i++)
					for (j = 0;j < 10;j++) 
						for (k = 0;k < 10;k++)
							if (ball1[i] && ball2[j] && ball3[k]) {
								Lottery.Result.add(MakeLottery(i, j, k));
								adapter1.notifyDataSetChanged();
								adapter2.notifyDataSetChanged();
								adapter3.notifyDataSetChanged();
							}
			} else if (lottery.PlayType == 2) {
				if (count1 < 1 || count2 < 1) {
					Toast.makeText(this,"重号和单号都至少选择1个数字",Toast.LENGTH_SHORT).show();
					return;
				} else if (count1 * count2 > Lottery.FreeSize) {
					Toast.makeText(this,"一次最多选择20注彩票",Toast.LENGTH_SHORT).show();
					return;
				}
				// number of tickets before this selection is added
				int before = Lottery.Result.size();
				for (i = 0;i < 10;i++)
					for (j = 0;j < 10;j++)
							if (i != j && ball1[i] && ball2[j]) {
								Lottery.Result.add(MakeLottery(i, i, j));
								adapter1.notifyDataSetChanged();
								adapter2.notifyDataSetChanged();
								adapter3.notifyDataSetChanged();
							}
				if (Lottery.Result.size() == before) {
					Toast.makeText(this,"重号和单号不能完全相同",Toast.LENGTH_SHORT).show();
					return;
				}
			} else if (lottery.PlayType == 3) {
				if (count1 < 3) {
					Toast.makeText(this,"至少选择3个号码球",Toast.LENGTH_SHORT).show();
					return;
				} else if (Util.Combination(count1, 3)> Lottery.FreeSize) {
					Toast.makeText(this,"一次最多选择20注彩票",Toast.LENGTH_SHORT).show();
					return;
				}
				for (i = 0;i < 10;i++)
					for (j = i + 1;j< 10;j++)
						for (k = j + 1;k < 10;k++) {
							if (ball1[i] && ball1[j] && ball1[k]) {
								Lottery.Result.add(MakeLottery(i,j,k));
								adapter1.notifyDataSetChanged();
								adapter2.notifyDataSetChanged();
								adapter3.notifyDataSetChanged();
							}
						}
			}
			Toast.makeText(this,"请继续选彩",Toast.LENGTH_LONG).show();
			// RESULT_OK tells the calling activity that the selection was confirmed before this
			// screen closes.
			setResult(RESULT_OK);
			finish();
		} else if(v.getId() == R.id.back) {
			finish();
		} else if(v.getId() == R.id.type1) {
			// Each mode switch clears only the arrays that the new mode reads. Mode 2 leaves ball3
			// untouched, and mode 3 clears only ball1.
			lottery.PlayType = 1;
			Util.Clear(ball1);
			Util.Clear(ball2);
			Util.Clear(ball3);
			executeType();
		} else if(v.getId() == R.id.type2) {
			lottery.PlayType = 2;
			Util.Clear(ball1);
			Util.Clear(ball2);
			executeType();
		} else if(v.getId() == R.id.type3) {
			lottery.PlayType = 3;
			Util.Clear(ball1);
			executeType();
		}
	}
	
    /**
     * Shows exactly one page for modes 1 to 3. Any other PlayType leaves visibility unchanged. The
     * adapters are still notified so cleared selections redraw.
     */
    private void executeType() {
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
	/**
	 * Each entry records the current mode and the time value, so changing either after adding does
	 * not alter entries already made.
	 */
	private Lottery07 MakeLottery(int n1,int n2,int n3) {
		Lottery07 res = new Lottery07();
		res.TypeId = 7;
		res.ball1 = n1;
		res.ball2 = n2;
		res.ball3 = n3;
		res.PlayType = lottery.PlayType;
		res.Scale = time.getValue();
		res.Update();
		return res;
	}
	/**
	 * Runs the same validation and expansion as the add and confirm buttons, but leaves the
	 * activity open afterwards.
	 */
	private void onOK() {
		int count1 = 0;
		int count2 = 0;
		int count3 = 0;
		int i, j, k;
		for (i = 0;i < 10;i++) {
			if (ball1[i]) count1++;
			if (ball2[i]) count2++;
			if (ball3[i]) count3++;
		}
		if (lottery.PlayType == 1) {
			if (count1 < 1 || count2 < 1 || count3 < 1) {
				Toast.makeText(this,"每一位至少选择1个数字",Toast.LENGTH_SHORT).show();
				return;
			} else if (count1 * count2 * count3 > Lottery.FreeSize) {
				Toast.makeText(this,"一次最多选择20注彩票",Toast.LENGTH_SHORT).show();
				return;
			}
			for (i = 0;i < 10;i++)
				for (j = 0;j < 10;j++) 
					for (k = 0;k < 10;k++)
						if (ball1[i] && ball2[j] && ball3[k]) {
							Lottery.Result.add(MakeLottery(i, j, k));
							adapter1.notifyDataSetChanged();
							adapter2.notifyDataSetChanged();
							adapter3.notifyDataSetChanged();
						}
		} else if (lottery.PlayType == 2) {
			if (count1 < 1 || count2 < 1) {
				Toast.makeText(this,"重号和单号都至少选择1个数字",Toast.LENGTH_SHORT).show();
				return;
			} else if (count1 * count2 > Lottery.FreeSize) {
				Toast.makeText(this,"一次最多选择20注彩票",Toast.LENGTH_SHORT).show();
				return;
			}
			// number of tickets before this selection is added
			int before = Lottery.Result.size();
			for (i = 0;i < 10;i++)
				for (j = 0;j < 10;j++)
						if (i != j && ball1[i] && ball2[j]) {
							Lottery.Result.add(MakeLottery(i, i, j));
							adapter1.notifyDataSetChanged();
							adapter2.notifyDataSetChanged();
							adapter3.notifyDataSetChanged();
						}
			if (Lottery.Result.size() == before) {
				Toast.makeText(this,"重号和单号不能完全相同",Toast.LENGTH_SHORT).show();
				return;
			}
		} else if (lottery.PlayType == 3) {
			if (count1 < 3) {
				Toast.makeText(this,"至少选择3个号码球",Toast.LENGTH_SHORT).show();
				return;
			} else if (Util.Combination(count1, 3)> Lottery.FreeSize) {
				Toast.makeText(this,"一次最多选择20注彩票",Toast.LENGTH_SHORT).show();
				return;
			}
			for (i = 0;i < 10;i++)
				for (j = i + 1;j< 10;j++)
					for (k = j + 1;k < 10;k++) {
						if (ball1[i] && ball1[j] && ball1[k]) {
							Lottery.Result.add(MakeLottery(i,j,k));
							adapter1.notifyDataSetChanged();
							adapter2.notifyDataSetChanged();
							adapter3.notifyDataSetChanged();
						}
					}
		}
	}
	/**
	 *Shake part
	 */
    private SensorManager sensorMgr;	
    /**
     * Compared with the scaled speed figure computed in onSensorChanged, not with a raw
     * acceleration.
     */
    private static final int SHAKE_THRESHOLD = 5000;
    private float last_x;
    private float last_y;
    private float last_z;
    private long lastUpdate;
    private float x;
    private float y;
    private float z;

	/**
	 * Samples at most once every 10 ms or so and uses the change in x+y+z divided by the elapsed
	 * milliseconds, times 10000. For example, a sum change of 6 over 11 ms gives about 5454, which
	 * passes the threshold. On the first reading lastUpdate is 0, so diffTime is huge and the
	 * speed is near zero.
	 */
	public void onSensorChanged(int sensor, float[] values) {
		if (sensor == SensorManager.SENSOR_ACCELEROMETER) {
			long curTime = System.currentTimeMillis();
			if (curTime - lastUpdate > 10) {
				long diffTime = (curTime - lastUpdate);
				lastUpdate = curTime;
				x = values[SensorManager.DATA_X];
				y = values[SensorManager.DATA_Y];
				z = values[SensorManager.DATA_Z];
				float speed = Math.abs(x+ y+ z - last_x- last_y- last_z) / diffTime * 10000;
				if (speed > SHAKE_THRESHOLD) {
					// The count passed to RandomSet matches each mode's minimum selection: 1 per
					// position in modes 1 and 2, and 3 in mode 3.
					switch (lottery.PlayType) {
					case 1:
						Util.RandomSet(ball1,1);
						Util.RandomSet(ball2,1);
						Util.RandomSet(ball3,1);
        				onVibrator();
						adapter1.notifyDataSetChanged();
						adapter2.notifyDataSetChanged();
						adapter3.notifyDataSetChanged();
						break;
					case 2:
						Util.RandomSet(ball1,1);
						Util.RandomSet(ball2,1);
        				onVibrator();
						adapter1.notifyDataSetChanged();
						adapter2.notifyDataSetChanged();
						break;
					case 3:
						Util.RandomSet(ball1,3);
        				onVibrator();
						adapter1.notifyDataSetChanged();
						break;
					}
				}
				// The previous reading is updated on every sample, whether or not a shake was
				// detected, so each comparison spans only one sampling interval.
				last_x = x;
				last_y = y;
				last_z = z;
			}
		}
	}
	/**
	 * Vibrates for 100 ms as feedback that a shake filled the picks. If the activity returns no
	 * vibrator, it falls back to the application context.
	 */
	private void onVibrator() {
		Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null) { 
            vibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE); 
        }
        vibrator.vibrate(100);		
	}
	/**
	 * Pairs with the registration in onResume. The listener stays active while the activity is
	 * only paused, and onResume always runs before onStop, so sensorMgr is set here.
	 */
	protected void onStop() {
		super.onStop();
		sensorMgr.unregisterListener(this);
	}
	/**
	 * Registers again on every resume, at game-rate delivery.
	 */
	protected void onResume() {
		super.onResume();
		sensorMgr = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		sensorMgr.registerListener(this, SensorManager.SENSOR_ACCELEROMETER,SensorManager.SENSOR_DELAY_GAME);
	}

	/**
	 * Accuracy changes are ignored, because shake detection uses only the raw values.
	 */
	public void onAccuracyChanged(int sensor, int accuracy) {
	}
}
