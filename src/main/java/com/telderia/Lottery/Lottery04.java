/*
 * Three-position digit ticket in which -1 marks an unchosen position, shown as "-". Update() adds
 * the PlayType label and always counts one bet.
 */
package com.telderia.Lottery;

/**
 * 彩票-3位数字玩法，-1 表示该位未选
 *
 */
public class Lottery04 extends Lottery {
	
	public int ball1,ball2,ball3;
	
	public static String[] playTypeStr = { "玩法","单选3","组三","组六","前一","前二","后一","后二" };
		
	@Override
	public void Update(){
		Content="["+playTypeStr[PlayType]+"] ";
		// For example, ball1=-1, ball2=4 and ball3=7 render as "-,4,7" after the label.
		Content+=String.format("%s",(ball1!=-1)?Integer.toString(ball1):"-");
		Content+=',';
		Content+=String.format("%s",(ball2!=-1)?Integer.toString(ball2):"-");
		Content+=',';
		Content+=String.format("%s",(ball3!=-1)?Integer.toString(ball3):"-");
						
		Count=1;
		Money=Count*Scale*2;
	}
	
	@Override
	public String GetContent(){
		String tempText="";
		tempText+=String.format("%s",(ball1!=-1)?Integer.toString(ball1):"-");
		tempText+=',';
		tempText+=String.format("%s",(ball2!=-1)?Integer.toString(ball2):"-");
		tempText+=',';
		tempText+=String.format("%s",(ball3!=-1)?Integer.toString(ball3):"-");
						
				
		return tempText;
	}
}
