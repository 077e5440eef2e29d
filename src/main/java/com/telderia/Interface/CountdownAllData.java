/*
 * Reply holding seven string arrays, with EndSecond kept as text, plus ResultData status fields.
 */
package com.telderia.Interface;

public class CountdownAllData extends ResultData {
	 public String[] LotteryID;
     public String[] IssueName;
     public String[] NextIssue;
     public String[] LastIssue;
     public String[] EndTime;
     public String[] EndSecond;
     public String[] LastEncashContent;
}
