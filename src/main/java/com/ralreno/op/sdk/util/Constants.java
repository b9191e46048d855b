/*
 * Fixed string values: a date-time pattern plus the login number and channel type sent with
 * requests.
 */
package com.ralreno.op.sdk.util;

public class Constants {
	
	public static final String DATE_PATTERN_YYYYMMDDHHMMSS = "yyyyMMddHHmmss";
	
	/**
	 * 互联网发起请求，统一记为：Y1860NLPT，固定值，不需要修改
	 */
	public static final String OPEN_LOGIN_NO = "Y1860NLPT"; 

	
	/**
	 * 互联网发起请求，统一为314，固定值，不需要修改
	 */
	public static final String OPEN_CHANNEL_TYPE = "314"; 

	
}
