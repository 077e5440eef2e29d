/*
 * Eleven-number ticket with three flag rows. Update() writes the ball1, ball2 and ball3 numbers in
 * that order as one comma list after the PlayType label, counting each row. It sets Count from
 * count1 by PlayType: 1 uses count1 itself, 2 to 8 use Combination with that pick size, 9 and 10
 * count one bet, and 11 and 12 combine by 2 and 3.
 */
package com.telderia.Lottery;

import com.telderia.Util;

/**
 * 彩票-11选号玩法
 *
 */
public class Lottery09 extends Lottery {
	public int count1,count2,count3;
	
	public static String[] playTypeStr = { "玩法","前一","任选二","任选三","任选四","任选五","任选六","任选七","任选八","前二直选","前三直选","前二组选","前三组选" };
	
	public boolean[] ball1 = new boolean[11];
	public boolean[] ball2 = new boolean[11];
	public boolean[] ball3 = new boolean[11];
		
	@Override
	public void Update(){
		count3=0;
		count2=0;
		count1=0;
		Content="["+playTypeStr[PlayType]+"] ";
		for(int i=0;i<11;i++){
			if(ball1[i]){
				Content+=String.format("%1$02d,",i+1);
				count1++;
			}
		}

		for(int i=0;i<11;i++){
			if(ball2[i]){
				Content+=String.format("%1$02d,",i+1);
				count2++;
			}
		}
		
		for(int i=0;i<11;i++){
			if(ball3[i]){
				Content+=String.format("%1$02d,",i+1);
				count3++;
			}
		}
		// If no flag is set in any row, this cuts the label's trailing space instead of a comma.
		Content=Content.substring(0, Content.length()-1);
		
		// PlayType 0 or values above 12 match no case, so Count keeps its prior value.
		switch (PlayType) {
		case 1:
			Count=count1;
			break;
		case 2:
			Count=Util.Combination(count1,2);
			break;
		case 3:
			Count=Util.Combination(count1,3);
			break;
		case 4:
			Count=Util.Combination(count1,4);
			break;
		case 5:
			Count=Util.Combination(count1,5);
			break;
		case 6:
			Count=Util.Combination(count1,6);
			break;
		case 7:
			Count=Util.Combination(count1,7);
			break;
		case 8:
			Count=Util.Combination(count1,8);
			break;
		// The direct-order plays 9 and 10 count one bet whatever rows are chosen.
		case 9:Count=1;break;
		case 10:Count=1;break;
		case 11:Count=Util.Combination(count1,2);break;
		case 12:Count=Util.Combination(count1,3);break;
		}
		Money=Count*Scale*2;
	}
	
	@Override
	public String GetContent(){
		// The counters are incremented without a reset, so they run above the real selection until
		// the next Update() zeroes them.
		String tempText="";
		for(int i=0;i<11;i++){
			if(ball1[i]){
				tempText+=String.format("%1$02d,",i+1);
				count1++;
			}
		}

		for(int i=0;i<11;i++){
			if(ball2[i]){
				tempText+=String.format("%1$02d,",i+1);
				count2++;
			}
		}
		
		for(int i=0;i<11;i++){
			if(ball3[i]){
				tempText+=String.format("%1$02d,",i+1);
				count3++;
			}
		}
		tempText=tempText.substring(0, tempText.length()-1);
		
		return tempText;
	}
}
