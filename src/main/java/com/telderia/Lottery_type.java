/*
 * Builds an expandable list of eleven lottery kinds, each with two children, and sends child taps
 * to other activities. onCreate fills groupData (one GroupInfo per group, pairing a drawable from
 * groupBitmaps with a title from groupTitles at the same index) and childData (the same two labels
 * for every group) before attaching the adapter. The inner MyExpandableListAdapter reads both
 * lists by group and child position. A tap on child 0 starts the matching C01_Lottery to
 * C11_Lottery screen, and a tap on child 1 starts jixuan with the group number as extras; both
 * paths first clear Lottery.Current.
 */
package com.telderia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.telderia.Lottery.Lottery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Lottery_type extends Activity {
	ExpandableListView myExpandableListView;
	MyExpandableListAdapter myExpandableListAdapter;
	/**
	 * GROUP_TEXT is the key under which each group map holds its single GroupInfo; CHILD_TEXT1 is
	 * the key under which each child map holds its label.
	 */
	private static final String GROUP_TEXT = "group_text";
	private static final String CHILD_TEXT1 = "child_text1";

    /**
     * Entry i is the header drawable for group i, so the order must follow groupTitles.
     */
    private int[] groupBitmaps = new int[]{R.drawable.ssqicon,R.drawable.c02,R.drawable.c03,R.drawable.c04,R.drawable.c05,R.drawable.c06,R.drawable.c07,R.drawable.c08,R.drawable.c09,R.drawable.c10,R.drawable.c11};

	/**
	 * One single-entry map per group, indexed by group position.
	 */
	List<Map<String,GroupInfo>> groupData = new ArrayList<Map<String,GroupInfo>>();
	/**
	 * Outer index is the group position and inner index is the child position, so
	 * childData.get(g).get(c) backs child c of group g.
	 */
	List<List<Map<String,String>>> childData = new ArrayList<List<Map<String,String>>>();
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lottery_type);
		String[] child;
        // The bound 11 must equal the length of groupBitmaps and groupTitles. A larger bound throws
        // ArrayIndexOutOfBoundsException, and a smaller one drops lottery kinds.
        for (int i= 0; i <11; i++) {
		Map<String,GroupInfo> groupMap = new HashMap<String,GroupInfo>();			
		GroupInfo info = new GroupInfo();

		
		info.headerImage =groupBitmaps[i];
		// The array is rebuilt on every pass, but only element i is used.
		String[] groupTitles={"双色球","福彩3D","七乐彩","时时乐","七星彩","大乐透","排列三","排列五","十一选五","十一运夺金","时时彩"};
		info.title =groupTitles[i];		
		groupMap.put(GROUP_TEXT, info);
		groupData.add(groupMap);
		
		
		List<Map<String,String>> childList = new ArrayList<Map<String,String>>();
		for(int j = 0;j<2;j++){
			Map<String,String> childMap = new HashMap<String,String>();
		    // Every group gets the same two labels; index 0 leads to a C-numbered screen and index
		    // 1 leads to jixuan in the click listener.
		    child = new String[]{"手选","机选"};
		    childMap.put(CHILD_TEXT1, child[j]);
		   childList.add(childMap);	
		  
		}		
		childData.add(childList);
        }
		
		// The lists are filled before setAdapter, so the first layout already sees 11 groups with
		// 2 children each.
		myExpandableListAdapter=new MyExpandableListAdapter(Lottery_type.this);
		myExpandableListView = (ExpandableListView)findViewById(R.id.exlist);
		myExpandableListView.setAdapter(myExpandableListAdapter);
		// Hides the built-in expand arrow; getGroupView draws its own expand icon instead.
		myExpandableListView.setGroupIndicator(null);
		myExpandableListView.setDivider(null);
		myExpandableListView.setOnChildClickListener(
			new ExpandableListView.OnChildClickListener(){
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				// Cleared on every child tap, whatever the position, before any screen is started.
				Lottery.Current = null;
				// The tests are independent ifs, not else-ifs, but since groups run 0 to 10 and
				// children run 0 to 1, exactly one branch matches each tap.
				if(childPosition==0&&groupPosition==0) {
					Intent intent=new Intent();
					intent.setClass(Lottery_type.this, C01_Lottery.class);	
					startActivity(intent);
				}				
				
				if(childPosition==1&&groupPosition==0) {
					Intent intent=new Intent();
					
					// Both extras equal groupPosition + 1; for example, group 3 child 1 sends
					// LotteryType 4 and cid 4.
					intent.putExtra("LotteryType",1);
					intent.putExtra("cid", 1);
					intent.setClass(Lottery_type.this, jixuan.class);	
					startActivity(intent);
				}
				if(childPosition==0&&groupPosition==1) {
					Intent intent=new Intent();
					// This is the only branch that sets Lottery.FreeSize, and it does so before
					// C02_Lottery starts.
					Lottery.FreeSize = 20;
					intent.setClass(Lottery_type.this,C02_Lottery.class);	
					startActivity(intent);
				}
				if(childPosition==1&&groupPosition==1) {
					Intent intent=new Intent();
					intent.putExtra("LotteryType",2);
					intent.putExtra("cid", 2);
					intent.setClass(Lottery_type.this, jixuan.class);	
					startActivity(intent);
				}
				if(childPosition==0&&groupPosition==2) {
					Intent intent=new Intent();
					intent.setClass(Lottery_type.this,C03_Lottery.class);	
					startActivity(intent);
				}
				if(childPosition==1&&groupPosition==2) {
					Intent intent=new Intent();
					intent.putExtra("LotteryType",3);
					intent.putExtra("cid", 3);
					intent.setClass(Lottery_type.this, jixuan.class);	
					startActivity(intent);
				}
				if(childPosition==0&&groupPosition==3) {
					Intent intent=new Intent();
					intent.setClass(Lottery_type.this,C04_Lottery.class);	
					startActivity(intent);
				}
				if(childPosition==1&&groupPosition==3) {
					Intent intent=new Intent();
					intent.putExtra("LotteryType",4);
					intent.putExtra("cid", 4);
					intent.setClass(Lottery_type.this, jixuan.class);	
					startActivity(intent);
				}
				if(childPosition==0&&groupPosition==4) {
					Intent intent=new Intent();
					intent.setClass(Lottery_type.this,C05_Lottery.class);	
					startActivity(intent);
				}
				if(childPosition==1&&groupPosition==4) {
					Intent intent=new Intent();
					intent.putExtra("LotteryType",5);
					intent.putExtra("cid", 5);
					intent.setClass(Lottery_type.this, jixuan.class);	
					startActivity(intent);
				}
				if(childPosition==0&&groupPosition==5) {
					Intent intent=new Intent();
					intent.setClass(Lottery_type.this,C06_Lottery.class);	
					startActivity(intent);
				}
				if(childPosition==1&&groupPosition==5) {
					Intent intent=new Intent();
					intent.putExtra("LotteryType",6);
					intent.putExtra("cid", 6);
					intent.setClass(Lottery_type.this, jixuan.class);	
					startActivity(intent);
				}
				if(childPosition==0&&groupPosition==6) {
					Intent intent=new Intent();
					intent.setClass(Lottery_type.this,C07_Lottery.class);	
					startActivity(intent);
				}
				if(childPosition==1&&groupPosition==6) {
					Intent intent=new Intent();
					intent.putExtra("LotteryType",7);
					intent.putExtra("cid", 7);
					intent.setClass(Lottery_type.this, jixuan.class);	
					startActivity(intent);
				}
				if(childPosition==0&&groupPosition==7) {
					Intent intent=new Intent();
					intent.setClass(Lottery_type.this,C08_Lottery.class);	
					startActivity(intent);
				}
				if(childPosition==1&&groupPosition==7) {
					Intent intent=new Intent();
					intent.putExtra("LotteryType",8);
					intent.putExtra("cid", 8);
					intent.setClass(Lottery_type.this, jixuan.class);	
					startActivity(intent);
				}
				if(childPosition==0&&groupPosition==8) {
					Intent intent=new Intent();
					intent.setClass(Lottery_type.this,C09_Lottery.class);	
					startActivity(intent);
				}
				if(childPosition==1&&groupPosition==8) {
					Intent intent=new Intent();
					intent.putExtra("LotteryType",9);
					intent.putExtra("cid", 9);
					intent.setClass(Lottery_type.this, jixuan.class);	
					startActivity(intent);
				}
				if(childPosition==0&&groupPosition==9) {
					Intent intent=new Intent();
					intent.setClass(Lottery_type.this,C10_Lottery.class);	
					startActivity(intent);
				}
				if(childPosition==1&&groupPosition==9) {
					Intent intent=new Intent();
					intent.putExtra("LotteryType",10);
					intent.putExtra("cid", 10);
					intent.setClass(Lottery_type.this, jixuan.class);	
					startActivity(intent);
				}
				if(childPosition==0&&groupPosition==10) {
					Intent intent=new Intent();
					intent.setClass(Lottery_type.this,C11_Lottery.class);	
					startActivity(intent);
				}
				if(childPosition==1&&groupPosition==10) {
					Intent intent=new Intent();
					intent.putExtra("LotteryType",11);
					intent.putExtra("cid", 11);
					intent.setClass(Lottery_type.this, jixuan.class);	
					startActivity(intent);
				}
				
				// Returns false after starting the activity, so the tap is reported as not
				// handled.
				return false;
			}
		});
		
		myExpandableListView.setOnGroupClickListener(
			new ExpandableListView.OnGroupClickListener(){
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// Returning false lets ExpandableListView run its default expand or collapse on a
				// group tap.
				return false;
			}
		});
	}
	/**
	 * Reads the outer activity's groupData and childData directly, so any change to those lists
	 * shows up in the counts and views.
	 */
	class MyExpandableListAdapter extends BaseExpandableListAdapter{
		Lottery_type instanceActivity;
		public MyExpandableListAdapter(Lottery_type instanceActivity){
			this.instanceActivity = instanceActivity;
		}
		@Override
		public Object getChild(int groupPosition, int childPosition) {
			// Returns the label string stored under CHILD_TEXT1 for that group and child.
			return childData.get(groupPosition).get(childPosition).get(CHILD_TEXT1).toString();
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// Uses the child position as its id, which hasStableIds relies on while the lists keep
			// their order.
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,boolean isLastChild, View convertView, ViewGroup parent) {

			// Inflates only when there is no recycled view; the label is rewritten on every call
			// so a reused row never keeps an old text.
			if (convertView == null) {
				// getSystemService here is the enclosing Activity's method.
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.child_view, null);
			}
			TextView childTextView1 = (TextView)convertView.findViewById(R.id.child_text1);
			childTextView1.setText(getChild(groupPosition, childPosition).toString());

			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return childData.get(groupPosition).size();
		}

		@Override
		public GroupInfo getGroup(int groupPosition) {
			return groupData.get(groupPosition).get(GROUP_TEXT);
		}

		@Override
		public int getGroupCount() {
			return groupData.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,View convertView, ViewGroup parent) {

			if (convertView == null) {
				LayoutInflater inflater =(LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.group_view, null);
			}
			
			TextView groupTextView = (TextView)convertView.findViewById(R.id.group_text);
			// getGroup is looked up once per field, and each lookup returns the same GroupInfo.
			groupTextView.setText(getGroup(groupPosition).title);
			ImageView groupImage = (ImageView)convertView.findViewById(R.id.group_header);
			// The header image is the drawable id taken from groupBitmaps for this position.
			groupImage.setBackgroundResource(getGroup(groupPosition).headerImage);
			ImageView groupImageView = (ImageView)convertView.findViewById(R.id.group_icon);
			// The icon is set on both branches, so a recycled row never keeps the other state's
			// image.
			if(isExpanded){
				groupImageView.setBackgroundResource(R.drawable.btn_browser2);
			}
			else{
				groupImageView.setBackgroundResource(R.drawable.btn_browser);
			}
			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			// Ids come straight from positions, so they stay tied to the same item as long as the
			// lists are not reordered.
			return true;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// Returning true keeps children clickable so onChildClick receives taps.
			return true;
		}
	}
	/**
	 * Per-group header data: headerImage is a drawable resource id and title is the text shown.
	 */
	class GroupInfo{
		public int headerImage;
		public String title ;
	}
}
