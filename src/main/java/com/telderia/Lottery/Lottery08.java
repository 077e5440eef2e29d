/*
 * Five-digit ticket. Update() joins balls after the PlayType label, logs the text twice, keeps a
 * copy in contemp and counts one bet.
 */
package com.telderia.Lottery;

import android.util.Log;

/**
 * 彩票-5位数字
 *
 */
public class Lottery08 extends Lottery {
	
	public int[] balls=new int[5];
	
	String contemp;
	
	public static String[] playTypeStr = { "玩法","直选"};
		
	@Override
	public void Update(){
		// No space follows the label here, so the first digit directly follows "]".
		Content="["+playTypeStr[PlayType]+"]";
		Content+=String.format("%d",balls[0]);
		Log.i("content2", Content);
		for(int i=1;i<5;i++)
		Content+=String.format(",%d", balls[i]);		
		
		Log.i("content3", Content);
		contemp=Content;
		
		Count=1;
		Money=Count*Scale*2;
	}
	
	@Override
	public String GetContent(){
		String tempText="";
		tempText+=String.format("%d",balls[0]);
		for(int i=1;i<5;i++)
		    tempText+=String.format(",%d", balls[i]);		
		Log.i("content1",tempText);
		return tempText;
	}
		
}
