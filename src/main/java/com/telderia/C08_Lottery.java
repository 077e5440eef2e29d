/*
 * Lets the user pick one digit from 0 to 9 in each of five rows and a multiple from 1 to 50, then
 * stores the pick in a Lottery08 that goes into the shared Lottery.Result list. The boolean grid
 * balls mirrors lottery.balls, so both always name the same digit per row. A tap on a row's
 * GridView and a phone shake both clear the old digit, set the new one and refresh that row's
 * adapter. The accelerometer listener is registered in onResume and removed in onStop.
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
import android.widget.GridView;
import android.widget.Toast;

import com.telderia.Lottery.Lottery;
import com.telderia.Lottery.Lottery08;
import com.telderia.Lottery.LotteryFactory;

public class C08_Lottery
    extends Activity
    implements View.OnClickListener, SensorListener
{
    private GridView[] grids = new GridView[10];
    private BallsAdapter[] adapters = new BallsAdapter[5];
    private BallClickListener[] listener = new BallClickListener[5];
    /**
     * Indexed as [row][digit]; each row holds at most one true cell, the one at
     * lottery.balls[row].
     */
    private boolean[][] balls = new boolean[5][10];
    private Lottery08 lottery;
    private TextChanger time;
    private Countdown countdown = new Countdown();
    
	@Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.c08_lottery);
        findViewById(R.id.add).setOnClickListener(this);
        findViewById(R.id.plwconfirm).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        grids[0] = (GridView)findViewById(R.id.grid_1);
        grids[1] = (GridView)findViewById(R.id.grid_2);
        grids[2] = (GridView)findViewById(R.id.grid_3);
        grids[3] = (GridView)findViewById(R.id.grid_4);
        grids[4] = (GridView)findViewById(R.id.grid_5);
        time = (TextChanger)findViewById(R.id.time);
        // A non-null Lottery.Current is shown for editing; otherwise a fresh play of type 8 is
        // started.
        lottery = (Lottery08)Lottery.Current;
        if (lottery==null)
        {
        	lottery = new Lottery08();
        	lottery.TypeId = 8;
        	lottery.PlayType = 1;
        }
        else
        {
        	// Rebuilds the grid from the stored digits, so each lottery.balls[i] must already be 0
        	// to 9.
        	for (int i=0;i<5;i++)
        		balls[i][lottery.balls[i]]=true;
        }
        for (int i=0;i<5;i++)
        {
        	// Each adapter gets its own row array, so later writes into balls show after
        	// notifyDataSetChanged without a new adapter.
        	adapters[i] = new BallsAdapter(this,balls[i],0,0,1);
        	listener[i] = new BallClickListener(i);
        	grids[i].setAdapter(adapters[i]);
        	grids[i].setOnItemClickListener(listener[i]);
        }
        // The multiple stays within 1 to 50 and is copied into lottery.Scale only when a pick is
        // accepted.
        time.setRange(1, 50);
        time.setValue(lottery.Scale);
        countdown.Start(this,LotteryFactory.GetLotteryID(8),getString(LotteryFactory.GetName(8)));
    }

	public void onClick(View v) {
		if (v.getId()==R.id.add)
        {
		    // With one true cell per row at most, a total of 5 means every row has a digit.
		    int count=0;
	        for (int i=0;i<5;i++)
               for (int j=0;j<10;j++)	
                 if (balls[i][j]) count++;
	        if (count!=5) 
	        {
	        	Toast.makeText(this, "每行必须选择1个数字", Toast.LENGTH_SHORT).show();
	        	return;
	        }
	        lottery.Scale = time.getValue();
	        lottery.Update();
	        Lottery.Result.add(lottery);
	        // The finished pick stays in Lottery.Result, and the screen reopens empty for the next
	        // one.
	        Intent it = new Intent(this, C08_Lottery.class);
	        this.startActivity(it);
	        finish();
        }
        else
        if (v.getId()==R.id.plwconfirm)
        {
		    // The same object is removed before it is added back below, so confirming an edited
		    // pick does not list it twice.
		    Lottery.Result.remove(lottery);
		    int count=0;
	        for (int i=0;i<5;i++)
               for (int j=0;j<10;j++)	
                 if (balls[i][j]) count++;
	        if (count!=5) 
	        {
	        	Toast.makeText(this, "每行必须选择1个数字", Toast.LENGTH_SHORT).show();
	        	return;
	        }
	        lottery.Scale = time.getValue();
	        lottery.Update();
	        Lottery.Result.add(lottery);
	        Toast.makeText(this, "请继续选彩", Toast.LENGTH_LONG).show();
	        setResult(RESULT_OK);
	        finish();
        }
		else
		if (v.getId()==R.id.back)
			finish();
	}
	
    private void onOK() 
    {
	    int count=0;
        for (int i=0;i<5;i++)
           for (int j=0;j<10;j++)	
             if (balls[i][j]) count++;
        if (count!=5) 
        	Toast.makeText(this, "每行必须选择1个数字", Toast.LENGTH_SHORT).show();
        else
        {
        	lottery.Scale = time.getValue();
        	lottery.Update();
        	Lottery.Result.add(lottery);
        }
    }
	
	private static final int SHAKE_THRESHOLD = 5000;
	private long lastUpdate;
	private float x,y,z;
	private float last_x,last_y,last_z;
	private SensorManager sensorMgr;
    
    public void onAccuracyChanged(int sensor, int accuracy) 
    {
	}

	/**
	 * Only the accelerometer is handled, and readings that come within 10 ms of the last one are
	 * skipped.
	 */
	public void onSensorChanged(int sensor, float[] values) 
    {
	    if (sensor == SensorManager.SENSOR_ACCELEROMETER)
	    {
	      long curTime = System.currentTimeMillis();
	      if ((curTime - lastUpdate) > 10) 
	      {
	        long diffTime = (curTime - lastUpdate);
	        lastUpdate = curTime;
	        x = values[0];
	        y = values[1];
	        z = values[2];
	        // Uses the change in the sum of the three axes per millisecond, scaled by 10000. For
	        // example, a sum change of 6 over 11 ms gives about 5454, which is above 5000 and
	        // counts as a shake. A change of 4 over 11 ms gives about 3636 and is ignored. The
	        // first reading is compared against a lastUpdate of 0, so it gives a speed near zero.
	        float speed = Math.abs(x + y + z - last_x - last_y - last_z)/ diffTime * 10000;
	        if (speed > SHAKE_THRESHOLD) 
	        {
	        	for (int i=0;i<5;i++)
	        	{
	        		// Clears the old cell before drawing a new digit, which keeps one true cell
	        		// per row.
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
	
	private void onVibrator() 
	{
	    // Falls back to the application context if the activity returns no vibrator.
	    Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
	    if(vibrator == null)
	    	vibrator = (Vibrator) getApplicationContext().getSystemService(VIBRATOR_SERVICE);
	    vibrator.vibrate(100);
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		// sensorMgr is only set in onResume, so this relies on onResume having run first.
		sensorMgr.unregisterListener(this);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		sensorMgr = (SensorManager) getSystemService(SENSOR_SERVICE);
		sensorMgr.registerListener(this,SensorManager.SENSOR_ACCELEROMETER,SensorManager.SENSOR_DELAY_GAME);
	}
	
    /**
     * One listener per row; n is the row index into balls, lottery.balls and adapters.
     */
    private class BallClickListener implements AdapterView.OnItemClickListener
    {
    	private int n;
    	public BallClickListener(int n)
    	{
    		this.n = n;
    	}
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) 
		{
    		// Unsets the previous digit first, so a tap replaces the row's pick and never adds a
    		// second one.
    		balls[n][lottery.balls[n]]=false;
    		lottery.balls[n] = position;
    		balls[n][lottery.balls[n]]=true;
    		adapters[n].notifyDataSetChanged();
		}
    }	
}
