/*
 * Builds the pick screen for a lottery whose TypeId is 3. It has two play types: type 1 shows one
 * grid of plain picks, and type 2 shows separate dan and tuo grids. Grid taps and a device shake
 * flip entries of the ballDan and ballTuo arrays held by the Lottery03 object; the adapters read
 * those same arrays, so each change is followed by notifyDataSetChanged. The add and confirm
 * buttons copy the multiple, call Update, and check the counts and Money. The ticket then goes
 * into the shared Lottery.Result, and the screen either reopens fresh or finishes with RESULT_OK.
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
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.telderia.Lottery.Lottery;
import com.telderia.Lottery.Lottery03;
import com.telderia.Lottery.LotteryFactory;

public class C03_Lottery extends Activity implements OnClickListener, SensorListener {
	private Lottery03 lottery;
	private Countdown countdown = new Countdown();

	// 摇一摇 start
	private static final int SHAKE_THRESHOLD = 5000;
	private SensorManager sensorMgr;
	/**
	 * These hold the latest and previous accelerometer readings and the time of the last accepted
	 * sample. lastUpdate starts at 0, so the first sample's diffTime is the whole clock value: its
	 * speed is near zero and it only seeds the previous readings.
	 */
	private float x;
	private float y;
	private float z;
	private float last_x;
	private float last_y;
	private float last_z;
	private long lastUpdate;
	// 摇一摇 end

	private GridView allGrid;
	private GridView danGrid;
	private GridView tuoGrid;
	/**
	 * The type 1 adapter and the tuo adapter both read ballTuo, so plain picks in type 1 and tuo
	 * picks in type 2 share one array.
	 */
	private BallsAdapter danAdapter;
	private BallsAdapter tuoAdapter;

	private BallsAdapter allAdapter;
	private TextChanger countAll;
	private TextChanger countDan;
	private TextChanger countTuo;
	private View page1;
	private View page2;

	private Button autoAll;
	private Button autoDan;
	private Button autoTuo;
	private Button confirm;
	private Button back;
	private Button add;

	private TextChanger time;
	private Button type1;
	private Button type2;

	/**
	 * The type 1 grid toggles a ball freely, with no cap at tap time; the 7 to 16 range is
	 * enforced only when the ticket is added or confirmed.
	 */
	private OnItemClickListener ballClickAll = new OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			lottery.ballTuo[position] = !lottery.ballTuo[position];
			allAdapter.notifyDataSetChanged();
		}
	};

	/**
	 * A ball already marked in ballTuo cannot be toggled here. Both grids are refreshed because
	 * each adapter was given the other one's array through SetLock.
	 */
	private OnItemClickListener ballClickDan = new OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (!lottery.ballTuo[position]) {
				lottery.ballDan[position] = !lottery.ballDan[position];
				danAdapter.notifyDataSetChanged();
				tuoAdapter.notifyDataSetChanged();
			}
		}
	};

	/**
	 * Mirrors the dan rule and refuses a toggle for a ball already marked in ballDan.
	 */
	private OnItemClickListener ballClickTuo = new OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (!lottery.ballDan[position]) {
				lottery.ballTuo[position] = !lottery.ballTuo[position];
				danAdapter.notifyDataSetChanged();
				tuoAdapter.notifyDataSetChanged();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.c03_lottery);

		page1 = findViewById(R.id.page1);
		page2 = findViewById(R.id.page2);

		allGrid = (GridView) findViewById(R.id.all_Grid);
		danGrid = (GridView) findViewById(R.id.dan_Grid);
		tuoGrid = (GridView) findViewById(R.id.tuo_Grid);

		findViewById(R.id.type1).setOnClickListener(this);
		findViewById(R.id.type2).setOnClickListener(this);
		add = (Button) findViewById(R.id.add);
		add.setOnClickListener(this);

		confirm = (Button) findViewById(R.id.qlcconfirm);
		confirm.setOnClickListener(this);

		back = (Button) findViewById(R.id.back);
		back.setOnClickListener(this);

		time = (TextChanger) findViewById(R.id.time);

		// The multiple stepper is limited to 1..50 and then shows the ticket's stored Scale.
		time.setRange(1, 50);

		// Reuses the ticket in Lottery.Current for editing when one is set, and otherwise starts a
		// new type 1 ticket. The cast throws if Current holds another subclass.
		lottery = (Lottery03) Lottery.Current;
		if (lottery == null) {
			lottery = new Lottery03();
			lottery.TypeId = 3;
			lottery.PlayType = 1;
		}

		time.setValue(lottery.Scale);

		allAdapter = new BallsAdapter(this, lottery.ballTuo, 0, 1, 2);
		danAdapter = new BallsAdapter(this, lottery.ballDan, 0, 1, 2);
		tuoAdapter = new BallsAdapter(this, lottery.ballTuo, 1, 1, 2);

		danAdapter.SetLock(lottery.ballTuo);
		tuoAdapter.SetLock(lottery.ballDan);

		allGrid.setAdapter(allAdapter);
		danGrid.setAdapter(danAdapter);
		tuoGrid.setAdapter(tuoAdapter);

		allGrid.setOnItemClickListener(ballClickAll);
		danGrid.setOnItemClickListener(ballClickDan);
		tuoGrid.setOnItemClickListener(ballClickTuo);

		// Shows the page for the loaded PlayType, so an edited type 2 ticket opens on the dan/tuo
		// page.
		changeType();

		countdown.Start(this, LotteryFactory.GetLotteryID(3), getString(LotteryFactory.GetName(3)));
	}

	public void onClick(View v) {
		// Switching play type clears both arrays, so picks made on one page are not carried into
		// the other page's checks.
		if (v.getId() == R.id.type1) {
			lottery.PlayType = 1;
			Util.Clear(lottery.ballDan);
			Util.Clear(lottery.ballTuo);
			changeType();
		} else if (v.getId() == R.id.type2) {
			lottery.PlayType = 2;
			Util.Clear(lottery.ballDan);
			Util.Clear(lottery.ballTuo);
			changeType();
		}
		// Scale is copied and Update is called before any check, because the counts and Money are
		// read from the ticket after that call. Type 2 needs 1 to 6 dan picks and at least 8 picks
		// in total; for example, 2 dan with 5 tuo (7) is refused, while 2 with 6 passes.
		if (v.getId() == R.id.add) {
			lottery.Scale = time.getValue();
			lottery.Update();
			if (lottery.PlayType == 1) {
				if (lottery.countTuo < 7) {
					Toast.makeText(this, "至少选择7个号码", Toast.LENGTH_LONG).show();
					return;
				} else if (lottery.countTuo > 16) {
					Toast.makeText(this, "最多选择16个号码", Toast.LENGTH_LONG).show();
					return;
				}
			} else {
				if (lottery.countDan < 1) {
					Toast.makeText(this, "至少选择1个胆码", Toast.LENGTH_LONG).show();
					return;
				} else if (lottery.countDan > 6) {
					Toast.makeText(this, "最多选择6个胆码", Toast.LENGTH_LONG).show();
					return;
				}
				if (lottery.countDan + lottery.countTuo < 8) {
					Toast.makeText(this, "胆码加拖码之和至少选择8个", Toast.LENGTH_LONG).show();
					return;
				}
			}
			// If the amount is within 20000, the ticket joins Lottery.Result and this screen is
			// replaced by a fresh instance so another ticket can be picked.
			if (lottery.Money > 20000) {
				Toast.makeText(this, "金额不能超过20000", Toast.LENGTH_LONG).show();
			} else {
				Lottery.Result.add(lottery);
				Intent it = new Intent(this, C03_Lottery.class);
				startActivity(it);
				finish();
			}
		} else if (v.getId() == R.id.qlcconfirm) { // 确认
			// Removes this object from Result before validating, so the add at the end does not
			// list an edited ticket a second time.
			Lottery.Result.remove(lottery);
			lottery.Scale = time.getValue();
			lottery.Update();
			if (lottery.PlayType == 1) {
				if (lottery.countTuo < 7) {
					Toast.makeText(this, "至少选择7个号码", Toast.LENGTH_LONG).show();
					return;
				} else if (lottery.countTuo > 16) {
					Toast.makeText(this, "最多选择16个号码", Toast.LENGTH_LONG).show();
					return;
				}
			} else {
				if (lottery.countDan < 1) {
					Toast.makeText(this, "至少选择1个胆码", Toast.LENGTH_LONG).show();
					return;
				} else if (lottery.countDan > 6) {
					Toast.makeText(this, "最多选择6个胆码", Toast.LENGTH_LONG).show();
					return;
				}
				if (lottery.countDan + lottery.countTuo < 8) {
					Toast.makeText(this, "胆码加拖码之和至少选择8个", Toast.LENGTH_LONG).show();
					return;
				}
			}
			if (lottery.Money > 20000) {
				Toast.makeText(this, "金额不能超过20000", Toast.LENGTH_LONG).show();
			} else {
				// On success the ticket is stored and RESULT_OK goes back to the caller instead of
				// reopening the screen.
				Lottery.Result.add(lottery);
				Toast.makeText(this, "请继续选彩", Toast.LENGTH_LONG).show();
				setResult(RESULT_OK);
				finish();
			}
		} else if (v.getId() == R.id.back) {
			finish();
		}
	}

	/**
	 * Refreshes all three adapters because a play type change may have just cleared their arrays.
	 */
	private void changeType() {
		if (lottery.PlayType == 1) {
			page1.setVisibility(View.VISIBLE);
			page2.setVisibility(View.GONE);
		} else {
			page1.setVisibility(View.GONE);
			page2.setVisibility(View.VISIBLE);
		}
		allAdapter.notifyDataSetChanged();
		danAdapter.notifyDataSetChanged();
		tuoAdapter.notifyDataSetChanged();
	}

	public void onAccuracyChanged(int sensor, int accuracy) {
	}

	public void onSensorChanged(int sensor, float[] values) {
		if (sensor == SensorManager.SENSOR_ACCELEROMETER) {
			long curTime = System.currentTimeMillis();
			// Samples within 10 ms of the last accepted one are dropped and leave the previous
			// readings alone. Speed is the change in x+y+z per millisecond times 10000. A rise in
			// the sum from 9.8 to 15.8 over 11 ms gives about 5455, which counts as a shake; the
			// same rise over 20 ms gives 3000 and does not.
			if ((curTime - lastUpdate) > 10) {
				long diffTime = (curTime - lastUpdate);
				lastUpdate = curTime;
				x = values[SensorManager.DATA_X];
				y = values[SensorManager.DATA_Y];
				z = values[SensorManager.DATA_Z];
				float speed = Math.abs(x + y + z - last_x - last_y - last_z) / diffTime * 10000;
				if (speed > SHAKE_THRESHOLD) {
					// Passes ballTuo and a count of 7 to Util.RandomSet, then refreshes the type 1
					// grid's adapter.
					Util.RandomSet(lottery.ballTuo, 7);
					onVibrator();
					allAdapter.notifyDataSetChanged();
				}
				// Updated on every accepted sample, shaken or not, so each comparison is between
				// consecutive accepted readings.
				last_x = x;
				last_y = y;
				last_z = z;
			}
		}
	}

	private void onVibrator() {
		Vibrator vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
		// Falls back to the application context when the activity returns no vibrator.
		if (vibrator == null) {
			vibrator = (Vibrator) getApplicationContext().getSystemService(Service.VIBRATOR_SERVICE);
		}
		vibrator.vibrate(100);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// sensorMgr is assigned in onResume, which the lifecycle always runs before onStop.
		sensorMgr.unregisterListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		sensorMgr = (SensorManager) getSystemService(SENSOR_SERVICE);
		// Registers at game rate on each resume, so shakes are sensed only after the screen
		// resumes.
		sensorMgr.registerListener(this, SensorManager.SENSOR_ACCELEROMETER, SensorManager.SENSOR_DELAY_GAME);
	}
}
