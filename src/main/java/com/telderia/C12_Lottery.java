/*
 * Offers the football pools for type 12 (14 matches) or type 13 (9 matches); the type is read from
 * the intent extra LotteryType. onCreate fetches the issue and match list on a background thread
 * with Global.mKey switched to the default key. The result is posted to the UI thread, which
 * either shows an error or calls init. init fills the issue spinner and creates the Lottery12, and
 * changeIssue builds one row of three toggle buttons per match. Each button flips one cell of
 * lottery.balls. The add button checks the count, makes sure the user is logged in, then places
 * the bet with Global.mKey switched to the temporary key.
 */
package com.telderia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.telderia.Interface.BetData;
import com.telderia.Interface.FootballInfoData;
import com.telderia.Interface.FootballInfoDataItem;
import com.telderia.Interface.FootballInfoMatch;
import com.telderia.Lottery.Lottery12;
import com.telderia.Lottery.LotteryFactory;

public class C12_Lottery extends Activity implements View.OnClickListener
{
	private Lottery12 lottery;
	private int lotteryTypeId;
    private Button add,back;
    /**
     * Holds the lottery type from the intent; only 12 and 13 set a title and a bet rule, and any
     * other value makes the add button do nothing.
     */
    private int t;
    private Spinner type;
    private ArrayAdapter<String> typeAdapter;
    private LinearLayout games;
    private FootballInfoData footballData;
    /**
     * Index of the shown issue in footballData.Items; it starts at 0 to match the first spinner
     * selection.
     */
    private int curIssue=0;
    private ProgressDialog waitdialog;
    private Handler handler = new Handler();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        t = this.getIntent().getExtras().getInt("LotteryType");
        lotteryTypeId = t;
        // Runs on the UI thread once the fetch returns. Code 1 leaves the screen open without
        // calling init; any other nonzero code shows Descr and closes; 0 builds the screen.
        final Runnable afterLoadData = new Runnable()
    	{
    		public void run()
    		{
    			waitdialog.dismiss();
                if (footballData.ReturnCode==1)
                	Toast.makeText(C12_Lottery.this, "该彩种暂时没有销售期次", Toast.LENGTH_LONG).show();
                else
                if (footballData.ReturnCode!=0)
                {
                	Toast.makeText(C12_Lottery.this, footballData.Descr, Toast.LENGTH_LONG).show();
                	finish();
                }
                else
                    init();
    		}
    	};
		waitdialog = ProgressDialog.show(this, "请稍候", "网络读取数据中...", true);
		new Thread()
	    {
	    	@Override
	    	public void run()
	    	{
	    		try 
	    		{
	        		// The key is saved, replaced for this one call, then put back, so other
	        		// callers keep using their own key.
	        		String tmp = Global.mKey;
	                Global.mKey = Global.defaultKey;
	    			footballData = Global.Server.DoFootballInfo(LotteryFactory.GetLotteryID(12));
	    			// footballData is filled on this thread but only read inside afterLoadData,
	    			// after handler.post hands control to the UI thread.
	    			handler.post(afterLoadData);
	                Global.mKey = tmp;	    		
	    		} 
	    		catch (Exception e) 
	    		{
	    			e.printStackTrace();
	    		}
	    	}
	    }.start();
    }
    
    private void init()
    {
        // The layout is only set here, after a successful load, so the views below exist only from
        // this point on.
        setContentView(R.layout.c12_lottery);
        type = (Spinner)this.findViewById(R.id.type);
        games = (LinearLayout)this.findViewById(R.id.games);
        add = (Button) findViewById(R.id.add);
        add.setOnClickListener(this);
        back = (Button) findViewById(R.id.back);
        back.setOnClickListener(this);
        typeAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item);
	    typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		for (FootballInfoDataItem item:footballData.Items)
			typeAdapter.add(item.Issue);
        type.setAdapter(typeAdapter);
        type.setSelection(0);
        // Only a change of position rebuilds the rows. Selecting the issue already shown does
        // nothing, and the first issue is drawn by the direct call at the end of init.
        type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) 
			{
		    	if (curIssue != position) 
		    	{
        			curIssue = position;
        			changeIssue();
		    	}				
			}
			public void onNothingSelected(AdapterView<?> parent) 
			{
			}
         });
        if (t==12) setTitle("胜负彩");else 
        if (t==13) setTitle("任选九");

        // A single Lottery12 is reused across issue changes, and its picks are cleared on each
        // change.
        lottery = new Lottery12();
        lottery.TypeId = lotteryTypeId; 
        lottery.PlayType = 1;
    	lottery.Scale = 1;
    	changeIssue();
    }
    
    private void changeIssue()
    {
    	LayoutInflater inflater = LayoutInflater.from(this);
        games.removeAllViews();
        // The new rows show nothing picked, so the picks of the issue before are dropped.
        for (boolean[] row : lottery.balls) Util.Clear(row);
        // Counts the inflated rows, so n is both the row position on screen and the first index
        // into lottery.balls.
        int n=0;
        for (FootballInfoMatch match:footballData.Items[curIssue].Matches)
        {
        	View v = inflater.inflate(R.layout.c12_item, null);
    	 	games.addView(v);
        	TextView txtMatch = (TextView)v.findViewById(R.id.match);
        	TextView txtTeam = (TextView)v.findViewById(R.id.team);
        	TextView txtTime = (TextView)v.findViewById(R.id.time);
        	TextView txtOdds = (TextView)v.findViewById(R.id.odds);
        	ImageView imgMatch = (ImageView)v.findViewById(R.id.matchImg);
        	TextView but1 = (TextView)v.findViewById(R.id.but1);
        	TextView but2 = (TextView)v.findViewById(R.id.but2);
        	TextView but3 = (TextView)v.findViewById(R.id.but3);
        	txtMatch.setText(match.Match);
        	txtTeam.setText(match.Team.replace("VS"," VS "));
        	txtTime.setText("开赛时间: "+ match.Time);
        	// Shows the three values of match.Odds, which line up with the three buttons below.
        	txtOdds.setText("平均指数: "+ match.Odds[0] +"  "+ match.Odds[1] +"  "+match.Odds[2]);
        	imgMatch.setImageResource(LotteryFactory.GetFootballDraw(match.Match));
        	// Buttons 1 to 3 map to option indices 0 to 2 of row n.
        	but1.setOnClickListener(new BallClickListener(n,0));
        	but2.setOnClickListener(new BallClickListener(n,1));
        	but3.setOnClickListener(new BallClickListener(n,2));
        	n++;
        }
    }

	public void onClick(View v) 
	{
        if (v.getId()==R.id.add)
        {
        	if (t==12)
              onOK12();
        	else if (t==13)
        		onOK13();
        }
        else
        if (v.getId()==R.id.back)
        	finish();
	}
	
    /**
     * Same flow as onOK13 except that exactly 14 picks are required. The count is read from
     * lottery.count after Update; a user who is not logged in is sent to LoginActivity and nothing
     * is bet.
     */
    private void onOK12()
    {
        try 
        {
            lottery.Update();
            if (lottery.count!=14)
            	Toast.makeText(C12_Lottery.this, "必须选择14场比赛", Toast.LENGTH_SHORT).show();
            else 
            {
    		    if (!Global.IsLogin)
    		    {
	                Intent intent = new Intent();
	                intent.setClass(C12_Lottery.this, LoginActivity.class);
	                startActivity(intent);
	                return;
    		    }
            	
        		String tmp = Global.mKey;
                // Swapped around DoBet the same way the data fetch swaps in the default key.
                Global.mKey = Global.tempKey;
            	BetData res;
            	// The bet goes out under the issue name currently chosen in the spinner.
            	res = Global.Server.DoBet(Global.UserID, lottery, (String) type.getSelectedItem());
                Global.mKey = tmp;
	            if (res.ReturnCode==0)
	            {
	                // On success the returned balance and free amount replace the global values
	                // before the screen closes.
	                Global.Balance = res.Point;
	                Global.Free = res.Free;
	                Toast.makeText(C12_Lottery.this, "购买成功", Toast.LENGTH_LONG).show();
	                finish();
	            }
	            else 
	                Toast.makeText(C12_Lottery.this, res.Descr, Toast.LENGTH_LONG).show();
            }
        } 
        catch (Exception e) 
        {
        	e.printStackTrace();
        	// Any exception, whether from Update, DoBet or reading the reply, ends in this dialog.
        	// Its button returns RESULT_OK and closes the screen.
        	new AlertDialog.Builder(this).setTitle("提示信息").setMessage("网络连接失败,请稍后再试").setNegativeButton("返回",new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog,int which)
                    {
                        Intent intent = new Intent();
                    	setResult(RESULT_OK, intent);
                        finish();
                    }
                }).show();
        }
    }
    
    /**
     * Same flow as onOK12, but exactly 9 picks are required.
     */
    private void onOK13()
    {
        try 
        {
        	lottery.Update();
            if (lottery.count!=9)
            	Toast.makeText(C12_Lottery.this, "必须选择9场比赛", Toast.LENGTH_SHORT).show();
            else 
            {
    		    if (!Global.IsLogin)
    		    {
	                Intent intent = new Intent();
	                intent.setClass(C12_Lottery.this, LoginActivity.class);
	                startActivity(intent);
	                return;
    		    }
            	
        		String tmp = Global.mKey;
                Global.mKey = Global.tempKey;
            	BetData res;
            	res = Global.Server.DoBet(Global.UserID, lottery, (String) type.getSelectedItem());
                Global.mKey = tmp;
	            if (res.ReturnCode==0)
	            {
	                Global.Balance = res.Point;
	                Global.Free = res.Free;
	                Toast.makeText(C12_Lottery.this, "购买成功", Toast.LENGTH_LONG).show();
	                finish();
	            }
	            else 
	                Toast.makeText(C12_Lottery.this, res.Descr, Toast.LENGTH_LONG).show();
            }
        }
        catch (Exception e) 
        {
        	e.printStackTrace();
        	new AlertDialog.Builder(this).setTitle("提示信息").setMessage("网络连接失败,请稍后再试").setNegativeButton("返回",new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog,int which)
                    {
                        Intent intent = new Intent();
                    	setResult(RESULT_OK, intent);
                        finish();
                    }
                }).show();
        }
    }
    
    /**
     * The constructor swaps its parameter names: the first argument, the match row, is stored in m
     * and the second, the option 0 to 2, is stored in n. The cell toggled is therefore
     * lottery.balls[row][option].
     */
    private class BallClickListener implements View.OnClickListener
    {
    	private int m;
    	private int n;
    	public BallClickListener(int n,int m)
    	{
    		this.m = n;
    		this.n = m;
    	}
		public void onClick(View view) 
		{
			// Each button toggles on its own, so one match can have more than one option picked at
			// a time. The background drawable shows the new state.
			boolean sel = !lottery.balls[m][n];
			lottery.balls[m][n] = sel;
			view.setBackgroundResource(sel ? R.drawable.ball_ry : R.drawable.ball_rw);
		}
    }
}
