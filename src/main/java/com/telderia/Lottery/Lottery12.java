/*
 * Builds the encoded and display strings for a 14-row pick, where each row may mark any of three
 * outcomes written as '3', '1' and '0', and '#' stands for an unmarked row; Update also derives
 * the bet count and cost.
 */
package com.telderia.Lottery;

public class Lottery12 extends Lottery {
	public static String[] playTypeStr = { "玩法", "直选" };

	public boolean balls[][] = new boolean[14][3];
	public int count;

	public String GetContent() {
		int n;
		String ss = "";
		count = 0;
		
		for (int i = 0; i < 14; i++) {
			if (i != 0)
				ss = ss + ',';
			
			n = 0;
			if (balls[i][0]) {
				ss = ss + '3';
				n = 1;
			}
			if (balls[i][1]) {
				ss = ss + '1';
				n = 1;
			}
			if (balls[i][2]) {
				ss = ss + '0';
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

		for (int i = 0; i < 14; i++) {			
			if (i != 0) {
				Content += ',';
			}
			
			int n = 0;
			if (balls[i][0]) {
				Content += '3';
				n += 1;
			}
			if (balls[i][1]) {
				Content += '1';
				n += 1;
			}
			if (balls[i][2]) {
				Content +='0';
				n += 1;
			}
			if (n == 0) {
				Content += '#';
			}

			if (n > 0) {
				count++;
				// Count is the product of the marks in each marked row, so two rows with 2 marks
				// and one row with 3 give 12; unmarked rows leave Count unchanged.
				Count *= n;
			}
		}

		Money = Count * Scale * 2;
	}
}
