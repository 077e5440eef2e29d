/*
 * Plain holder of three strings: Issue, Type and Content.
 */
package com.telderia.Interface;

public class QueryWinDataItem {
	 public String Issue;
     public String Type;
     public String Content;
}
