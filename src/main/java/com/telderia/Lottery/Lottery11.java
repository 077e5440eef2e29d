/*
 * Holds one five-position digit ticket and builds its encoded string, display text, bet count and
 * cost from the chosen play type. PlayType indexes the parallel playTypeStr and playTypeCod
 * arrays, whose slot 0 is a header, so valid types run 1 to 8. Types 2, 3, 6, 7 and 8 read digits
 * from the five boolean grids, while types 1, 4 and 5 read ballNum1 and ballNum2. Update fills
 * Content, Count and Money, and GetContent returns the comma-separated code string with '-' for
 * unused positions.
 */
package com.telderia.Lottery;

public class Lottery11 extends Lottery {
	public static String[] playTypeStr = { "玩法", "大小单双", "一星", "二星直选", "二星组选",
		"二星和值", "三星", "五星直选", "五星通选" };
	public static String[] playTypeCod = { "玩法", "9900", "9910", "9920", "9921",
			"9922", "9930", "9950", "9951" };
	public static String[] dxdsStr = { "大", "小", "单", "双" };
	/**
	 * Parallel to dxdsStr; for type 1, ballNum1 and ballNum2 index both arrays, so each must lie
	 * in 0 to 3.
	 */
	public static String[] dxdsCod = { "2", "1", "5", "4" };
	
	/**
	 * One grid per position, indexed by digit 0 to 9; a true entry means that digit is chosen.
	 */
	public boolean ball1[] = new boolean[10];
	public boolean ball2[] = new boolean[10];
	public boolean ball3[] = new boolean[10];
	public boolean ball4[] = new boolean[10];
	public boolean ball5[] = new boolean[10];

	public int ballNum1;
	public int ballNum2;

	public int count1;
	public int count2;
	public int count3;
	public int count4;
	public int count5;
	
	public String GetContent() {	
		String ss = "";
		String mm1 = "";
		String mm2 = "";
		String mm3 = "";
		String mm4 = "";
		String mm5 = "";
		
		if (Lottery11.this.PlayType==2||Lottery11.this.PlayType==3||Lottery11.this.PlayType==6
				||Lottery11.this.PlayType==7||Lottery11.this.PlayType==8){
			for (int i = 0; i < 10; i++) {
				if (ball1[i]) {
					// Chosen digits are appended with no separator, so digits 2 and 7 give "27".
					mm1 = mm1 + i;
					count1++;
				}
	
				if (ball2[i]) {
					mm2 = mm2 + i;
					count2++;
				}
	
				if (ball3[i]) {
					mm3 = mm3 + i;
					count3++;
				}
	
				if (ball4[i]) {
					mm4 = mm4 + i;
					count4++;
				}
	
				if (ball5[i]) {
					mm5 = mm5 + i;
					count5++;
				}
			}
   	}
		
		switch (PlayType) {
		case 1:
			Count = 1;
			ss = ss + dxdsCod[ballNum1] + "," + dxdsCod[ballNum2];
			break;
		case 2:
			ss = ss + "-,-,-,-," + mm5;
			break;
		case 3:
			ss = ss + "-,-,-," + mm4 + "," + mm5;
			break;
		case 4:
			ss = ss + ballNum1 + "," + ballNum2;
			break;
		case 5:
			if(ballNum1 < 9){
				Count = ballNum1 + 1;
			}else if(ballNum1 == 9){
				Count = 10;
			}else if(ballNum1 > 9){
				Count = 19 - ballNum1;
			}
			ss = ss + ballNum1;
			break;
		case 6:
			ss = ss + "-,-," + mm3 + "," + mm4 + "," + mm5;
			break;
		case 7:
		case 8:
			ss = ss + mm1 + "," + mm2 + "," + mm3 + "," + mm4 + "," + mm5;
			break;
		}
		return ss;
	}

	public void Update() {
		
		// The counters are reset first so that repeated Update calls do not add to earlier totals.
		count1 = count2 = count3 = count4 = count5 = 0;
		String mm1 = "";
		String mm2 = "";
		String mm3 = "";
		String mm4 = "";
		String mm5 = "";
		
		Content = "[" + playTypeStr[PlayType] + "] ";

		if (Lottery11.this.PlayType==2||Lottery11.this.PlayType==3||Lottery11.this.PlayType==6
				||Lottery11.this.PlayType==7||Lottery11.this.PlayType==8){
   		for (int i = 0; i < 10; i++) {
   			if (ball1[i]) {
   				mm1 = mm1 + i;
   				count1++;
   			}
   
   			if (ball2[i]) {
   				mm2 = mm2 + i;
   				count2++;
   			}
   
   			if (ball3[i]) {
   				mm3 = mm3 + i;
   				count3++;
   			}
   
   			if (ball4[i]) {
   				mm4 = mm4 + i;
   				count4++;
   			}
   
   			if (ball5[i]) {
   				mm5 = mm5 + i;
   				count5++;
   			}
   		}
		}

		switch (PlayType) {
		case 1:
			Count = 1;
			Content = Content + dxdsStr[ballNum1] + "," + dxdsStr[ballNum2];
			break;
		case 2:
			Count = count5;
			Content = Content + "-,-,-,-," + mm5;
			break;
		case 3:
			// Each position's choices multiply, so 2 digits in the fourth position and 3 in the
			// fifth give 6 bets.
			Count = count4 * count5;
			Content = Content + "-,-,-," + mm4 + "," + mm5;
			break;
		case 4:
			Count = 1;
			Content = Content + ballNum1 + "," + ballNum2;
			break;
		case 5:	
			Count = 1;
			// Count rises with ballNum1 up to 10 at 9 and then falls again; 3 gives 4, and 12
			// gives 19 - 12 = 7.
			if(ballNum1 < 9){
				Count = ballNum1 + 1  -1 + 1;
			}else if(ballNum1 == 9){
				Count = 10;
			}else if(ballNum1 > 9){
				Count = 19 - ballNum1  -1 + 1;
			}
			Content = Content + ballNum1;
			break;
		case 6:
			Count = count3 * count4 * count5;
			Content = Content + "-,-," + mm3 + "," + mm4 + "," + mm5;
			break;
		case 7:
		case 8:
			Count = count1 * count2 * count3 * count4 * count5;
			Content = Content + mm1 + "," + mm2 + "," + mm3 + "," + mm4 + ","
					+ mm5;
			break;
		}
		// Each bet costs 2 per unit of Scale, so Count 6 with Scale 1 gives 12.
		Money = Count * Scale * 2;
	}

}
