/*
 * Picks numbers for a ticket of six red and one blue ball. Two GridViews render the Lottery01
 * arrays ballRed and ballBlue through BallsAdapter, and each tap flips one entry. Confirm reads
 * the multiplier from the TextChanger and calls Update. Only when countRed is 6 and countBlue is 1
 * does it append the ticket to the static Lottery.Result and return RESULT_OK.
 */
package com.telderia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.telderia.Lottery.Lottery;
import com.telderia.Lottery.Lottery01;

public class TaoCan extends Activity implements View.OnClickListener
{
	private GridView redballs;
	private GridView blueballs;
	private Button  confirm;
	private Button  back;
	private TextChanger  time;
	private Button  red_auto;
	private Button  blue_auto;
	private TextChanger  red_count;
	private TextChanger  blue_count;
	private BallsAdapter   redAdapter;
	private BallsAdapter   blueAdapter;
	private Lottery01 lottery;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		lottery = (Lottery01)Lottery.Current;
		setContentView(R.layout.c01_lottery_1);
		
		confirm = (Button) this.findViewById(R.id.ssqconfirm);
		confirm.setOnClickListener(this);
		back = (Button) this.findViewById(R.id.back);
		back.setOnClickListener(this);

		redballs = (GridView)this.findViewById(R.id.red_balls);
		blueballs = (GridView)this.findViewById(R.id.blue_balls);
		time =(TextChanger)this.findViewById(R.id.time);
		
		// Reuses Lottery.Current when set, otherwise starts a new ticket with TypeId 1 and
		// PlayType 1; SetBet clears Current first, so from there a new ticket is always built.
		lottery = (Lottery01)Lottery.Current;
		if (lottery == null){
			lottery = new  Lottery01();
			lottery.TypeId = 1;
			lottery.PlayType = 1;
		}
		
		redAdapter = new BallsAdapter(this,lottery.ballRed,0,1,2);
		blueAdapter = new BallsAdapter(this,lottery.ballBlue,1,1,2);
		
		this.redballs.setAdapter(redAdapter);
		this.blueballs.setAdapter(blueAdapter);
		
		redballs.setOnItemClickListener(ballClickRed);
		blueballs.setOnItemClickListener(ballClickBlue);
	}
	
	private Countdown countdown = new Countdown();
	

	public void onClick(View v) {
		if(v.getId() == R.id.ssqconfirm){
			// TextChanger only ever displays integers, so parseInt succeeds on its text.
			lottery.Scale = Integer.parseInt(time.getText().toString());
			lottery.Update();
			// Selection counts are checked only here: seven reds can be tapped on and are rejected
			// at confirm.
			if(lottery.countRed != 6){
				Toast.makeText(this, "只能选择6个红球", Toast.LENGTH_LONG).show();
			}
			else if(lottery.countBlue != 1){
				Toast.makeText(this, "只能选择1个篮球", Toast.LENGTH_LONG).show();
			}
			else{
				Lottery.Result.add(lottery);
				Intent intent = new Intent();
				setResult(RESULT_OK, intent);
				finish();
			}
		}
		else if(v.getId() == R.id.back){
	    	finish();  
		}
	}
	
	private AdapterView.OnItemClickListener ballClickRed = new AdapterView.OnItemClickListener(){
		public void onItemClick(AdapterView<?> parent, View view,int position, long id){
			// Flips the tapped ball's flag and redraws the grid so the adapter shows the new
			// state.
			lottery.ballRed[position] = !lottery.ballRed[position];
			redAdapter.notifyDataSetChanged();
		}
	};

	private AdapterView.OnItemClickListener ballClickBlue = new AdapterView.OnItemClickListener(){
		public void onItemClick(AdapterView<?> parent, View view,int position, long id){
			lottery.ballBlue[position] = !lottery.ballBlue[position];
			blueAdapter.notifyDataSetChanged();
		}
	};
}
