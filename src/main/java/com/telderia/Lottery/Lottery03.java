/*
 * Ticket of numbers 1 to 30 with two flag sets. Update() writes the PlayType label, then the
 * ballDan numbers in parentheses when PlayType is 2, then the ballTuo numbers. It derives Count
 * from Util.Combination on countTuo. GetContent() emits the same numbers space-separated, without
 * the label.
 */
package com.telderia.Lottery;

import com.telderia.Util;

/**
 * 彩票-30选7
 *
 */
public class Lottery03 extends Lottery {
	public int countDan;
	public int countTuo;
	
	public boolean[] ballDan = new boolean[30];
	public boolean[] ballTuo = new boolean[30];
	
	public static String[] playTypeStr = { "玩法", "直选", "胆拖" };
		
	@Override
	public void Update(){
		countTuo=0;
		countDan=0;
		Content="["+playTypeStr[PlayType]+"] ";
		
		// The dan group is only read for PlayType 2, so countDan stays 0 for other plays.
		if(PlayType==2){
		Content+="(";
		for(int i=0;i<30;i++){
			if(ballDan[i]){
				Content+=String.format("%1$02d,",i+1);
				countDan++;
			}
		}
		Content=Content.substring(0, Content.length()-1)+")";
		}
		for(int i=0;i<30;i++){
			if(ballTuo[i]){
				Content+=String.format("%1$02d,",i+1);
				countTuo++;
			}
		}
				
		Content=Content.substring(0,Content.length()-1);
		
		switch (PlayType) {
		case 1:
			Count=Util.Combination(countTuo, 7);
			break;
		case 2:
			// The dan numbers fill part of the seven, so only 7 minus countDan come from tuo. For
			// example, 2 dan gives Combination(countTuo,5).
			Count=Util.Combination(countTuo, 7-countDan);
			break;

		// Any other PlayType leaves Count as the previous Update set it.
		default:
			break;
		}
		Money=Count*Scale*2;
	}
	
	@Override
	public String GetContent(){
		// GetContent resets and recounts, so it also refreshes countDan and countTuo.
		countTuo=0;
		countDan=0;
		String tempText="";
		if(PlayType==2){
		    tempText+="(";
		    for(int i=0;i<30;i++){
			    if(ballDan[i]){
				tempText+=String.format("%1$02d ",i+1);
				countDan++;
			}
		}
		tempText=tempText.substring(0, tempText.length()-1)+")";
		}
		for(int i=0;i<30;i++){
			if(ballTuo[i]){
				tempText+=String.format("%1$02d ",i+1);
				countTuo++;
			}
		}
		tempText=tempText.substring(0,tempText.length()-1);
		return tempText;
	}
}
