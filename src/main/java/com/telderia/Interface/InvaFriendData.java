/*
 * Reply carrying two strings, FriendList and FriendMobile, plus ResultData status.
 */
package com.telderia.Interface;

public class InvaFriendData extends ResultData{
   public String FriendList;
   public String FriendMobile;
}
