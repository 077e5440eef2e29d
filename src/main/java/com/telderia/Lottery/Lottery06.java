/*
 * Ticket with a front zone of 35 numbers and a back zone of 12, each split into dan and tuo flag
 * arrays. Update() first counts all four groups, then writes "(dan)tuo|(dan)tuo" after the
 * PlayType label and sets Count as a product of a front and a back Util.Combination. GetContent()
 * writes the same groups space-separated, with "-" between the zones.
 */
package com.telderia.Lottery;

import com.telderia.Util;

/**
 * 彩票-超大乐透
 *
 */
public class Lottery06 extends Lottery {
	public int count1Dan;
	public int count1Tuo;
	public int count2Dan;
	public int count2Tuo;
	
	public boolean[] ball1Dan = new boolean[35];
	public boolean[] ball1Tuo = new boolean[35];
	public boolean[] ball2Dan = new boolean[12];
	public boolean[] ball2Tuo = new boolean[12];
	
	public static String[] playTypeStr = { "玩法", "直选", "胆拖" };
		
	@Override
	public void Update(){
		count1Tuo=0;
		count1Dan=0;
		count2Tuo=0;
		count2Dan=0;
		
		
		// Counting first lets each empty group be skipped entirely, so the trimming substrings
		// below only remove a trailing comma.
		for(int i=0;i<35;i++){	
			if(ball1Dan[i]){
				count1Dan++;
			}
			if(ball1Tuo[i]){
				count1Tuo++;
			}	
		}
		
		for(int i=0;i<12;i++){	
			if(ball2Dan[i]){
				count2Dan++;
			}
			if(ball2Tuo[i]){
				count2Tuo++;
			}	
		}
		
		Content="["+playTypeStr[PlayType]+"] ";
		
		if (count1Dan>0) {
			Content+="(";
			for (int i = 0; i < 35; i++) {
				if (ball1Dan[i]) {
					Content += String.format("%1$02d,", i + 1);
				}
			}
			// The trailing comma gives way to the closing parenthesis.
			Content = Content.substring(0, Content.length() - 1) + ")";
		}
			if (count1Tuo>0) {
				for (int i = 0; i < 35; i++) {
					if (ball1Tuo[i]) {
						Content += String.format("%1$02d,", i + 1);
					}
				}
				Content = Content.substring(0, Content.length() - 1);
			}
		// The bar separates the zones even when a zone is empty.
		Content += "|";
		if (count2Dan>0) {
			Content += "(";
			for (int i = 0; i < 12; i++) {
				if (ball2Dan[i]) {
					Content += String.format("%1$02d,", i + 1);
				}
			}
			Content = Content.substring(0, Content.length() - 1) + ")";
		}
			if (count2Tuo>0) {
				for (int i = 0; i < 12; i++) {
					if (ball2Tuo[i]) {
						Content += String.format("%1$02d,", i + 1);
					}
				}
				Content = Content.substring(0, Content.length() - 1);
			}
				
			switch (PlayType) {
			case 1:
				Count = Util.Combination(count1Tuo, 5)
						* Util.Combination(count2Tuo, 2);
				break;
			// This branch covers every PlayType other than 1. The dan numbers take their slots, so
			// 5 minus count1Dan front and 2 minus count2Dan back come from tuo. For example, 1
			// front dan and 0 back dan gives Combination(count1Tuo,4) times
			// Combination(count2Tuo,2).
			default:
				Count = Util.Combination(count1Tuo, 5 - count1Dan)
						* Util.Combination(count2Tuo, 2 - count2Dan);
				break;
			}
		Money=Count*Scale*2;
	}
	
	@Override
	public String GetContent(){
		String tempText="";
		// No recount happens here. The groups are chosen by the counts from the last Update(), so
		// Update() must run after the flags change.
		if (count1Dan>0) {
			tempText+="(";
			for (int i = 0; i < 35; i++) {
				if (ball1Dan[i]) {
					tempText += String.format("%02d ", i + 1);
				}
			}
				tempText=tempText.substring(0, tempText.length()-1)+")";
		}
			if (count1Tuo>0) {
				for (int i = 0; i < 35; i++) {
					if (ball1Tuo[i]) {
						tempText += String.format("%02d ", i + 1);
					}
				}
						tempText=tempText.substring(0,tempText.length()-1);
			}
		// Here a hyphen replaces Update()'s bar between zones, and spaces replace commas.
		tempText+="-";
		if (count2Dan>0) {
			tempText+="(";
			for (int i = 0; i < 12; i++) {
				if (ball2Dan[i]) {
					tempText += String.format("%02d ", i + 1);
				}
			}
			tempText=tempText.substring(0, tempText.length()-1)+")";
		}
			if (count2Tuo>0) {
				for (int i = 0; i < 12; i++) {
					if (ball2Tuo[i]) {
						tempText += String.format("%02d ", i + 1);
					}
				}
				tempText=tempText.substring(0,tempText.length()-1);
			}
		
		return tempText;
	}
}
