/*
 * Builds the pick screen for a lottery with TypeId 5: seven rows of ten digits, with one digit
 * chosen per row. Row i's choice is stored twice, as the index lottery.balls[i] and as the single
 * true entry of balls[i], which the row's adapter reads. Each change updates both copies and
 * refreshes that row. Add and confirm check that all seven rows are chosen, copy the multiple,
 * call Update and store the ticket in Lottery.Result. A shake picks a random digit for every row.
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
import android.widget.Toast;

import com.telderia.Lottery.Lottery;
import com.telderia.Lottery.Lottery05;
import com.telderia.Lottery.LotteryFactory;

public class C05_Lottery extends Activity implements OnClickListener,
		SensorListener {
	private TextChanger time;
	private GridView[] grids = new GridView[10];
	private BallsAdapter[] adapters = new BallsAdapter[7];
	private BallClickListener[] listener = new BallClickListener[7];
	/**
	 * Holds ten flags for each of the seven rows; the listeners keep at most one flag true per
	 * row.
	 */
	private boolean[][] balls = new boolean[7][10];
	private Lottery05 lottery;
	private Countdown countdown = new Countdown();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.c05_lottery);

		findViewById(R.id.add).setOnClickListener(this);
		findViewById(R.id.qxcconfirm).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);

		grids[0] = (GridView) findViewById(R.id.grid_1);
		grids[1] = (GridView) findViewById(R.id.grid_2);
		grids[2] = (GridView) findViewById(R.id.grid_3);
		grids[3] = (GridView) findViewById(R.id.grid_4);
		grids[4] = (GridView) findViewById(R.id.grid_5);
		grids[5] = (GridView) findViewById(R.id.grid_6);
		grids[6] = (GridView) findViewById(R.id.grid_7);

		time = (TextChanger) findViewById(R.id.time);

		// For an existing ticket, marks each row's stored digit, which must be 0..9 to index the
		// ten-slot row. A new ticket starts with every flag false.
		lottery = (Lottery05) Lottery.Current;
		if (lottery == null) {
			lottery = new Lottery05();
			lottery.TypeId = 5;
			lottery.PlayType = 1;
		} else { // 回填
			for (int i = 0; i < 7; i++) {
				balls[i][lottery.balls[i]] = true;
			}
		}

		// Creates one adapter and one listener per row, and each listener knows its row index.
		for (int i = 0; i < 7; i++) {
			adapters[i] = new BallsAdapter(this, balls[i], 0, 0, 1);
			listener[i] = new BallClickListener(i);
			grids[i].setAdapter(adapters[i]);
			grids[i].setOnItemClickListener(listener[i]);
		}

		time.setRange(1, 50);
		time.setValue(lottery.Scale);

		countdown.Start(this, LotteryFactory.GetLotteryID(5),
				getString(LotteryFactory.GetName(5)));
	}

	/**
	 * Moves a row's pick by clearing the flag at the old index, storing the tapped position and
	 * setting the new flag. On an untouched row the cleared flag is already false, so the first
	 * tap just adds one.
	 */
	private class BallClickListener implements OnItemClickListener {
		private int n;

		public BallClickListener(int i) {
			n = i;
		}

		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			balls[n][lottery.balls[n]] = false;
			lottery.balls[n] = position;
			balls[n][lottery.balls[n]] = true;
			adapters[n].notifyDataSetChanged();
		}
	}

	public void onClick(View v) {
		if (v.getId() == R.id.add) {
			// Each row has at most one true flag, so a total of 7 means every row is chosen; six
			// chosen rows give 6 and the ticket is refused.
			int cnt = 0;
			for (int i = 0; i < 7; i++) {
				for (int j = 0; j < 10; j++) {
					if (balls[i][j])
						++cnt;
				}
			}
			if (cnt != 7) {
				Toast.makeText(this, "每行必须选择1个数字", Toast.LENGTH_SHORT).show();
				return;
			}
			// Scale and Update are applied only after the check passes. The ticket is then stored
			// and replaced by a fresh instance of this screen.
			lottery.Scale = time.getValue();
			lottery.Update();
			Lottery.Result.add(lottery);
			Intent it = new Intent(this, C05_Lottery.class);
			startActivity(it);
			finish();
		} else if (v.getId() == R.id.qxcconfirm) { // 确认
			// Removes this object first so the add below does not list an edited ticket twice; on
			// success the caller gets RESULT_OK.
			Lottery.Result.remove(lottery);
			int cnt = 0;
			for (int i = 0; i < 7; i++) {
				for (int j = 0; j < 10; j++) {
					if (balls[i][j])
						++cnt;
				}
			}
			if (cnt != 7) {
				Toast.makeText(this, "每行必须选择1个数字", Toast.LENGTH_SHORT).show();
				return;
			}
			lottery.Scale = time.getValue();
			lottery.Update();
			Lottery.Result.add(lottery);
			Toast.makeText(this, "请继续选彩", Toast.LENGTH_LONG).show();
			setResult(RESULT_OK);
			finish();
		} else if (v.getId() == R.id.back) {
			finish();
		}
	}

	/**
	 * Runs the same seven-row check and store as the buttons, but neither removes an earlier copy
	 * nor finishes the activity.
	 */
	private void onOK() {
		int cnt = 0;
		for (int i = 0; i < 7; i++) {
			for (int j = 0; j < 10; j++) {
				if (balls[i][j])
					++cnt;
			}
		}
		if (cnt != 7) {
			Toast.makeText(this, "每行必须选择1个数字", Toast.LENGTH_SHORT).show();
		} else {
			lottery.Scale = time.getValue();
			lottery.Update();
			Lottery.Result.add(lottery);
		}
	}

	private static final int SHAKE_THRESHOLD = 5000;
	private SensorManager sensorMgr;
	private float x;
	private float y;
	private float z;
	private float last_x;
	private float last_y;
	private float last_z;
	private long lastUpdate;

	public void onAccuracyChanged(int sensor, int accuracy) {
	}

	public void onSensorChanged(int sensor, float[] values) {
		if (sensor == SensorManager.SENSOR_ACCELEROMETER) {
			long curTime = System.currentTimeMillis();
			// Uses the same test as the type 3 screen: samples must be more than 10 ms apart, and
			// the change in x+y+z per ms times 10000 must exceed 5000. For example, a change of 3
			// over 11 ms gives about 2727, which is not a shake.
			if ((curTime - lastUpdate) > 10) {
				long diffTime = (curTime - lastUpdate);
				lastUpdate = curTime;
				x = values[SensorManager.DATA_X];
				y = values[SensorManager.DATA_Y];
				z = values[SensorManager.DATA_Z];
				float speed = Math.abs(x + y + z - last_x - last_y - last_z)
						/ diffTime * 10000;
				if (speed > SHAKE_THRESHOLD) {
					// Rerolls each row the same way a tap moves a pick, keeping one flag per row.
					// The value from Util.Random(10) indexes a ten-slot row, so it must fall in
					// 0..9.
					for (int i = 0; i < 7; i++) {
						balls[i][lottery.balls[i]] = false;
						lottery.balls[i] = Util.Random(10);
						balls[i][lottery.balls[i]] = true;
						adapters[i].notifyDataSetChanged();
					}
					onVibrator();
				}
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
			vibrator = (Vibrator) getApplicationContext().getSystemService(
					Service.VIBRATOR_SERVICE);
		}
		vibrator.vibrate(100);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Unregisters the listener that onResume registered through the same sensorMgr.
		sensorMgr.unregisterListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		sensorMgr = (SensorManager) getSystemService(SENSOR_SERVICE);
		sensorMgr.registerListener(this, SensorManager.SENSOR_ACCELEROMETER,
				SensorManager.SENSOR_DELAY_GAME);
	}
}
