package com.telderia.Interface;

public class FootballInfoDataItem {
	public String Issue;
	public String dendline;
	public FootballInfoMatch[] Matches;
}
