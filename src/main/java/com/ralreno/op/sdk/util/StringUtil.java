package com.ralreno.op.sdk.util;

import java.util.Arrays;

public class StringUtil {

	/**
	 * 转为字符串，null 转为 ""
	 */
	public static String parseObject(Object value) {
		if(value==null){
			return "";
		}
		return value.toString();
	}

	/**
	 * 将 name=value&name=value 形式的参数串按升序排序后重新用 & 连接
	 */
	public static String sortOrginReqStr(String orginStr) {
		String[] pairs = orginStr.split("&");
		Arrays.sort(pairs);
		return String.join("&", pairs);
	}
}
