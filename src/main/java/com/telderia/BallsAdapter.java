/*
 * Shows numbered ball cells in a grid. Each cell takes its text from a label array and its
 * background from a boolean selection array held by reference, so flipping an entry and calling
 * notifyDataSetChanged redraws that cell as selected. An optional lock array overrides the
 * selection with a third image.
 */
package com.telderia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class BallsAdapter extends BaseAdapter {

  private LayoutInflater mInflater;
  private boolean[] mData;
  private String[] mText;
  private static final int sBlank = R.drawable.ballblue;
  private static final int sWhite = R.drawable.ball;
  private boolean[] mLock;
  private int mColor;
  
  public BallsAdapter(Context context, boolean[] data, int color,int start,int len) {
  mInflater = LayoutInflater.from(context);
  mData = data;
  // Colour 0 picks the red selected image, and any other value picks the blue one.
  mColor = (color==0) ? R.drawable.onballredselected:R.drawable.onballblueselected; 
  mLock=null;
    // Labels are zero-padded to len digits and count up from start; with start 1 and len 2 they
    // read 01, 02, 03 and so on.
    String format = "%0"+len+"d";
    this.mText=new String[data.length];
    for(int i=0;i<data.length;i++)
      this.mText[i]=String.format(format, start+i);
  }
  
  public BallsAdapter(Context context, boolean[] data, int color,String[] text) {
    mInflater = LayoutInflater.from(context);
    mData = data;
    mColor = (color==0) ? R.drawable.onballredselected:R.drawable.onballblueselected; 
    mLock=null;
    this.mText=text;
  }
  
  public void SetLock(boolean[] lock){
    mLock=lock;
  }

  public int getCount() {
  return mData.length;
  }

  public Object getItem(int position) {
  return mData[position];
  }

  public long getItemId(int position) {
  return position;
  }

  public View getView(int position, View convertView, ViewGroup parent) {

  // A recycled view is reused as is, and the layout root must be a TextView for the cast below.
  if (convertView == null)
    convertView = mInflater.inflate(R.layout.ballbutton, null);

  TextView tv = (TextView) convertView;
  tv.setText(mText[position]);
  // A locked position shows the blank image whatever its selection state.
  if(mLock!=null&&mLock[position])
  	tv.setBackgroundResource(sBlank);
  else
  	tv.setBackgroundResource(mData[position] ? mColor : sWhite);
  return convertView;

  }



}
