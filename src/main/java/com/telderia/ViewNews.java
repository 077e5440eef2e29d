/*
 * Shows one news item whose id comes from the launching Intent's "id" extra. onCreate shows a
 * progress dialog and fetches the item with Global.newsServer.DoNewsItem on a background thread.
 * It then posts a Runnable through handler, which fills the views or shows the reply's Descr as a
 * toast on the thread that created the activity.
 */
package com.telderia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.telderia.Interface.NewsItemData;

public class ViewNews extends Activity implements View.OnClickListener{

	private Button back;
	private String newsid;
	private TextView title,content,date;
	private ProgressDialog waitdialog;
	private NewsItemData data;
	/**
	 * Created with the activity, so posted Runnables run on the UI thread that owns the views.
	 */
	private Handler handler=new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.view_news);
        newsid=this.getIntent().getStringExtra("id");
        back=(Button)findViewById(R.id.back);
        back.setOnClickListener(this);
        title=(TextView)findViewById(R.id.NewsTitle);
        content=(TextView)findViewById(R.id.NewsContent);
        date=(TextView)findViewById(R.id.NewsDate);
        final Runnable runnable=new Runnable(){
			@Override
			public void run() {
				waitdialog.dismiss();
				// ReturnCode is 0 only when the fetch succeeded; otherwise Descr holds
				// ResultData's default message.
				if(data.ReturnCode==0){
			        title.setText(data.NewsTitle);
			        date.setText(data.NewsDate);
			        content.setMovementMethod(ScrollingMovementMethod.getInstance());
			        content.setText(data.NewsContent);
				}else{
					Toast.makeText(ViewNews.this,data.Descr,Toast.LENGTH_LONG).show();
				}
			}
		};
		
        waitdialog=ProgressDialog.show(this, "请稍候", "网络读取数据中...", true);
	    new Thread(){
			public void run(){
				try {
					// data is assigned before the post, so the runnable sees this fetch's result.
					data=Global.newsServer.DoNewsItem(newsid);
					waitdialog.dismiss();
					handler.post(runnable);
				} catch (Exception e) {
					e.printStackTrace();
					new AlertDialog.Builder(ViewNews.this)  
			        .setTitle("提示信息")
			        .setMessage("网络状况异常,请稍后再试")
			        .setNegativeButton("返回", 
			            new DialogInterface.OnClickListener(){
			                public void onClick(DialogInterface dialog, int which) {
			                	Intent intent=new Intent(); 
			                    ViewNews.this.setResult(RESULT_OK,intent); 
			                    ViewNews.this.finish();
			                }
			            })
			        .show();
				}
			}
	    }.start();
     	
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
        case R.id.back:    
        	// Closes without setting a result.
        	finish();
            break;
		}
	}
}
