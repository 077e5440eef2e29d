/*
 * Reply carrying an array of QueryWinDataItem rows plus ResultData status fields.
 */
package com.telderia.Interface;

public class QueryWinData extends ResultData {
     public QueryWinDataItem[] LastLottery;
}
