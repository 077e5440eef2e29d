/*
 * Reply fields: two double amounts, Point and Free, plus ResultData status.
 */
package com.telderia.Interface;

public class BetData extends ResultData{
	 public double Point;
     public double Free;
}
