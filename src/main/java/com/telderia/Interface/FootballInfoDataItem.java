/*
 * Plain holder of an Issue, a deadline and its FootballInfoMatch array.
 */
package com.telderia.Interface;

public class FootballInfoDataItem {
	public String Issue;
	public String deadline;
	public FootballInfoMatch[] Matches;
}
