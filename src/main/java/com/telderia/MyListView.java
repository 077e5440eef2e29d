/*
 * Shows a fixed menu of eleven image-and-text rows and decides what a tap does from the integer
 * "flag" extra, which is read once in onCreate. onCreate fills lstImageItem through addList and
 * binds it with a SimpleAdapter keyed on "img" and "txt". It then installs a click listener that
 * captures flag. In rules or prize-claim mode a tap shows an AlertDialog whose message resource
 * depends on the row; otherwise it starts LotteryRecords with the same flag plus a per-row "flagg"
 * number. Row order and the flagg numbers are kept in step by hand, so changing one means changing
 * the other.
 */
package com.telderia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Menu of eleven rows. The "flag" extra decides whether tapping a row shows a text dialog or
 * opens LotteryRecords.
 */
public class MyListView extends Activity{
	/**
	 * A caller sends 3 as the "flag" extra to get the rules title and rule dialogs instead of
	 * LotteryRecords launches.
	 */
	public static final int LOTTERY_RULES=3;
	/**
	 * A caller sends 4 as the "flag" extra to get the prize-claim title and dialogs whose messages
	 * come from the resources ending in _1.
	 */
	public static final int LOTTERY_PRIZE_CLAIM=4;
	
	private ListView listView;
    private String[] data = {"双色球","福彩3D","七乐彩","七星彩","大乐透","排列3","排列5","时时乐","时时彩","十一选五","十一运夺金"};
    /**
     * Holds one HashMap per row with keys "img" and "txt", filled only in onCreate. The adapter
     * reads this same list, so its order is the row order that the click handler's positions refer
     * to.
     */
    ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();

