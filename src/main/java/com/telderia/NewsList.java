package com.telderia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telderia.Interface.NewsListData;

/**
 * Paged news list for one category. The previous and next buttons step "page" and reload the list
 * from Global.newsServer.
 */
public class NewsList extends Activity implements OnClickListener 
{
	public static final String TYPE_CMGS = "39";
	public static final String TYPE_FXTJ = "51";
	public static final String TYPE_TZJQ = "38";

	private NewsListData data;
	/** What the worker fetched; runnable makes it the list's data on the UI thread. */
	private NewsListData loaded;
	private NewsAdapter adapter;
	private ListView newslist;
	private String type;
	private String page = "1";
	private int limit = 6;
	
	private Button previous;
	private Button next;

	private ProgressDialog waitdialog;
	private Handler handler = new Handler();
	/**
	 * Posted to the UI thread once a fetch returns. The list is redrawn and scrolled to the top
	 * only when ReturnCode is 0; otherwise the server's Descr is shown.
	 */
	private Runnable runnable = new Runnable() {
		public void run() {
			waitdialog.dismiss();
			data = loaded;
			if (data.ReturnCode == 0) {
				
				adapter.notifyDataSetChanged();
				newslist.setSelection(0);			
				
			} else{
				Toast.makeText(NewsList.this, data.Descr, Toast.LENGTH_LONG).show();
			}
		}
	};

	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.news_list);
		
		type = this.getIntent().getStringExtra("type");
		// Callers must supply a "type" extra, since equals is called on it directly. Only "39",
		// "51" and "38" are kept; anything else becomes the empty string.
		if (type.equals("39")==true)
		{
			type = TYPE_CMGS;
		}
		else if (type.equals("51")==true)
		{
			type = TYPE_FXTJ;
		}
		else if (type.equals("38")==true)
		{
			type = TYPE_TZJQ;
		}
		else
		{
			type = "";
		}
		
		newslist = (ListView) findViewById(R.id.news_list);
		
		previous = (Button) findViewById(R.id.button_previous);
		previous.setOnClickListener(this);
		next = (Button) findViewById(R.id.button_next);
		next.setOnClickListener(this);
		
		adapter = new NewsAdapter(this);
		newslist.setAdapter(adapter);
		newslist.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			   	
				Intent i = new Intent(NewsList.this,	ViewNews.class);
				// position indexes NewsId, the same array whose length getCount reports, so it
				// stays in range while the data is unchanged.
				i.putExtra("id", data.NewsId[position]);
				startActivity(i);
				
			}
		});
		
		refreshData(type, page);	
				
	}

	public void refreshData(final String type, final String page) 
	{
		// The wait dialog is shown before the worker starts. The worker stores "loaded" and then
		// posts runnable, which replaces "data", so the adapter only sees the new data on the UI
		// thread.
		waitdialog = ProgressDialog.show(this, "请稍候", "网络读取数据中...", true);
		new Thread() {
			public void run()
			{
				try {
					loaded = Global.newsServer.DoNewsList(type, page);
					waitdialog.dismiss();
					handler.post(runnable);
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
					// Dialogs must be created on the UI thread
					runOnUiThread(new Runnable() {
						public void run() {
							new AlertDialog.Builder(NewsList.this)
				            .setTitle("提示信息")	            
				            .setMessage("网络状况异常,请稍后再试")
				            .setNegativeButton("返回", new DialogInterface.OnClickListener() {
				                    public void onClick(DialogInterface dialog, int which) {
				                    	Intent intent = new Intent();
				                    	// The activity finishes with RESULT_OK even though loading
				                    	// failed.
				                    	setResult(Activity.RESULT_OK,intent);
				                    	finish();
				                    }
				                })
				            .show();
						}
					});
				}
		}}.start();
	}	
	
	public void onClick(View v) {

		int buttonId = v.getId();

		switch (buttonId) {
	
		case R.id.button_previous:
			// page is kept as a string because DoNewsList takes one, so it is parsed on every
			// step.
			if (Integer.valueOf(page) > 1) {
				page = String.valueOf(Integer.valueOf(page) - 1);
				refreshData(type, page);
			} else {
				Toast.makeText(this, "已到首页", Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.button_next:
			// Fetches with an empty page only to read Total. With 10 per page, the last page is
			// (Total - 1)/10 + 1: with Total 35, "next" works from pages 1 to 3 and stops at page 4.
			int total = Global.newsServer.DoNewsList(type, "").Total;			
			if (Integer.valueOf(page) <= (total - 1) / 10) {
				page = String.valueOf(Integer.valueOf(page) + 1);
				refreshData(type, page);
			} else {
				Toast.makeText(this, "已到尾页", Toast.LENGTH_SHORT).show();
			}
			
			break;
		}
	}

	private class NewsAdapter extends BaseAdapter 
	{
		private LayoutInflater mInflater;

		public NewsAdapter(Context context) 
		{
			// Cache the LayoutInflater to avoid asking for a new one each time.
			mInflater = LayoutInflater.from(context);
		}

		/**
		 * The number of items in the list is the number of news ids
		 * in the loaded data, or 0 if nothing was loaded successfully.
		 * 
		 * @see android.widget.ListAdapter#getCount()
		 */
		public int getCount() 
		{
			return (data == null) || (data.ReturnCode !=0) ? 0 : data.NewsId.length;
		}

		/**
		 * Since the data comes from arrays, just returning the index is
		 * sufficient to get at the data.
		 * 
		 * @see android.widget.ListAdapter#getItem(int)
		 */
		public Object getItem(int position) 
		{
			return position;
		}

		/**
		 * Use the array index as a unique id.
		 * 
		 * @see android.widget.ListAdapter#getItemId(int)
		 */
		public long getItemId(int position) 
		{
			return position;
		}

		/**
		 * Make a view to hold each row.
		 * 
		 * @see android.widget.ListAdapter#getView(int, android.view.View,
		 *      android.view.ViewGroup)
		 */
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			// Only inflate a new View when the ListView supplies no
			// convertView to reuse.
			if (convertView == null) {
				// A null parent means the item layout's own layout parameters are not applied.
				convertView = mInflater.inflate(R.layout.news_list_item, null);
			}

			TextView title = (TextView) convertView.findViewById(R.id.NewsTitle);
			TextView date = (TextView) convertView.findViewById(R.id.NewsDate);
			
			String stitle = data.NewsContent[position];
			String sdate = data.NewsDate[position];
			
			if (stitle != null)
			{
				title.setText(stitle);
			}
			if (sdate != null)
			{
				date.setText(sdate);
			}
			
			return convertView;
		}

	}

}
