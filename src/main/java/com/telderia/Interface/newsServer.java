/*
 * Fetches XML replies over HTTP GET and copies chosen elements into the Interface reply objects.
 * Each public Do method sets m_currentUrl, through NewRequest or directly, appends parameters with
 * AddData, then calls DoGet or DoGetVersion, which parse the body and keep one element in
 * lastDataFields for GetInt, GetDouble and GetString to read. The URL and lastDataFields are
 * instance state shared by every call, so one request must finish reading its fields before
 * another starts.
 */
package com.telderia.Interface;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.telderia.Global;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class newsServer {

	private String m_serverUrl;
	private String m_newsUrl;
	private String m_currentOperateID;
	private String m_currentUrl;
	/**
	 * Not cleared when a later fetch fails, so it keeps the previous reply's element.
	 */
	private Element lastDataFields;

	DefaultHttpClient m_httpClient;
	DocumentBuilderFactory m_docBuilderFactory;
	DocumentBuilder m_docBuilder;

	public newsServer(String serverUrl) {
		m_serverUrl=serverUrl;
		// Connect and socket timeouts in milliseconds, applied to every request sent through
		// m_httpClient.
		int timeoutConnection = 10000;
		int timeoutSocket = 10000;
		m_httpClient = new DefaultHttpClient();
		HttpParams httpParameters = m_httpClient.getParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		m_httpClient.getParams().setParameter("http.connection.timeout", 10000);
		m_docBuilderFactory = DocumentBuilderFactory.newInstance();
		m_docBuilderFactory.setExpandEntityReferences(false);
		// If this fails the builder stays null, parse then throws inside DoGet, and DoGet returns
		// false.
		try {
			m_docBuilder = m_docBuilderFactory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
	}

	

	/**
	 * Starts a fresh URL and drops earlier parameters; "C003" yields
	 * serverUrl?OperateID=C003&PartnerCode= followed by Global.partnercode.
	 */
	private void NewRequest(String operateID){
		m_currentOperateID=operateID;
		m_currentUrl=m_serverUrl+"?OperateID="+operateID+"&"+"PartnerCode="+Global.partnercode;
	}
	
	/**
	 * Only the value is URL-encoded; the name is appended as given.
	 */
	private void AddData(String name,String value){
		m_currentUrl+="&"+name+"="+URLEncoder.encode(value);  
	}
	
	private void AddData(String name,int value){
		m_currentUrl+="&"+name+"="+String.valueOf(value);
	}

	/**
	 * Returns true only when the status is 200 and the body parses as XML; other statuses and any
	 * exception give false.
	 */
	private boolean DoGet(){
		boolean success=false;
		HttpGet httpRequest=new HttpGet(m_currentUrl);
		Log.i("url",m_currentUrl);
		try {
			HttpResponse httpResponse=  m_httpClient.execute(httpRequest);
			if(httpResponse.getStatusLine().getStatusCode()==200){
				byte[] resbyte= EntityUtils.toByteArray(httpResponse.getEntity());
				Document doc=m_docBuilder.parse(new ByteArrayInputStream(resbyte));
				Element element=doc.getDocumentElement();
				// With no Operation element item(0) is null, so success is true while the getters
				// fall back to their defaults.
				lastDataFields=(Element)element.getElementsByTagName("Operation").item(0);
				success=true;
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		return success;
	}

	
	/**
	 * Same flow as DoGet, but it uses the fixed Global.versionUrl, ignores m_currentUrl and keeps
	 * the first descendant named root.
	 */
	private boolean DoGetVersion(){
		boolean success=false;
		HttpGet httpRequest=new HttpGet(Global.versionUrl);
		Log.i("url",Global.versionUrl);
		try {
			HttpResponse httpResponse=  m_httpClient.execute(httpRequest);
			if(httpResponse.getStatusLine().getStatusCode()==200){
				byte[] resbyte= EntityUtils.toByteArray(httpResponse.getEntity());
				Document doc=m_docBuilder.parse(new ByteArrayInputStream(resbyte));
				Element element=doc.getDocumentElement();
				lastDataFields=(Element)element.getElementsByTagName("root").item(0);
				success=true;
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		return success;
	}
	
	/**
	 * A missing or empty element or non-numeric text all give 0, so 0 can't be told apart from
	 * absence; <ReturnCode>3</ReturnCode> gives 3.
	 */
	private int GetInt(String name){
		int res=0;
		try{
			Element element=(Element)lastDataFields.getElementsByTagName(name).item(0);
			String content=element.getFirstChild().getNodeValue();
		    res=Integer.parseInt(content);
		}catch(Exception e){
		}
		return res;
	}
	
	private double GetDouble(String name){
		double res=0;
		try{
			Element element=(Element)lastDataFields.getElementsByTagName(name).item(0);
			String content=element.getFirstChild().getNodeValue();
		    res=Double.parseDouble(content);
		}catch(Exception e){
		}
		return res;
	}
	
	/**
	 * Returns only the first child node's value, or "" when the element or that child is missing.
	 */
	private String GetString(String name){
		String res="";
		try{
			Element element=(Element)lastDataFields.getElementsByTagName(name).item(0);
			String content=element.getFirstChild().getNodeValue();
		    res=content;
		}catch(Exception e){
		}
		return res;
	}

	public boolean GetNetworkState(Context cx)    
    {        
     ConnectivityManager conn=(ConnectivityManager)cx.getSystemService(Context.CONNECTIVITY_SERVICE);    
        NetworkInfo info=conn.getActiveNetworkInfo();    
       if(info!=null&&info.isAvailable()){                
        return true;            
                }            
        return false;        
        }  
	
	/**
	 * If DoGet fails, the reply keeps ReturnCode 99 and the default Descr.
	 */
	public ResultData DoCheck(String userName){
		NewRequest("C003");
		AddData("UserName",userName);
		ResultData res=new ResultData();
		if (DoGet()){
			try{
				res.ReturnCode=GetInt("ReturnCode");
				// Descr arrives with '-' in place of '%': "a-20b" becomes "a%20b", then "a b". A
				// literal '-' is also turned into '%'. If decoding throws, Descr keeps its
				// default.
				res.Descr=URLDecoder.decode(GetString("Descr").replace("-","%"));
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return res;
	}
	
	public ofversion DoCheckofversion(){  
			ofversion res=new ofversion();
		// A failed fetch keeps the ofversion defaults; after a successful fetch a missing element
		// replaces its default with "".
		if (DoGetVersion()){
		  res.version=GetString("version");
		  res.strict=GetString("strict");
		}
		return res;	
	}
	
	public NewsListData DoNewsList(String type,String page) {
        // Sets the URL directly rather than through NewRequest, so no OperateID or PartnerCode is
        // sent; page is appended URL-encoded.
        m_currentUrl="http://news.example/cms/wap/iphoneindex.php?action=iphonelist&catid="+type;
		AddData("page",page);
		NewsListData res=new NewsListData();
		
		if (DoGet()){
			try{
				// list fields are '^'-separated with a leading '^'
				String t1= GetString("Titles").replaceFirst("\\^","");
				// Titles end up in NewsContent. "^a^b" becomes "a^b", then ["a","b"]; an empty
				// field gives one "" entry.
				res.NewsContent= t1.split("\\^");  
				Log.i("t1",t1);
				res.NewsDate=GetString("date").replaceFirst("\\^","").split("\\^");
				// Each array is split on its own, so the lengths match only if the server's lists
				// do.
				res.NewsId=GetString("Ids").replaceFirst("\\^","").split("\\^");
				res.Total=GetInt("Total");
				// On a failed fetch ReturnCode stays 99.
				res.ReturnCode=0;
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return res;
	}
	
	public NewsItemData DoNewsItem(String id){
		m_currentUrl="http://news.example/cms/wap/iphoneindex.php?action=iphoneshow_news&contentid="+id;
		NewsItemData res=new NewsItemData();
		if (DoGet()){
			try{
				res.NewsTitle=GetString("Title");
				res.NewsContent=GetString("Content");
				res.NewsDate=GetString("date");
				// 0 means only that the fetch worked; missing fields arrive as "".
				res.ReturnCode=0;
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return res;
	}
	
}
