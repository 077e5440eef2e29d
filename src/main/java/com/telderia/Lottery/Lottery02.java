/*
 * Three-digit ticket. Update() puts the PlayType label before the three ball values and always
 * counts exactly one bet, priced at Scale times 2.
 */
package com.telderia.Lottery;

/**
 * 彩票-福彩3D
 *
 */
public class Lottery02 extends Lottery {
	
	public int ball1,ball2,ball3;
	
	public static String[] playTypeStr = { "玩法","直选","组三","组六" };
		
	@Override
	public void Update(){
		Content="["+playTypeStr[PlayType]+"] ";
		Content+=String.format("%d,%d,%d",ball1,ball2,ball3);		
		Count=1;
		Money=Count*Scale*2;
	}
	
	@Override
	public String GetContent(){
		return String.format("%d,%d,%d",ball1,ball2,ball3);
	}
}
