/*
 * Reply fields: two double amounts and an int Type, plus ResultData status.
 */
package com.telderia.Interface;

public class BalanceData extends ResultData{
     public double Point;
     public double Free;
     public int Type;
}
