/*
 * Single-entry reply of six string fields and an int EndSecond, plus ResultData status.
 */
package com.telderia.Interface;

public class CountdownData extends ResultData {
	 public String LotteryID;
     public String IssueName;
     public String NextIssue;
     public String LastIssue;
     public String EndTime;
     public int EndSecond;
     public String LastEncashContent;
}
