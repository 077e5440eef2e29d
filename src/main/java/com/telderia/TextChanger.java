/*
 * Compound view with a number between left and right arrow buttons that step current_num by one
 * within [min, max], default 1 to 99. The layout (XML) constructor steps on touch-down and swaps
 * the arrow backgrounds between pressed and released images; the code constructor steps in onClick
 * instead. setValue and setText accept only in-range numbers, and setRange resets the value to the
 * new minimum.
 */
package com.telderia;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TextChanger  extends  LinearLayout implements View.OnClickListener 
{
	private LinearLayout parent ;
	private LayoutInflater inflater;
	private Button right;
	private Button left;
	private TextView center;
	
	private int max = 99;
	private int min = 1;
	/**
	 * Each arrow and setter keeps current_num within [min, max]; setRange alone sets new bounds
	 * without checking them.
	 */
	private int current_num = min;	
	
	public TextChanger(Context c) 
	{
		super(c);
		inflater = (LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		parent = (LinearLayout)inflater.inflate(R.layout.textchenger, null);
		addView(parent);

		left = (Button) parent.findViewById(R.id.left);
		left.setOnClickListener(this);
		
		right = (Button) parent.findViewById(R.id.right);
		right.setOnClickListener(this);
		
		center = (TextView)parent.findViewById(R.id.center);
		center.setText("" + min);
		current_num = min;	
		
	}
	
	public TextChanger(Context c,AttributeSet attr)
	{
		super(c, attr);
		inflater = (LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		parent = (LinearLayout)inflater.inflate(R.layout.textchenger, null);
		addView(parent);
		
		left = (Button) parent.findViewById(R.id.left);
		left.setOnTouchListener(new View.OnTouchListener(){
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					v.setBackgroundResource(R.drawable.bg_btn_jiantou_left_un);
					if (current_num > min)
					{
					    current_num--;
					    center.setText("" + current_num);				
					}					
				}
				else if(event.getAction() == MotionEvent.ACTION_UP)
				{
				    v.setBackgroundResource(R.drawable.bg_btn_jiantou_left_on);
				}
				// Returning false leaves the button's default touch handling in place. Each press
				// steps once, with no repeat while held.
				return false;
			}
		});
		
		right = (Button) parent.findViewById(R.id.right);
		right.setOnTouchListener(new View.OnTouchListener(){
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					v.setBackgroundResource(R.drawable.bg_btn_jiantou_right_un);
					if (current_num < max)
					{
						current_num++;
					    center.setText("" + current_num);											
					}				
				}
				else if(event.getAction() == MotionEvent.ACTION_UP)
				{				    
				    v.setBackgroundResource(R.drawable.bg_btn_jiantou_right_on);					
				}
				return false;
			}
		});
		
		center = (TextView)parent.findViewById(R.id.center);
		center.setText("" + min);	
		current_num = min;		
	}
	
	/**
	 * Does not check that mi is at most ma. For example, setRange(1, 10) while 50 is showing
	 * displays 1.
	 */
	public void setRange(int mi,int ma)
	{
		max = ma;
		min = mi;
		current_num = min;
		center.setText("" + current_num);	
	}

	public void onClick(View v) 
	{
		if(v.getId()==R.id.left){
			if (current_num > min){
			    current_num--;
			    center.setText("" + current_num);				
			}
		}
		else if(v.getId()==R.id.right){
			if (current_num < max){
				current_num++;
			    center.setText("" + current_num);			
			}
		}
	}
	
	public CharSequence getText(){
		return center.getText();
	}

	/**
	 * A non-numeric string makes parseInt throw NumberFormatException. An out-of-range number
	 * keeps the old value but redraws it: with range 1 to 99, setText("150") leaves the previous
	 * number showing.
	 */
	public void setText(String s){
		int temp = Integer.parseInt(s);
		if ((temp >= min) && (temp <= max)) {
			current_num = temp;
		}
		center.setText("" + current_num);	
	}
	
	public void setValue(int v){
		if ((v >= min) && (v <= max)) {
			current_num = v;
		}
		refresh();
	}
	
	private void refresh(){
		center.setText(String.valueOf(current_num));
	}
	public int getValue(){	
		return current_num;
	}

}
