/*
 * Two-colour-ball ticket built from 33 red and 16 blue flags. Update() writes the selected numbers
 * as zero-padded text in the form "reds|blues", recounts both colours, and prices the ticket at
 * Count times Scale times 2.
 */
package com.telderia.Lottery;

import com.telderia.Util;

/**
 * 彩票-01-双色球
 *
 */
public class Lottery01 extends Lottery {
	public int countRed;//红色球个数
	public int countBlue;//蓝色球个数
	
	public boolean[] ballRed = new boolean[33];
	public boolean[] ballBlue = new boolean[16];
	
	public static String[] playTypeStr = { "玩法", "直选" };
		
	@Override
	public void Update(){
		countRed=0;
		countBlue=0;
		// The label always uses playTypeStr[1], whatever PlayType holds.
		Content="["+playTypeStr[1]+"] ";
		for(int i=0;i<33;i++){
			if(ballRed[i]){
				Content+=String.format("%1$02d,",i+1);
				countRed++;
			}
		}
		// This drops the trailing comma. If no red flag is set, it instead drops the space after
		// the label.
		Content=Content.substring(0, Content.length()-1)+"|";
		for(int i=0;i<16;i++){
			if(ballBlue[i]){
				Content+=String.format("%1$02d,",i+1);
				countBlue++;
			}
		}
		Content=Content.substring(0,Content.length()-1);
		
		// The bet count is the Combination result for the red count times countBlue. For example,
		// 2 blues double it.
		Count=Util.Combination(countRed,6)*countBlue;
		Money=Count*Scale*2;
	}
	
	@Override
	public String GetContent(){
		String tempText="";
		for(int i=0;i<33;i++){
			if(ballRed[i]){
				tempText+=String.format("%1$02d,",i+1);
			}
		}
		tempText=tempText.substring(0, tempText.length()-1)+"|";
		for(int i=0;i<16;i++){
			if(ballBlue[i]){
				tempText+=String.format("%1$02d,",i+1);
			}
		}
		tempText=tempText.substring(0,tempText.length()-1);
		return tempText;
	}
}
