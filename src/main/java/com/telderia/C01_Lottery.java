/*
 * Lets the user pick red and blue balls for one lottery entry. Both grid adapters share the
 * lottery object's boolean arrays, so each tap flips an entry, redraws its grid and calls Update
 * on the lottery. The entry being edited is Lottery.Current, or a new Lottery01 with type and play
 * type 1 when none is set. Add and confirm both validate the picks before storing the lottery in
 * Lottery.Result. Add then reopens this screen for another entry, while confirm returns RESULT_OK
 * to the caller.
 */
package com.telderia;

import android.app.Activity;
import android.content.Intent;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.telderia.Lottery.Lottery;
import com.telderia.Lottery.Lottery01;

import java.util.ArrayList;

public class C01_Lottery extends Activity implements View.OnClickListener {
  private Button add;
  private Button confirm;
  private Button back;
  private GridView redballs;
  private GridView blueballs;

  private Button red_auto;
  private Button blue_auto;
  private TextChanger time;
  private TextChanger red_count;
  private TextChanger blue_count;
  private TextChanger tx;
  private BallsAdapter redAdapter;
  private BallsAdapter blueAdapter;
  private LotteryList list;
  private Countdown countdown=new Countdown();

  
  private Lottery01 lottery;
  private ArrayList<Lottery> lotteryList=new ArrayList<Lottery>();
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.c01_lottery);
      
    add=(Button)findViewById(R.id.add);
    add.setOnClickListener(this);
    confirm=(Button)findViewById(R.id.ssqconfirm);
    confirm.setOnClickListener(this);
    back=(Button)findViewById(R.id.back);
    back.setOnClickListener(this);
    

    
    redballs=(GridView)findViewById(R.id.red_balls);
    blueballs=(GridView)findViewById(R.id.blue_balls);
    time=(TextChanger)findViewById(R.id.time);
 
    // The cast requires Lottery.Current, when set, to be a Lottery01.
    lottery = (Lottery01) Lottery.Current;
    if(lottery==null){
      lottery = new Lottery01();
      lottery.TypeId = 1;
      lottery.PlayType = 1;
    }
    // Both grids label their balls from 01 with two digits, red with colour 0 and blue with colour
    // 1.
    redAdapter=new BallsAdapter(this, lottery.ballRed,0,1,2);
    blueAdapter=new BallsAdapter(this, lottery.ballBlue,1,1,2);
    redballs.setAdapter(redAdapter);
    blueballs.setAdapter(blueAdapter); 
    redballs.setOnItemClickListener(ballClickRed);
    blueballs.setOnItemClickListener(ballClickBlue);
  }

  // Tracks the back key; all other keys are reported as unhandled.
  @Override    
  public boolean onKeyDown(int keyCode, KeyEvent event) {
  boolean bool = false;
  if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
    event.startTracking();
    bool = true;
    }
    else
      bool = false;
    return bool;
  }

  private SensorManager sensorMgr;  
  private float x, y, z;  
  private float last_x, last_y, last_z;  
  private long lastUpdate;
  private static final int SHAKE_THRESHOLD = 5000;

  public void onAccuracyChanged(int sensor, int accuracy) {
    
  }
  
  
  
  
  
  private AdapterView.OnItemClickListener ballClickRed=new AdapterView.OnItemClickListener() {
    int zhushu=0;
    int money=0;
  
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // The adapter reads this same array, so the redraw shows the flip without copying.
      lottery.ballRed[position]=!lottery.ballRed[position];
      redAdapter.notifyDataSetChanged();
      lottery.Update();

    }
  };
  
  
  private AdapterView.OnItemClickListener ballClickBlue=new AdapterView.OnItemClickListener() {
    int zhushu=0;
    int money=0;
    
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      lottery.ballBlue[position]=!lottery.ballBlue[position];
      blueAdapter.notifyDataSetChanged();
      // Unlike the red handler, the blue handler also copies the time control's value into Scale
      // before Update.
      lottery.Scale=time.getValue();
      lottery.Update();

    }
  };

  
  
  
  @Override
  public void onClick(View v) {
    
    if(v.getId()==R.id.add){
      // Scale and Update run before the checks, so the checks use the current time value and
      // selection.
      lottery.Scale=time.getValue();
      lottery.Update();
      // The checks run in order and only the first failure is shown: at least 6 red, at least 1
      // blue, at most 16 red, and an amount of at most 20000.
      if(lottery.countRed<6)
        Toast.makeText(this, "至少选择6个红球", Toast.LENGTH_LONG).show();
      else if(lottery.countBlue<1)
        Toast.makeText(this, "至少选择1个蓝球", Toast.LENGTH_LONG).show();
      else if(lottery.countRed>16)
        Toast.makeText(this, "最多选择16个红球", Toast.LENGTH_LONG).show();
      else if(lottery.Money>20000)
        Toast.makeText(this, "金额不能超过20000", Toast.LENGTH_LONG).show();
      else{
        // On success the entry is stored, and a fresh instance of this screen replaces the current
        // one.
        Lottery.Result.add(lottery);
        Intent it=new Intent(this,C01_Lottery.class);
        startActivity(it);
        C01_Lottery.this.finish();

      }
    }
    else if(v.getId()==R.id.ssqconfirm){
      // Removing first means a re-confirmed entry appears once after the add below; if validation
      // fails, it stays out of Result.
      Lottery.Result.remove(lottery);
      lottery.Scale=time.getValue();
      lottery.Update();
      if(lottery.countRed<6)
        Toast.makeText(this, "至少选择6个红球", Toast.LENGTH_LONG).show();
      else if(lottery.countBlue<1)
        Toast.makeText(this, "至少选择1个蓝球", Toast.LENGTH_LONG).show();
      else if(lottery.countRed>16)
        Toast.makeText(this, "最多选择16个红球", Toast.LENGTH_LONG).show();
      else if(lottery.Money>20000)
        Toast.makeText(this, "金额不能超过20000", Toast.LENGTH_LONG).show();
      else{
        Lottery.Result.add(lottery);
        // RESULT_OK tells the starting activity that the selection was accepted.
        setResult(RESULT_OK);
        C01_Lottery.this.finish();
      }
    }
    else if(v.getId()==R.id.back){
      // Back leaves without changing Lottery.Result.
      C01_Lottery.this.finish();
    }
  }
}
