/*
 * Seven-digit ticket. Both methods join balls[0] to balls[6] with commas, Update() also adds the
 * PlayType label, and each ticket counts as one bet.
 */
package com.telderia.Lottery;

/**
 * 彩票-7位数字
 *
 */
public class Lottery05 extends Lottery {
	
	public int[] balls=new int[7];
	
	public static String[] playTypeStr = { "玩法","直选"};
		
	@Override
	public void Update(){
		Content="["+playTypeStr[PlayType]+"] ";
		Content+=String.format("%d",balls[0]);
		// The first value is written without a comma, so the loop starts at index 1.
		for(int i=1;i<7;i++)
		Content+=String.format(",%d", balls[i]);		
		
		Count=1;
		Money=Count*Scale*2;
	}
	
	@Override
	public String GetContent(){
		String tempText="";
		tempText+=String.format("%d",balls[0]);
		for(int i=1;i<7;i++)
		tempText+=String.format(",%d", balls[i]);		
		
		return tempText;
	}
}
