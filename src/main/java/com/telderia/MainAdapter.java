/*
 * An abstract BaseAdapter base that keeps a context, a layout id, a list of row maps and two
 * parallel arrays, flag keys and itemID view ids, passed to its constructor. Its row count follows
 * the list's size.
 */
package com.telderia;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;
import java.util.Map;

public abstract class MainAdapter extends BaseAdapter {
	   private int count = 4; 
	   private Context context;
	   private   int layoutID;
	   private   List<Map<String, Object>>  list;
	   private   String[]  flag;
	   private   int[]  itemID;
	   MainAdapter map;
	   public MainAdapter(Context context, int layoutID,  List<Map<String, Object>>  list, String[] flag, int[] itemID) {
	     this.context = context;
	     this.layoutID = layoutID;
	     this.list = list;
	     this.flag = flag;
	     this.itemID = itemID;
	    } 
	    public int getCount() {    
	    return list.size();
	  }     
	  public Object getItem(int position) {
	    // Returns the position itself, boxed, rather than the map at that position.
	    return position;
	   }     
	  public long getItemId(int position) {
	    return 0;
	   }  
	  
	public View getView(int position, View itemView, ViewGroup parent) {
		return null;
	}

}
