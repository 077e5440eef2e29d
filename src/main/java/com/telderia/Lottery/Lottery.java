/*
 * Abstract lottery ticket. Each subclass reads its own selection fields in Update() to fill
 * Content, Count and Money, and returns the bare numbers from GetContent().
 */
package com.telderia.Lottery;

import java.util.ArrayList;

/**
 * 彩票基类
 *
 */
public abstract class Lottery {
	public static Lottery Current;        //当前选择的彩票
	public static ArrayList<Lottery> Result = new ArrayList<Lottery>();
	public static int FreeSize;
	public int TypeId;          //号码类型
	public int PlayType;        //玩法
	public int Count;        //注数
	public int Scale = 1;           //倍数
	public int Money;           //金额
	public String Content;          //内容
	public int OrderType = 1;
	
	abstract public void Update();	
	abstract public String GetContent();
}
