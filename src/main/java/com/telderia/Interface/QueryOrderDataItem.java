/*
 * Plain holder of one order row: mostly strings, with BetState and PlayType held as ints.
 */
package com.telderia.Interface;

public class QueryOrderDataItem {
	 public String BuyTime;
     public String lotteryId;
     public String Issue;
     public String Money;
     public String Scale;
     public String Content;
     public int BetState;
     public String WinMoney;
     public int PlayType;
}
