/*
 * Three-digit ticket. Update() writes the PlayType label and the three ball values, and always
 * counts one bet, priced at Scale times 2.
 */
package com.telderia.Lottery;

/**
 * 彩票-3位数字
 *
 */
public class Lottery07 extends Lottery {
	
	public int ball1,ball2,ball3;
	
	public static String[] playTypeStr = { "玩法","直选","组三","组六" };
		
	@Override
	public void Update(){
		Content="["+playTypeStr[PlayType]+"] ";
		Content+=String.format("%d,%d,%d", ball1,ball2,ball3);
		
		Count=1;
		Money=Count*Scale*2;
	}
	
	@Override
	public String GetContent(){
		String tempText="";
		tempText+=String.format("%d,%d,%d", ball1,ball2,ball3);
		
		return tempText;
	}
}
