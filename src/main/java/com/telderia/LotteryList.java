/*
 * Shows the picks for one lottery type as a list of up to 20 slots, where a null slot is a
 * placeholder that opens the number picker. The activity and its adapter share lotteryList.
 * Refresh compacts and pads that list, recomputes the count and money totals and relabels the
 * submit button, and each change this class makes to the list is followed by a Refresh. Picks are
 * loaded from and removed from the shared Lottery.Result list, and Select hands a slot to the
 * picker through Lottery.Current and Lottery.FreeSize. Submit bets the list through Global.Server,
 * and Save moves it into Global.LotteryBox.
 */
package com.telderia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telderia.Interface.BetData;
import com.telderia.Lottery.Lottery;
import com.telderia.Lottery.LotteryFactory;

import java.util.ArrayList;

public class LotteryList extends Activity
{
	private ProgressDialog waitdialog;
	
	private LotteryAdapter adapter;
	/**
	 * Slots in display order, with null marking an empty slot. The adapter holds this same list
	 * object, so edits made here are what the ListView shows after notifyDataSetChanged.
	 */
	private ArrayList<Lottery> lotteryList = new ArrayList<Lottery>();

	private int lotteryTypeId;
	
	private Button cmdSubmit, cmdSave;
	private ListView listLottery;
	
	/**
	 * Slot last tapped or long-pressed. The context-menu actions act on it, and reListDZ fills it
	 * when exactly one result matches.
	 */
	private int curPosition = 0;
	/**
	 * Number of filled slots counted by the last Refresh; Select derives the picker's free room
	 * from it.
	 */
	private int useSize = 0;
	/**
	 * Sums of Count and Money over the filled slots, taken by the last Refresh. Submit and Save
	 * refuse to continue while countSum is 0.
	 */
	private int countSum = 0;
	private int moneySum = 0;
	