	/**
	 * flag is declared final so the anonymous listener can capture it; it is read only here, so
	 * the mode is fixed for the life of this activity instance.
	 */
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mylistview);
        
        // Defaults to LotteryRecords.LOTTERY_HISTORY when the extra is absent. Only LOTTERY_RULES and
        // LOTTERY_PRIZE_CLAIM set a title and get dialogs. Any other value opens LotteryRecords with
        // "flag" passed through unchanged.
        final int flag=this.getIntent().getIntExtra("flag", LotteryRecords.LOTTERY_HISTORY);
        // Only the two dialog modes change the title; for the history default and any other flag
        // the activity keeps the title it started with.
        if(flag==LOTTERY_RULES){      		
      		setTitle("玩法说明");
      	}else if(flag==LOTTERY_PRIZE_CLAIM){
      		setTitle("领奖说明");
      	}
            
		// This lookup must come after setContentView, because the list view lives in the inflated
		// mylistview layout; called earlier, findViewById would return null.
		listView = (ListView) findViewById(R.id.list_Lottery);
		
		// Rows are appended in call order, so this sequence fixes positions 0 to 10. The resource
		// suffixes run 01, 02, 03, 05, 06, 07, 08, 04, 11, 09, 10, the same sequence as the flagg
		// values the click handler sends: position 3 shows c05 and sends 5, and position 7 shows
		// c04 and sends 4.
		addList(lstImageItem,R.drawable.c011,R.string.c01);
		addList(lstImageItem,R.drawable.c022,R.string.c02);
		addList(lstImageItem,R.drawable.c033,R.string.c03);
		addList(lstImageItem,R.drawable.c055,R.string.c05);	
		addList(lstImageItem,R.drawable.c066,R.string.c06);
		addList(lstImageItem,R.drawable.c077,R.string.c07);
		addList(lstImageItem,R.drawable.c088,R.string.c08);
		addList(lstImageItem,R.drawable.c044,R.string.c04);	
		addList(lstImageItem,R.drawable.c111,R.string.c11);
		addList(lstImageItem,R.drawable.c091,R.string.c09);
		addList(lstImageItem,R.drawable.c101,R.string.c10);
		//显示列表
		listView.setCacheColorHint(0);
		//适配器
		SimpleAdapter saImageItems = new SimpleAdapter(this, 
		 lstImageItem,//数据源 
		 R.layout.list_item,//ListItem的XML实现
		 //动态数组与ImageItem对应的子项		 
		 new String[] {"img","txt"}, 
		 //ImageItem的XML文件里面的一个ImageView和一个TextView ID
		 new int[] {R.id.ItemImage,R.id.ItemText});		
		
	      //添加并且显示
		 listView.setAdapter(saImageItems);
		 
		 //添加点击
		 listView.setOnItemClickListener(new OnItemClickListener() {
				
				// Positions 0 to 10 cover all eleven rows. Each position yields exactly one
				// action: a dialog for LOTTERY_RULES or LOTTERY_PRIZE_CLAIM, otherwise a LotteryRecords
				// launch.
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The eleven position checks are separate ifs rather than an else-if chain.
					// Since position has a single value, only one block runs, so the blocks can
					// appear in any order, as positions 4 and 3 do below.
					if(position == 0){
						if(flag==LOTTERY_RULES){
							// The positive button's null listener still closes the dialog when
							// tapped; nothing else happens and the user stays on this menu. Rules
							// mode uses the plain message resource and prize-claim mode the one
							// ending in _1, and every row keeps that pattern.
							new AlertDialog.Builder(MyListView.this)
				            .setTitle("玩法说明")
				            .setMessage(R.string.impunityy)
				            .setPositiveButton("确定", null)
							.show();
						}
						else if(flag==LOTTERY_PRIZE_CLAIM){
							new AlertDialog.Builder(MyListView.this)
				            .setTitle("领奖说明")
				            .setMessage(R.string.impunityy_1)
				            .setPositiveButton("确定", null)
							.show();
						}else{
							// The "flagg" value sent per position is the row's lottery: 1, 2, 3, 5, 6,
							// 7, 8, 4, 11, 9, 10 for positions 0 to 10.
							Intent intent = new Intent();
	    			  		// Forwarding flag gives LotteryRecords the same mode this menu was
	    			  		// opened with, including the LOTTERY_HISTORY default when the caller
	    			  		// sent none.
	    			  		intent.putExtra("flag",flag);
	    			  		intent.putExtra("flagg", 1);
	    			  		intent.setClass(MyListView.this, LotteryRecords.class);
	    			  		startActivity(intent);
						}						
					}
					if(position == 1){
						if(flag==LOTTERY_RULES){
							new AlertDialog.Builder(MyListView.this)
				            .setTitle("玩法说明")
				            .setMessage(R.string.impunityyy)
				            .setPositiveButton("确定", null)
							.show();
						}
						else if(flag==LOTTERY_PRIZE_CLAIM){
							new AlertDialog.Builder(MyListView.this)
				            .setTitle("领奖说明")
				            .setMessage(R.string.impunityyy_1)
				            .setPositiveButton("确定", null)
							.show();
						}
						else{
							Intent intent = new Intent();
	    			  		intent.putExtra("flag",flag);
	    			  		intent.putExtra("flagg", 2);
	    			  		intent.setClass(MyListView.this, LotteryRecords.class);
	    			  		startActivity(intent);
						}						
					}
					if(position == 2){
						if(flag==LOTTERY_RULES){
							new AlertDialog.Builder(MyListView.this)
				            .setTitle("玩法说明")
				            .setMessage(R.string.impunityyyy)
				            .setPositiveButton("确定", null)
							.show();
						}
						else if(flag==LOTTERY_PRIZE_CLAIM){
							new AlertDialog.Builder(MyListView.this)
				            .setTitle("领奖说明")
				            .setMessage(R.string.impunityyyy_1)
				            .setPositiveButton("确定", null)
							.show();
						}
						else{
							Intent intent = new Intent();
	    			  		intent.putExtra("flag",flag);
	    			  		intent.putExtra("flagg", 3);
	    			  		intent.setClass(MyListView.this, LotteryRecords.class);
	    			  		startActivity(intent);
						}							
					}
					
					// Position 4 is handled ahead of position 3. Its flagg of 6, and the 5 sent
					// for position 3 below, match the c06 and c05 rows added in onCreate.
					if(position == 4){
						if(flag==LOTTERY_RULES){
							new AlertDialog.Builder(MyListView.this)
				            .setTitle("玩法说明")
				            .setMessage(R.string.impunitayy)
				            .setPositiveButton("确定", null)
							.show();
						}
						else if(flag==LOTTERY_PRIZE_CLAIM){
							new AlertDialog.Builder(MyListView.this)
				            .setTitle("领奖说明")
				            .setMessage(R.string.impunitayy_1)
				            .setPositiveButton("确定", null)
							.show();
						}
						else{
							Intent intent = new Intent();
							intent.putExtra("flag",flag);
							intent.putExtra("flagg", 6);
							intent.setClass(MyListView.this, LotteryRecords.class);
							startActivity(intent);
						}	 							
					}
					if(position == 3){
						if(flag==LOTTERY_RULES){
							new AlertDialog.Builder(MyListView.this)
				            .setTitle("玩法说明")
				            .setMessage(R.string.impunitayy7)
				            .setPositiveButton("确定", null)
							.show();
						}
						else if(flag==LOTTERY_PRIZE_CLAIM){
							new AlertDialog.Builder(MyListView.this)
				            .setTitle("领奖说明")
				            .setMessage(R.string.impunitayy7_1)
				            .setPositiveButton("确定", null)
							.show();
						}
						else{
							Intent intent = new Intent();
							intent.putExtra("flag",flag);
							intent.putExtra("flagg", 5);
							intent.setClass(MyListView.this, LotteryRecords.class);
							startActivity(intent);
						}							
					}
					if(position == 5){
						if(flag==LOTTERY_RULES){
							new AlertDialog.Builder(MyListView.this)
				            .setTitle("玩法说明")
				            .setMessage(R.string.impunitayy3)
				            .setPositiveButton("确定", null)
							.show();
						}
						else if(flag==LOTTERY_PRIZE_CLAIM){
							new AlertDialog.Builder(MyListView.this)
				            .setTitle("领奖说明")
				            .setMessage(R.string.impunitayy3_1)
				            .setPositiveButton("确定", null)
							.show();
						}
						else{
							Intent intent = new Intent();
							intent.putExtra("flag",flag);
							intent.putExtra("flagg", 7);
							intent.setClass(MyListView.this, LotteryRecords.class);
							startActivity(intent);
						}						
					}
					if(position == 6){
						if(flag==LOTTERY_RULES){
							new AlertDialog.Builder(MyListView.this)
				            .setTitle("玩法说明")
				            .setMessage(R.string.impunitayy5)
				            .setPositiveButton("确定", null)
							.show();
						}
						else if(flag==LOTTERY_PRIZE_CLAIM){
							new AlertDialog.Builder(MyListView.this)
				            .setTitle("领奖说明")
				            .setMessage(R.string.impunitayy5_1)
				            .setPositiveButton("确定", null)
							.show();
						}
						else{
							Intent intent = new Intent();
							intent.putExtra("flag",flag);
							intent.putExtra("flagg", 8);
							intent.setClass(MyListView.this, LotteryRecords.class);
							startActivity(intent);
						}		 							
					}
					if(position == 7){
						if(flag==LOTTERY_RULES){
							new AlertDialog.Builder(MyListView.this)
				            .setTitle("玩法说明")
				            .setMessage(R.string.impunitayyssl)
				            .setPositiveButton("确定", null)
							.show();
						}
						else if(flag==LOTTERY_PRIZE_CLAIM){
							new AlertDialog.Builder(MyListView.this)
				            .setTitle("领奖说明")
				            .setMessage(R.string.impunitayyssl_1)
				            .setPositiveButton("确定", null)
							.show();
						}
						else{
							Intent intent = new Intent();
							intent.putExtra("flag",flag);
							// Position 7 sends 4 because the c04 row was added eighth, after c08.
							intent.putExtra("flagg", 4);
							intent.setClass(MyListView.this, LotteryRecords.class);
							startActivity(intent);
						}	 							
					}
					if(position == 8){
						if(flag==LOTTERY_RULES){
							new AlertDialog.Builder(MyListView.this)
				            .setTitle("玩法说明")
				            .setMessage(R.string.impunitayyssc)
				            .setPositiveButton("确定", null)
							.show();
						}
						else if(flag==LOTTERY_PRIZE_CLAIM){
							new AlertDialog.Builder(MyListView.this)
				            .setTitle("领奖说明")
				            .setMessage(R.string.impunitayyssc_1)
				            .setPositiveButton("确定", null)
							.show();
						}
						else{
							Intent intent = new Intent();
							intent.putExtra("flag",flag);
							// Position 8 sends 11 to match the c11 row, which was added ninth,
							// ahead of c09 and c10.
							intent.putExtra("flagg", 11);
							intent.setClass(MyListView.this, LotteryRecords.class);
							startActivity(intent);
						}		 							
					}
					if(position == 9){
						if(flag==LOTTERY_RULES){
							new AlertDialog.Builder(MyListView.this)
				            .setTitle("玩法说明")
				            .setMessage(R.string.impunitayysyxw)
				            .setPositiveButton("确定", null)
							.show();
						}
						else if(flag==LOTTERY_PRIZE_CLAIM){
							new AlertDialog.Builder(MyListView.this)
				            .setTitle("领奖说明")
				            .setMessage(R.string.impunitayysyxw_1)
				            .setPositiveButton("确定", null)
							.show();
						}
						else{
							Intent intent = new Intent();
							intent.putExtra("flag",flag);
							intent.putExtra("flagg", 9);
							intent.setClass(MyListView.this, LotteryRecords.class);
							startActivity(intent);
						}	 						
					}
					if(position == 10){
						if(flag==LOTTERY_RULES){
							new AlertDialog.Builder(MyListView.this)
				            .setTitle("玩法说明")
				            .setMessage(R.string.impunitayysyydj)
				            .setPositiveButton("确定", null)
							.show();
						}
						else if(flag==LOTTERY_PRIZE_CLAIM){
							new AlertDialog.Builder(MyListView.this)
				            .setTitle("领奖说明")
				            .setMessage(R.string.impunitayysyydj_1)
				            .setPositiveButton("确定", null)
							.show();
						}
						else{
							Intent intent = new Intent();
							intent.putExtra("flag",flag);
							intent.putExtra("flagg", 10);
							intent.setClass(MyListView.this, LotteryRecords.class);
							startActivity(intent);
						}	 						
					}
				}
			});	
}
	
	/**
	 * Appends one row map to the end of list, so the call order in onCreate becomes the row
	 * position. img holds the drawable resource id, which SimpleAdapter binds to the ImageView.
	 * txt holds text resolved here with getString, so the label is fixed when the row is built
	 * rather than when it is drawn. An unknown string id makes getString throw
	 * Resources.NotFoundException.
	 */
	private void addList(ArrayList<HashMap<String, Object>> list,int img,int txt) {		
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("img",img);
    	map.put("txt", getString(txt));
    	list.add(map);
	}
}
