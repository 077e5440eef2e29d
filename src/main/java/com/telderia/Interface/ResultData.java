/*
 * Base reply fields; ReturnCode 99 and the default Descr stay until a successful reply overwrites
 * them.
 */
package com.telderia.Interface;

public class ResultData {
	public int ReturnCode = 99;
	public String Descr = "网络状况异常,请确认您的网络链接是否正常";
	public String MerchantId;
	public String MerchantOrderId;
	public String MerchantOrderTime;
	public String sign;
	public String mobile;

}
