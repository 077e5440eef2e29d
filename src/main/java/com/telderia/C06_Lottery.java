/*
 * An Android screen for choosing balls in lottery type 6, in one of two play types that each use
 * their own page of ball grids. Each grid toggles entries in one of four boolean arrays on the
 * shared Lottery06 object (ball1Dan, ball1Tuo, ball2Dan, ball2Tuo), indexed by grid position.
 * Shaking the device makes a random pick in the first page's grids. On confirmation the selection
 * is updated, checked against count and money limits shown in toasts, and added to Lottery.Result.
 * The accelerometer listener is registered in onResume and removed in onStop.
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.Toast;

import com.telderia.Lottery.Lottery;
import com.telderia.Lottery.Lottery06;
import com.telderia.Lottery.LotteryFactory;

public class C06_Lottery extends Activity implements OnClickListener,SensorListener {

	/**
	 * Started at the end of onCreate with the id and name that LotteryFactory gives for type 6.
	 */
	private Countdown countdown = new Countdown();
	// 摇晃阀值，越大越不敏感
	private static final int SHAKE_THRESHOLD = 5000;
	// 传感器管理器
	private SensorManager sensorMgr;
	// 上次检测时间
	private long lastUpdate;
	/**
	 * grid1_1 and grid1_2 sit on page1, which is shown when PlayType is 1.
	 */
	private GridView grid1_1, grid1_2;
	/**
	 * These four grids sit on page2, which is shown for any PlayType other than 1.
	 */
	private GridView grid2_1, grid2_2,grid2_3,grid2_4;
	private TextChanger count1,count2;
	private TextChanger time;
	// 加速度传感器的横轴、竖轴、垂直轴
	private float x, y, z;
	/**
	 * Previous accelerometer reading; all start at zero, so the first sample is compared against
	 * 0, 0, 0.
	 */
	private float last_x, last_y, last_z;
	private Lottery06 lottery;
	private View page1,page2;
	/**
	 * adapter1_1 and adapter2_2 are built on the same ball1Tuo array, and adapter1_2 and
	 * adapter2_4 on the same ball2Tuo array, so a change made through either page shows in both.
	 */
	private BallsAdapter adapter1_1, adapter1_2;
	private BallsAdapter adapter2_1, adapter2_2, adapter2_3, adapter2_4;

			@Override
			protected void onCreate(final Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				requestWindowFeature(Window.FEATURE_NO_TITLE);
				setContentView(R.layout.c06_lottery);
				page1 = findViewById(R.id.page1);
				page2 = findViewById(R.id.page2);
				grid1_1 = (GridView) findViewById(R.id.grid1_1);
				grid1_2 = (GridView) findViewById(R.id.grid1_2);
				grid2_1 = (GridView) findViewById(R.id.grid2_1);
				grid2_2 = (GridView) findViewById(R.id.grid2_2);
				grid2_3 = (GridView) findViewById(R.id.grid2_3);
				grid2_4 = (GridView) findViewById(R.id.grid2_4);
				findViewById(R.id.type1).setOnClickListener(this);
				findViewById(R.id.type2).setOnClickListener(this);
				findViewById(R.id.add).setOnClickListener(this);
				findViewById(R.id.dltconfirm).setOnClickListener(this);
				findViewById(R.id.back).setOnClickListener(this);
				time =(TextChanger)findViewById(R.id.time);
				
				// The spinner value is limited to 1 through 50 and starts from lottery.Scale; it
				// is copied back into Scale before each validation.
				time.setRange(1, 50);

				// Reuses the shared Lottery.Current when it is set; otherwise a fresh type 6
				// selection in play type 1 is created.
				lottery = (Lottery06) Lottery.Current;
				if (lottery == null) {
					lottery = new Lottery06();
					lottery.TypeId = 6;
					lottery.PlayType = 1;
				}
				time.setValue(lottery.Scale);
				adapter1_1 = new BallsAdapter(C06_Lottery.this,
						lottery.ball1Tuo, 0, 1, 2);
				adapter1_2 = new BallsAdapter(C06_Lottery.this,
						lottery.ball2Tuo, 1, 1, 2);
				adapter2_1 = new BallsAdapter(C06_Lottery.this,
						lottery.ball1Dan, 0, 1, 2);
				adapter2_2 = new BallsAdapter(C06_Lottery.this,
						lottery.ball1Tuo, 0, 1, 2);
				adapter2_3 = new BallsAdapter(C06_Lottery.this,
						lottery.ball2Dan, 1, 1, 2);
				adapter2_4 = new BallsAdapter(C06_Lottery.this,
						lottery.ball2Tuo, 1, 1, 2);
				// Each grid on page2 is also handed the array of its partner grid in the same
				// area, matching the click handlers that refuse to mark a ball in both ball1Dan
				// and ball1Tuo, or in both ball2Dan and ball2Tuo.
				adapter2_1.SetLock(lottery.ball1Tuo);
				adapter2_2.SetLock(lottery.ball1Dan);
				adapter2_3.SetLock(lottery.ball2Tuo);
				adapter2_4.SetLock(lottery.ball2Dan);
				grid1_1.setAdapter(adapter1_1);
				grid1_2.setAdapter(adapter1_2);
				grid2_1.setAdapter(adapter2_1);
				grid2_2.setAdapter(adapter2_2);
				grid2_3.setAdapter(adapter2_3);
				grid2_4.setAdapter(adapter2_4);

				grid1_1.setOnItemClickListener(ballClick1_1);
				grid1_2.setOnItemClickListener(ballClick1_2);
				grid2_1.setOnItemClickListener(ballClick2_1);
				grid2_2.setOnItemClickListener(ballClick2_2);
				grid2_3.setOnItemClickListener(ballClick2_3);
				grid2_4.setOnItemClickListener(ballClick2_4);

				// Shows the page for the current PlayType before the screen first draws.
				changeType();
				countdown.Start(this, LotteryFactory.GetLotteryID(6),getString(LotteryFactory.GetName(6)));
			}

			@Override
			public void onClick(View v) {
				// 普通
				if (v.getId() == R.id.type1) {
					// Switching play type clears all four arrays, so picks from one type never
					// carry into the other.
					lottery.PlayType = 1;
					Util.Clear(lottery.ball1Dan);
					Util.Clear(lottery.ball1Tuo);
					Util.Clear(lottery.ball2Dan);
					Util.Clear(lottery.ball2Tuo);
					changeType();
				}
				// 胆拖
				else if (v.getId() == R.id.type2) {
					lottery.PlayType = 2;
					Util.Clear(lottery.ball1Dan);
					Util.Clear(lottery.ball1Tuo);
					Util.Clear(lottery.ball2Dan);
					Util.Clear(lottery.ball2Tuo);
					changeType();
				} 
				// 确定
				else if (v.getId() == R.id.add) {
					lottery.Scale = time.getValue();
					// Update runs before the checks, which read the count and Money fields
					// afterwards. For play type 1, 5 to 15 front picks and at least 2 back picks
					// pass. For example, 4 front picks fails the first check.
					lottery.Update();
					// 普通
					if (lottery.PlayType == 1) {
						if (lottery.count1Tuo < 5 || lottery.count2Tuo < 2) {
							Toast.makeText(C06_Lottery.this, "前区至少选择5个球，后区至少选择2个球",
									Toast.LENGTH_LONG).show();
							return;
						} else if (lottery.count1Tuo > 15) {
							Toast.makeText(C06_Lottery.this, "前区最多选择15个球",
									Toast.LENGTH_LONG).show();
							return;
						}
					} else {
						// Fails only when both Dan counts are zero. Then the Dan and Tuo totals
						// must reach 5 in the front area and 2 in the back area; for example, 2
						// Dan plus 3 Tuo in front gives 5 and passes.
						if (lottery.count1Dan < 1 && lottery.count2Dan < 1) {
							Toast.makeText(C06_Lottery.this,
									"至少选择1个前区胆码或后区胆码", Toast.LENGTH_LONG)
									.show();
							return;
						} else if (lottery.count1Dan + lottery.count1Tuo < 5) {
							Toast.makeText(C06_Lottery.this,
									"前区胆码与拖码之和至少选择5个", Toast.LENGTH_LONG)
									.show();
							return;
						} else if (lottery.count2Dan + lottery.count2Tuo < 2) {
							Toast.makeText(C06_Lottery.this,
									"后区胆码与拖码之和至少选择2个", Toast.LENGTH_LONG)
									.show();
							return;
						}
					}
					if(lottery.Money>20000)
					{
						Toast.makeText(C06_Lottery.this, "金额不能超过20000",Toast.LENGTH_LONG).show();
						return;
					}
					Lottery.Result.add(lottery);
					// After a valid add, the screen opens a new instance of this activity and
					// closes the current one.
					Intent it = new Intent(C06_Lottery.this, C06_Lottery.class);
					startActivity(it);
					finish();
				} else if (v.getId() == R.id.dltconfirm) {
					// The selection is removed from Result first and added back only after every
					// check passes.
					Lottery.Result.remove(lottery);
					lottery.Scale = time.getValue();
					lottery.Update();
					// 普通
					if (lottery.PlayType == 1) {
						if (lottery.count1Tuo < 5 || lottery.count2Tuo < 2) {
							Toast.makeText(C06_Lottery.this, "前区至少选择5个球，后区至少选择2个球",
									Toast.LENGTH_LONG).show();
							return;
						} else if (lottery.count1Tuo > 15) {
							Toast.makeText(C06_Lottery.this, "前区最多选择15个球",
									Toast.LENGTH_LONG).show();
							return;
						}
					} else {
						if (lottery.count1Dan < 1 && lottery.count2Dan < 1) {
							Toast.makeText(C06_Lottery.this,
									"至少选择1个前区胆码或后区胆码", Toast.LENGTH_LONG)
									.show();
							return;
						} else if (lottery.count1Dan + lottery.count1Tuo < 5) {
							Toast.makeText(C06_Lottery.this,
									"前区胆码与拖码之和至少选择5个", Toast.LENGTH_LONG)
									.show();
							return;
						} else if (lottery.count2Dan + lottery.count2Tuo < 2) {
							Toast.makeText(C06_Lottery.this,
									"后区胆码与拖码之和至少选择2个", Toast.LENGTH_LONG)
									.show();
							return;
						}
					}
					if(lottery.Money>20000)
					{
						Toast.makeText(C06_Lottery.this, "金额不能超过20000",Toast.LENGTH_LONG).show();
						return;
					}
					Lottery.Result.add(lottery);
					Toast.makeText(C06_Lottery.this, "请继续选彩",Toast.LENGTH_LONG).show();
					// Reports RESULT_OK to the caller instead of reopening this screen.
					setResult(RESULT_OK);
					finish();
				}
				// 返回
				else if (v.getId() == R.id.back) {
					finish();
				}
			}

			/**
			 * Besides swapping page visibility, it refreshes all six adapters, because the cleared
			 * or shared arrays may back grids on either page.
			 */
			private void changeType() {
				if (lottery.PlayType == 1) {
					page1.setVisibility(View.VISIBLE);
					page2.setVisibility(View.GONE);
				} else {
					page1.setVisibility(View.GONE);
					page2.setVisibility(View.VISIBLE);
				}
				adapter1_1.notifyDataSetChanged();
				adapter1_2.notifyDataSetChanged();
				adapter2_1.notifyDataSetChanged();
				adapter2_2.notifyDataSetChanged();
				adapter2_3.notifyDataSetChanged();
				adapter2_4.notifyDataSetChanged();
			}

			private OnItemClickListener ballClick1_1 = new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Page1 grids toggle freely with no lock check, because page1 uses only the
					// Tuo arrays.
					lottery.ball1Tuo[position] = !lottery.ball1Tuo[position];
					adapter1_1.notifyDataSetChanged();
				}
			};
			private OnItemClickListener ballClick1_2 = new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					lottery.ball2Tuo[position] = !lottery.ball2Tuo[position];
					adapter1_2.notifyDataSetChanged();
				}
			};
			
			private OnItemClickListener ballClick2_1 = new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// A ball already marked in ball1Tuo cannot be marked in ball1Dan. Both front
					// adapters are refreshed because they show each other's picks.
					if (lottery.ball1Tuo[position]) {
						return;
					}
					lottery.ball1Dan[position] = !lottery.ball1Dan[position];
					adapter2_1.notifyDataSetChanged();
					adapter2_2.notifyDataSetChanged();
				}
			};

			private OnItemClickListener ballClick2_2 = new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Mirror of the guard above: a ball marked in ball1Dan cannot be marked in
					// ball1Tuo.
					if (lottery.ball1Dan[position]) {
						return;
					}
					lottery.ball1Tuo[position] = !lottery.ball1Tuo[position];
					adapter2_1.notifyDataSetChanged();
					adapter2_2.notifyDataSetChanged();
				}
			};
			private OnItemClickListener ballClick2_3 = new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Same pairing for the back area, with ball2Tuo blocking ball2Dan.
					if (lottery.ball2Tuo[position]) {
						return;
					}
					lottery.ball2Dan[position] = !lottery.ball2Dan[position];
					adapter2_3.notifyDataSetChanged();
					adapter2_4.notifyDataSetChanged();
				}
			};

			private OnItemClickListener ballClick2_4 = new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Mirror for the back area: a ball marked in ball2Dan cannot be marked in
					// ball2Tuo.
					if (lottery.ball2Dan[position]) {
						return;
					}
					lottery.ball2Tuo[position] = !lottery.ball2Tuo[position];
					adapter2_3.notifyDataSetChanged();
					adapter2_4.notifyDataSetChanged();
				}
			};

			/**
			 * Runs the same checks as the add button and adds to Result on success, but closes and
			 * opens no screen.
			 */
			private void onOK() {

				
				lottery.Scale = time.getValue();
				lottery.Update();
				// 普通
				if (lottery.PlayType == 1) {
					if (lottery.count1Tuo < 5 || lottery.count2Tuo < 2) {
						Toast.makeText(C06_Lottery.this, "前区至少选择5个球，后区至少选择2个球",
								Toast.LENGTH_LONG).show();
						return;
					} else if (lottery.count1Tuo > 15) {
						Toast.makeText(C06_Lottery.this, "前区最多选择15个球",
								Toast.LENGTH_LONG).show();
						return;
					}
				} else {
					if (lottery.count1Dan < 1 && lottery.count2Dan < 1) {
						Toast.makeText(C06_Lottery.this, "至少选择1个前区胆码或后区胆码",
								Toast.LENGTH_LONG).show();
						return;
					} else if (lottery.count1Dan + lottery.count1Tuo < 5) {
						Toast.makeText(C06_Lottery.this, "前区胆码与拖码之和至少选择5个",
								Toast.LENGTH_LONG).show();
						return;
					} else if (lottery.count2Dan + lottery.count2Tuo < 2) {
						Toast.makeText(C06_Lottery.this, "后区胆码与拖码之和至少选择2个",
								Toast.LENGTH_LONG).show();
						return;
					}
				}
				if(lottery.Money>20000)
				{
					Toast.makeText(C06_Lottery.this, "金额不能超过20000",Toast.LENGTH_LONG).show();
					return;
				}
				Lottery.Result.add(lottery);
			}

			@Override
			public void onAccuracyChanged(int sensor, int accuracy) {

			}

			@Override
			public void onSensorChanged(int sensor, float[] values) {
				if (sensor == SensorManager.SENSOR_ACCELEROMETER) {
					long curTime = System.currentTimeMillis();
					// 每10毫秒以上检测一次
					if ((curTime - lastUpdate) > 10) {
						long diffTime = (curTime - lastUpdate);
						lastUpdate = curTime;
						x = values[SensorManager.DATA_X];
						y = values[SensorManager.DATA_Y];
						z = values[SensorManager.DATA_Z];
						// Change in the sum of the three axes per millisecond, times 10000. For
						// example, a change of 30 over 50 ms gives 6000, which is above 5000 and
						// counts as a shake, while a change of 3 gives 600. On the first sample
						// diffTime is the whole clock value, so the result stays tiny.
						float speed = Math.abs(x + y + z - last_x - last_y - last_z)
								/ diffTime * 10000;
						if (speed > SHAKE_THRESHOLD) {
							
							// The shake pick fills only the arrays used by page1: 5 front balls
							// and 2 back balls. Only the page1 adapters are refreshed.
							Util.RandomSet(lottery.ball1Tuo, 5);
							Util.RandomSet(lottery.ball2Tuo, 2);

							onVibrator();

							adapter1_1.notifyDataSetChanged();
							adapter1_2.notifyDataSetChanged();
						}
						// The last reading is stored whether or not a shake was detected, so each
						// check compares against the sample just before it.
						last_x = x;
						last_y = y;
						last_z = z;
					}
				}
			}

			private void onVibrator() {
				// Falls back to the application context if the activity context returns no
				// vibrator.
				Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				if (vibrator == null) {
					vibrator = (Vibrator) getApplicationContext().getSystemService(
							Context.VIBRATOR_SERVICE);
				}
				vibrator.vibrate(100);
			}
			@Override
			protected void onStop() {
				super.onStop();
				sensorMgr.unregisterListener(this);
			};

			@Override
			protected void onResume() {
				super.onResume();
				// The manager is fetched and registered on every resume, with the game-rate sensor
				// delay.
				sensorMgr = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
				sensorMgr.registerListener(this, SensorManager.SENSOR_ACCELEROMETER,
						SensorManager.SENSOR_DELAY_GAME);
			};
}
