/*
 * Keeps a list of Lottery entries in memory and mirrors it to the app-private file LotteryBox.xml
 * as XStream XML. The constructor loads the file, and each add, set, delete or clear then rewrites
 * the whole file.
 */
package com.telderia.Lottery;

import android.content.Context;
import android.util.Log;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class LotteryBoxData {
	private final String fileName = "LotteryBox.xml";
	private ArrayList<Lottery> lotteryList;
	private Context context;

	public LotteryBoxData(Context c) {
		context = c;
		LoadData();
		// A missing or unreadable file leaves the list null, so an empty list is used instead.
		if (lotteryList == null) {
			lotteryList = new ArrayList<Lottery>();
		}
	}

	public void LoadData() {
		try {
			FileInputStream fis = context.openFileInput(fileName);
			XStream xstream = new XStream(new DomDriver());
			lotteryList = (ArrayList<Lottery>) xstream.fromXML(fis);
			fis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void SaveData() {
		try {
			FileOutputStream fos = context.openFileOutput(fileName,
					Context.MODE_PRIVATE);
			XStream xstream = new XStream();
			xstream.toXML(lotteryList, fos);
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void AddLottery(Lottery l) {
		lotteryList.add(l);
		SaveData();
	}
	
	public void AddLottery(ArrayList<Lottery> l) {		
		
		// Null entries are skipped, and the file is written once after all additions.
		for(Lottery ll:l){
			if(ll!=null)
			{
				lotteryList.add(ll);
				Log.i("3333333333333",ll.Content);
			}				
		}			
		SaveData();
	}

	public void SetLottery(int position, Lottery l) {
		// An out-of-range position throws before anything is saved.
		lotteryList.set(position, l);
		SaveData();
	}

	public void DelLottery(int position) {
		lotteryList.remove(position);
		SaveData();
	}

	public void Clear() {
		lotteryList.clear();
		SaveData();
	}

	public ArrayList<Lottery> GetList() {
		// This is the live list, so direct changes to it reach the file only on the next mutating
		// call.
		return lotteryList;
	}
}
