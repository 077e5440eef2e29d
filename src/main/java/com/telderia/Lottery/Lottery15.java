/*
 * Builds the encoded and display strings for an 8-row pick, where each row may mark any of four
 * outcomes written as '0' to '3', and '#' stands for an unmarked row; Update also derives the bet
 * count and cost.
 */
package com.telderia.Lottery;

public class Lottery15 extends Lottery {
	public static String[] playTypeStr = { "玩法", "直选" };

	public boolean balls[][] = new boolean[8][4];
	public int count;

	public String GetContent() {
		int n;
		String ss = "";
		count = 0;
		
		for (int i = 0; i < 8; i++) {
			if (i != 0)
				ss = ss + ',';
			
			n = 0;
			if (balls[i][0]) {
				ss = ss + '0';
				n = 1;
			}
			if (balls[i][1]) {
				ss = ss + '1';
				n = 1;
			}
			if (balls[i][2]) {
				ss = ss + '2';
				n = 1;
			}
			if (balls[i][3]) {
				ss = ss + '3';
				n = 1;
			}
			if (n == 0) {
				ss = ss + '#';
			}
			
			count = count + n;
		}		
		return ss;
	}

	public void Update() {
		count = 0;
		Count = 1;
		Content = "[" + playTypeStr[PlayType] + "] ";

		for (int i = 0; i < 8; i++) {			
			if (i != 0) {
				Content += ',';
			}
			
			int n = 0;
			if (balls[i][0]) {
				Content += '0';
				n += 1;
			}
			if (balls[i][1]) {
				Content += '1';
				n += 1;
			}
			if (balls[i][2]) {
				Content +='2';
				n += 1;
			}
			if (balls[i][3]) {
				Content +='3';
				n += 1;
			}
				
			if (n > 0) {
				count++;
				// Count multiplies the marks per marked row, so one row with 4 marks and one with
				// 2 give 8; unmarked rows add '#' and leave Count unchanged.
				Count *= n;
			}else {
				Content += '#';
			}
		}

		Money = Count * Scale * 2;
	}
}
