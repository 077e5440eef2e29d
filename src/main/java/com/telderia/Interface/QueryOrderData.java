/*
 * One page of order rows, with PageNo and PageCount, plus ResultData status.
 */
package com.telderia.Interface;

public class QueryOrderData extends ResultData {
     public int PageNo;
     public int PageCount;
     public QueryOrderDataItem[] Orders;
}
