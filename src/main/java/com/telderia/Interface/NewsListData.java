/*
 * News page filled by newsServer.DoNewsList from '^'-separated lists, plus Total.
 */
package com.telderia.Interface;

public class NewsListData extends ResultData {
     public String [] NewsId;
     public String [] NewsDate;
     public String [] NewsContent;
     public int Total;
}
