/*
 * Version check result from DoCheckofversion; field defaults stay if the fetch fails.
 */
package com.telderia.Interface;

public class ofversion {
	public String version= "nonew";
	public String strict= "10";
}
