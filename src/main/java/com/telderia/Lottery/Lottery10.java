/*
 * Eleven-number ticket with three flag rows, handled like the sibling 11-number class. Update()
 * writes ball1, ball2 and ball3 numbers as one comma list after the PlayType label, logs it, and
 * derives Count from count1. The count is count1 for PlayType 1, Combination by pick size for 2 to
 * 8, one bet for 9 and 10, and Combination by 2 and 3 for 11 and 12.
 */
package com.telderia.Lottery;

import android.util.Log;

import com.telderia.Util;

/**
 * 彩票-11选号玩法
 */
public class Lottery10 extends Lottery {
	public int count1, count2, count3;
	public boolean[] ball1 = new boolean[11];
	public boolean[] ball2 = new boolean[11];
	public boolean[] ball3 = new boolean[11];
	public static String[] playTypeStr = { "玩法", "前一", "任选二", "任选三", "任选四",
			"任选五", "任选六", "任选七", "任选八", "前二直选", "前三直选", "前二组选", "前三组选" };

	@Override
	public void Update() {
		count3 = 0;
		count2 = 0;
		// All counters restart at zero here, because GetContent() increments them without
		// resetting.
		count1 = 0;
		Content = "[" + playTypeStr[PlayType] + "] ";
		for (int i = 0; i < 11; i++) {
			if (ball1[i]) {
				Content += String.format("%1$02d,", i + 1);
				count1++;
			}
		}

		for (int i = 0; i < 11; i++) {
			if (ball2[i]) {
				Content += String.format("%1$02d,", i + 1);
				count2++;
			}
		}

		for (int i = 0; i < 11; i++) {
			if (ball3[i]) {
				Content += String.format("%1$02d,", i + 1);
				count3++;
			}
		}
		// This removes the last comma. With no flags set, it removes the label's trailing space.
		Content = Content.substring(0, Content.length() - 1);
		Log.i("22222222222", Content);
		switch (PlayType) {
		case 1:
			Count = count1;
			break;
		case 2:
			Count = Util.Combination(count1, 2);
			break;
		case 3:
			Count = Util.Combination(count1, 3);
			break;
		case 4:
			Count = Util.Combination(count1, 4);
			break;
		case 5:
			Count = Util.Combination(count1, 5);
			break;
		case 6:
			Count = Util.Combination(count1, 6);
			break;
		case 7:
			Count = Util.Combination(count1, 7);
			break;
		case 8:
			Count = Util.Combination(count1, 8);
			break;
		// Plays 9 and 10 are priced as a single bet regardless of how many rows are filled.
		case 9:
			Count = 1;
			break;
		case 10:
			Count = 1;
			break;
		case 11:
			Count = Util.Combination(count1, 2);
			break;
		case 12:
			Count = Util.Combination(count1, 3);
			// A PlayType outside 1 to 12 skips every case and leaves Count unchanged before Money
			// is recomputed.
			break;
		}
		Money = Count * Scale * 2;
	}

	@Override
	public String GetContent() {
		// The rows are rendered exactly as in Update() but without the label. Each call raises
		// count1 to count3 again.
		String tempString = "";
		for (int i = 0; i < 11; i++) {
			if (ball1[i]) {
				tempString += String.format("%1$02d,", i + 1);
				count1++;
			}
		}

		for (int i = 0; i < 11; i++) {
			if (ball2[i]) {
				tempString += String.format("%1$02d,", i + 1);
				count2++;
			}
		}

		for (int i = 0; i < 11; i++) {
			if (ball3[i]) {
				tempString += String.format("%1$02d,", i + 1);
				count3++;
			}
		}
		tempString = tempString.substring(0, tempString.length() - 1);
		Log.i("1111111111", tempString);
		return tempString;

	}
}
