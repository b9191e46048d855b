package com.ralreno.op.sdk.util;

import java.security.MessageDigest;

public class MD5 {

	/**
	 * 字符串 UTF-8 字节的 MD5，十六进制小写
	 */
	public static String ToMD5(String str) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
		StringBuilder sb = new StringBuilder();
		for (byte b : digest) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
