package com.telderia.Interface;

public class InvaFriendData extends ResultData{
   public String FriendList;
   public int ReturnCode;
   public String Descr;
   public String FrendMoblile;
}