	String[] str = {"余额支付", "支付宝支付"};
	
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lotterylist);

        cmdSubmit = (Button) this.findViewById(R.id.button_Submit);
        cmdSave = (Button) this.findViewById(R.id.button_Save);
		listLottery = (ListView) this.findViewById(R.id.list_Lottery);

		// A missing extra gives 0, which fails the range check below and leaves the screen without
		// an adapter or listeners.
		lotteryTypeId = this.getIntent().getIntExtra("LotteryType", 0);
		
		if (lotteryTypeId > 0 && lotteryTypeId <= 15)
		{
			this.setTitle(LotteryFactory.GetName(lotteryTypeId));

			adapter = new LotteryAdapter(this, lotteryList);
			listLottery.setAdapter(adapter);
			listLottery.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					curPosition = position;
					Select(position);
					// Select has already fired the picker intent, so this list closes as soon as
					// the picker opens.
					finish();
				}
			});
			listLottery.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
			{
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
				{
					curPosition = position;
					// Empty slots consume the long click so no context menu is shown
					return lotteryList.get(curPosition) == null;
				}
			});
			listLottery.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener()
			{
				public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo)
				{
					// The edit entry reopens the picker with the long-pressed pick as
					// Lottery.Current.
					menu.add("修改").setOnMenuItemClickListener(new OnMenuItemClickListener()
					{
						public boolean onMenuItemClick(MenuItem item)
						{
							Select(curPosition);
							return false;
						}
					});
					// Delete takes the pick out of Lottery.Result so a rebuild will not load it
					// again, nulls its slot, and lets Refresh close the gap and recompute the
					// totals.
					menu.add("删除").setOnMenuItemClickListener(new OnMenuItemClickListener()
					{
						public boolean onMenuItemClick(MenuItem item)
						{
							Lottery.Result.remove(lotteryList.get(curPosition));
							lotteryList.set(curPosition, null);
							Refresh(curPosition);
							return false;
						}
					});
				}
			});
			cmdSubmit.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					Submit();
				}
			});
			cmdSave.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					Save();
				}
			});
			
			reListDZ();
		}
    }

    /**
     * Loads the numbers of this lottery left in Lottery.Result into the list. Exactly one result fills the slot at
     * curPosition; any other count replaces the whole list, so an empty result leaves only
     * padding.
     */
    private void reListDZ() {
    	
		// On the first call the list is empty, so this pads it to two null slots, which keeps the
		// set(curPosition, ...) calls below in range.
		Refresh(0);
		
		ArrayList<Lottery> resList = new ArrayList<Lottery>();
		for (Lottery item : Lottery.Result)
		{
			if (item.TypeId == lotteryTypeId) resList.add(item);
		}
		// For example, one matching pick goes into slot 0 beside one padding null, while three
		// picks replace the padding and the Refresh below pads the list to four slots.
		if(resList.size()==1)
		{
			lotteryList.set(curPosition, resList.get(0));
		}
		else {
			lotteryList.set(curPosition, null);
			lotteryList.clear();
			lotteryList.addAll(resList);
		}
		Refresh(curPosition);
	}

	/**
	 * Confirms leaving by the back key, with a warning that the chosen numbers will not be kept.
	 * Confirm refreshes and finishes; cancel only closes the dialog.
	 */
	protected void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(LotteryList.this);
        builder.setMessage("返回后您选的投注号码将不予存在，确定返回码");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Refresh(curPosition);
                LotteryList.this.finish();
            }
        });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();

    }
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is taken over; key repeats from a held key go to default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            event.startTracking();
            dialog();
            return true;
        } else {
        	return super.onKeyDown(keyCode, event);
        }
    }
    
    
	
	/**
	 * Draws the shared slot list, one row per slot, including the null placeholders.
	 */
	private class LotteryAdapter extends BaseAdapter
    {
        private LayoutInflater mInflater;
        private ArrayList<Lottery> mData;

        public LotteryAdapter(Context context, ArrayList<Lottery> data)
        {
            this.mInflater = LayoutInflater.from(context);
    		this.mData = data;
        }

        public int getCount()
        {
            return mData.size();
        }

        public Object getItem(int position)
        {
            return mData.get(position);
        }

        public long getItemId(int position)
        {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent)
        {
        	// Recycled rows keep the previous row's color and visibility, so both branches below
        	// set them again.
        	if (convertView == null)
        	{
				convertView = mInflater.inflate(R.layout.lotterylist_item, null);
        	}
        	TextView title = (TextView) convertView.findViewById(R.id.title);
        	TextView info = (TextView) convertView.findViewById(R.id.info);
            Lottery item = mData.get(position);
            if (item != null)
            {
            	title.setText(mData.get(position).Content);
            	info.setText("注数：" + item.Count + "  倍数：" + item.Scale + "  金额：" + item.Money);
            	title.setTextColor(Color.WHITE);
            	info.setVisibility(View.VISIBLE);
            }
            else
            {
            	// Placeholder row asking the user to tap and pick numbers; its info line is
            	// hidden.
            	title.setText("点击选号");
            	title.setTextColor(Color.GRAY);
            	info.setVisibility(View.GONE);
            }
            return convertView;
        }
    }
	
	// Compacts the filled entries to the front, sums count and money,
	// and pads the list with empty slots up to an even size (at most 20)
	private void Refresh(int position)
	{
		// Totals are rebuilt from scratch on every call, so they always match the list as it is
		// now.
		countSum = 0;
		moneySum = 0;
		useSize = 0;
		int size = lotteryList.size();
		for (int i = 0; i < size; i++)
		{
			Lottery item = lotteryList.get(i);
			if (item != null)
			{
				countSum +=item.Count;
				moneySum += item.Money;
				// Entries only move forward, so filled slots keep their order; for example, [A,
				// null, B] becomes [A, B, null] with useSize 2.
				if (i != useSize)
				{
					lotteryList.set(useSize, item);
					lotteryList.set(i, null);
				}
				useSize++;
			}
		}
		int oldSize = size;
		// Gives the next even number strictly above the filled count, leaving at least one empty
		// slot: 0 gives 2, 3 gives 4 and 4 gives 6. The cap makes 19 or 20 filled slots both yield
		// 20.
		int newSize = ((useSize / 2) + 1) * 2;
		if (newSize > 20)
		{
			newSize = 20;
		}
		for (; size < newSize; size++)
		{
			lotteryList.add(null);
		}
		// After compaction, the slots cut from the end are nulls while useSize is at most newSize.
		while (size > newSize)
		{
			lotteryList.remove(--size);
		}
		// When the list started empty, as on the first call from reListDZ, no change notification
		// is sent.
		if (oldSize != 0)
		{
			adapter.notifyDataSetChanged();
		}
		// The submit button shows the bet count and the total money, for example 3 bets and 6
		// yuan.
		String text = "共" + countSum + "注  " + moneySum + "元   确认投注";
		cmdSubmit.setText(text);
	}
	
	private void Select(int position)
	{
		// Lottery.Current is null for an empty slot. FreeSize is the room left under the 20-slot
		// limit, so 5 picks give 15.
		Lottery.Current = lotteryList.get(position);
		Lottery.FreeSize = 20 - useSize;
		Intent intent = new Intent();
		intent.setClass(this, LotteryFactory.GetActivity(lotteryTypeId));
		startActivityForResult(intent, 1);
	}
	
	private void Submit()
	{
	
		
		// This try covers the checks and the building of the dialog. The confirm handler runs
		// later, when the button is tapped, and is outside it.
		try{
		
		if (countSum == 0)
		{
			Toast.makeText(this, "请先选择彩票", Toast.LENGTH_LONG).show();
		}
		else if (!Global.IsLogin)
		{
			// Opens login instead of betting.
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			startActivityForResult(intent, 1);
		}
		else
		{
			String text = "您本次投注选择了" + countSum + "注\n总金额" + moneySum + "元";
			 new AlertDialog.Builder(LotteryList.this)
			 .setTitle("提示")
             .setMessage(text)
             .setPositiveButton("确定",new DialogInterface.OnClickListener() {
 				@Override
 				public void onClick(DialogInterface dialog, int which) {
 					
 		 			
 					// The bet call runs on the UI thread with Global.mKey set to tempKey; only the
 					// success branch sets it back to defaultKey.
 					Global.mKey  = Global.tempKey ;
 					// Sends the whole slot list, the null padding slots included.
 					BetData res = Global.Server.DoBet(Global.UserID, lotteryList,
 							"1");
 					if (res.ReturnCode == 0) {
 						Global.Balance = res.Point;
 						Global.Free = res.Free;
 						Toast.makeText(LotteryList.this, "购买成功", Toast.LENGTH_LONG)
 								.show();
 						// The bet picks leave Lottery.Result so they are not loaded into this list
 						// again.
 						Lottery.Result.removeAll(lotteryList);
 						Global.mKey  = Global.defaultKey ;
 						LotteryList.this.finish();
 					} else{
 						
 						
 						// Return code 6 gets a local message saying the balance is too low and
 						// pointing the user to the personal center to top up.
 						if( res.ReturnCode == 6){
 							res.Descr ="扣减失败，您的余额不足，请进入个人中心进行充值。" ;
 						}
 						
 						
 						Toast.makeText(LotteryList.this, res.Descr,
 								Toast.LENGTH_LONG).show();
 					}
 						
					
				}})
             .setNeutralButton("取消", null)
             .setIcon(android.R.drawable.ic_dialog_alert)
             .show();
		}
	}catch(Exception e){
		e.printStackTrace();
		// Error dialog whose single button returns RESULT_OK and closes the screen.
		new AlertDialog.Builder(LotteryList.this)
		.setTitle("提示信息")
		.setMessage("网络状况异常,请稍后再试")
		.setNegativeButton("返回", new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which){
		Intent intent = new Intent(); 
		LotteryList.this.setResult(RESULT_OK, intent);
		LotteryList.this.finish();
		
		}}
		).show();
	}


	}
	
	private void Save()
	{
		// An empty selection only shows a toast asking the user to pick first.
		if (countSum == 0)
		{
			Toast.makeText(this, "请先选择彩票", Toast.LENGTH_LONG).show();
		}
		else
		{
			 new AlertDialog.Builder(this)
			 .setTitle("提示")
             .setMessage("要将所选彩票放入彩票箱吗？")
             .setPositiveButton("确定",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// After confirmation, the whole list goes into the lottery box and those picks
					// leave Lottery.Result before the screen closes.
					Global.LotteryBox.AddLottery(lotteryList);
					Lottery.Result.removeAll(lotteryList);
					Toast.makeText(LotteryList.this, "已全部放入彩票箱", Toast.LENGTH_LONG)
					.show();
					LotteryList.this.finish();
					
				}})
             .setNeutralButton("取消", null)
             .setIcon(android.R.drawable.ic_dialog_alert)
             .show();
		}
	}
	
}
