/*
 * Single news entry filled by newsServer.DoNewsItem and shown by ViewNews.
 */
package com.telderia.Interface;

public class NewsItemData extends ResultData {
     public String NewsTitle;
     public String NewsContent;
     public String NewsDate;
}
