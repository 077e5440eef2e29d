/*
 * Reply carrying a string array of Messages plus ResultData status fields.
 */
package com.telderia.Interface;

public class GetMessageData extends ResultData {
     public String[] Messages;
}
