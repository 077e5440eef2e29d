/*
 * Shows the trend-chart screen for one lottery: it reads the "id" extra (default 1), titles the
 * window with the name that LotteryFactory.GetName resolves, makes the text_Null view visible, and
 * closes when back is pressed.
 */
package com.telderia;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telderia.Lottery.LotteryFactory;

public class RunChart extends Activity {
	
	private Button 		back;
	private int id;
	private TextView	textNull;
	public static final int LOTTERY_HISTORY = 1;
	public static final int LOTTERY_WINNING = 2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.runchart);
		textNull				= (TextView)findViewById(R.id.text_Null);	
		back	 				= (Button)findViewById(R.id.back);
			
		back.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v){
				RunChart.this.finish();
			}
		});
		

		id = getIntent().getIntExtra("id", 1);
		
		this.setTitle("走势图表 - " + getString(LotteryFactory.GetName(id)));	
		textNull.setVisibility(View.VISIBLE);	
	}
}
