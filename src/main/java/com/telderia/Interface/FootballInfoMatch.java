/*
 * Plain holder of one match: a Number, three strings and an Odds array.
 */
package com.telderia.Interface;

public class FootballInfoMatch {
     public int Number;
     public String Match;
     public String Team;
     public String Time;
     public String[] Odds;
}
