package com.telderia;

import android.os.Handler;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

/** Counts a home-list time button down from the seconds the server gives, once a second. */
public class Countdown_Lottery {
	private TextView m_view;//显示倒计时的按钮
	private int m_countdown = 0;//剩余秒数
	private final Timer m_timer = new Timer();//每秒更新一次
	private final Handler m_handler = new Handler();//在ui线程更新文字
	private final Runnable m_runnable = new Runnable(){
		public void run()
		{
			if(m_countdown > 0){
				m_view.setText(String.format("%d时%d分%d秒", m_countdown/3600, (m_countdown%3600)/60, m_countdown%60));
			}else{
				m_view.setText("已截止");
			}
		}
	};
	private final TimerTask m_task = new TimerTask(){
		public void run()
		{
			m_handler.post(m_runnable);
			if(m_countdown > 0){
				m_countdown--;
			}else{
				m_timer.cancel();
			}
		}
	};
	//开始方法
	public void Start(TextView view, String seconds)
	{
		m_view = view;
		m_countdown = Integer.parseInt(seconds.trim());
		m_timer.schedule(m_task, 0, 1000);
	}
}
