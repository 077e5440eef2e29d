/*
 * Maps a numeric lottery type id to its parts through parallel static tables: model class, screen
 * class, name string, image and lottery code. Every table is indexed by id, with slot 0 left
 * unused. Each getter checks the id against its own table's length and returns null or 0 outside
 * it. As a result, ids 12 to 15 get a name, image and code but no model or screen. A separate pair
 * of tables turns a football league name into an image.
 */
package com.telderia.Lottery;

import com.telderia.C01_Lottery;
import com.telderia.C02_Lottery;
import com.telderia.C03_Lottery;
import com.telderia.C04_Lottery;
import com.telderia.C05_Lottery;
import com.telderia.C06_Lottery;
import com.telderia.C07_Lottery;
import com.telderia.C08_Lottery;
import com.telderia.C09_Lottery;
import com.telderia.C10_Lottery;
import com.telderia.C11_Lottery;
import com.telderia.R;

public class LotteryFactory {

	
	// 彩票类
	private static Class<?> ListClass[] =  new Class<?> []
	                          {null, Lottery01.class,Lottery02.class,Lottery03.class,Lottery04.class,
	       					   Lottery05.class,Lottery06.class,Lottery07.class,Lottery08.class,Lottery09.class,
	       					   Lottery10.class,Lottery11.class};
	
	// 彩票Activity
	private static Class<?> ListActivity[] =  new Class<?> []
	                          {null, C01_Lottery.class,C02_Lottery.class,C03_Lottery.class,C04_Lottery.class,
	       					   C05_Lottery.class,C06_Lottery.class,C07_Lottery.class,C08_Lottery.class,C09_Lottery.class,
	       					   C10_Lottery.class,C11_Lottery.class};								   					   
	
	// 彩票名称
	private static int ListName []=
	{ 0, R.string.c01, R.string.c02, R.string.c03, R.string.c04, R.string.c05,
	     R.string.c06, R.string.c07, R.string.c08, R.string.c09, R.string.c10, R.string.c11,
	     R.string.c12, R.string.c13,R.string.c14,R.string.c15};

	// 彩票图片										
	private static int ListImage []=
	{ 0, R.drawable.c01, R.drawable.c02, R.drawable.c03,
	     R.drawable.c04, R.drawable.c05, R.drawable.c06, R.drawable.c07,
	     R.drawable.c08, R.drawable.c09, R.drawable.c10, R.drawable.c11,
	     R.drawable.c12,R.drawable.c13,R.drawable.c14,R.drawable.c15};

	// 彩票编号
	private static String ListLotteryID []=
	{ null,"01","05","23528","02","10022","23529","33","35","23009",
		 "D11","10401","100","100","101","102",};

	
	
	// 足球比赛列表
	private static String FootballName [] = new String []{"世界杯","J联赛","爱超","奥甲","比甲","丹超","德甲","德乙","俄超","法甲",
		   												  "法乙","芬超","芬甲","荷甲","荷乙","捷克甲","美职","挪超","挪甲","葡超",
		   												  "瑞典甲","瑞士超","苏超","西甲","西乙","意甲","意乙","英超","英冠","英甲","中超"};
	
	// 足球图片列表
	private static int FootballDraw [] = new int []{
		R.drawable.g00,R.drawable.g01,R.drawable.g02,R.drawable.g03,R.drawable.g04,
		R.drawable.g05,R.drawable.g06,R.drawable.g07,R.drawable.g08,R.drawable.g09,
		R.drawable.g10,R.drawable.g11,R.drawable.g12,R.drawable.g13,R.drawable.g14,
		R.drawable.g15,R.drawable.g16,R.drawable.g17,R.drawable.g18,R.drawable.g19,
		R.drawable.g20,R.drawable.g21,R.drawable.g22,R.drawable.g23,R.drawable.g24,
		R.drawable.g25,R.drawable.g26,R.drawable.g27,R.drawable.g28,R.drawable.g29,R.drawable.g30
		};
	
	
	// 取彩票个数
	public static int GetLotteryCount()
	{
		// Subtracts the empty slot 0: 16 entries give a count of 15.
		return ListLotteryID.length - 1;
	}
	
	// 取彩票对象
	public static Lottery GetClass(int id)
	{
		Lottery res = null;
		
		// Ids 12 to 15 pass GetLotteryCount but fail this check, since ListClass has only 12
		// slots, and yield null.
		if( id > 0 && id < ListClass.length )
		{
			try {
				// Needs an accessible no-argument constructor; any reflection failure is printed
				// and leaves res null.
				res = (Lottery)ListClass[id].newInstance();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// Stamps the id onto the new object so it records which type it was built as.
		if( res != null )
			res.TypeId = id;
		
		return res;
	}
	
	// 取彩票Activity
	public static Class<?> GetActivity(int id)
	{
		Class<?> res = null;
		
		if( id > 0 && id < ListActivity.length )
		{
			res = ListActivity[id];
		}
		
		return res;
	}
	
	// 取彩票名称
	public static int GetName(int id)
	{
		int res = 0;
		
		if( id > 0 && id < ListName.length )
		{
			res = ListName[id];
		}
		
		return res;
	}
	
	// 取彩票图片
	public static int GetImage(int id)
	{
		int res = 0;
		
		if( id > 0 && id < ListImage.length )
		{
			res = ListImage[id];
		}
		
		return res;
	}	
	
	// 取彩票编号
	public static String  GetLotteryID(int id)
	{
		String  res = null;
		
		if( id > 0 && id < ListLotteryID.length )
		{
			res = ListLotteryID[id];
		}
		
		return res;
	}	
	
	// 根据足球名称取足球图片，未找到时取默认图片
	public static int GetFootballDraw(String name)
	{
		int i,len;
		
		len = FootballName.length;
		
		for( i = 0; i < len; i++ )
		{
			// name must be non-null, since equals is called on it; the search is linear and
			// matches exactly.
			if( name.equals(FootballName[i]) )
				return FootballDraw[i];
		}
		
		// An unknown league falls back to the first image, the same one used for 世界杯.
		return FootballDraw[0];
	}	
	
}
