/*
 * Signs a request string. It takes the private key from the given string or from the configured
 * key file, sorts the parameters, URL-encodes them and takes an MD5 digest. It then RSA-signs that
 * digest and URL-encodes the signature.
 */
package com.ralreno.op.sdk.util;

import java.net.URLEncoder;
import java.security.PrivateKey;

import org.apache.log4j.Logger;

/**
 * 数字签名
 */
public class SignUtil {

	private static Logger log = Logger.getLogger(SignUtil.class);
	
	/**
	 * @param orginStr 待签名的字符串
	 * @param privateKeyStr 应用的私钥字符串
	 */
	public static String toSign(String orginStr, String privateKeyStr) throws Exception {
        // 签名
		PrivateKey privateKey = null;
		// A null or blank key string falls back to the file named by privateKeyFile.
		if(privateKeyStr!=null&&!privateKeyStr.trim().isEmpty()){
			privateKey=RSAUtils.stringToPrivateKey(privateKeyStr);
		}else{
			String privateKeyFile = PlatformConfig.getValue("privateKeyFile");
			privateKey = RSAUtils.fileToPrivateKey(privateKeyFile);
		}
		
        //参与签名的字符串，需要去做sort排序处理
		orginStr = StringUtil.sortOrginReqStr(orginStr);
		
		//参与签名的字符串生成URLEncoder
		String parasToSign = URLEncoder.encode(orginStr, "UTF-8");
		String md5str = MD5.ToMD5(parasToSign);

		log.info("md5str="+md5str);

		String sign="";
		try{
			
			// getBytes without a charset uses the platform default encoding for the digest text.
			String signStr = RSAUtils.sign(md5str.getBytes(), privateKey);
			
			log.info("signStr="+signStr);
			
			sign = URLEncoder.encode(signStr, "UTF-8");
		}catch(Exception e){
			// Logs the failure and rethrows it, so callers never receive an empty signature.
			log.error("数字签名生成失败",e);
			throw e;
		}
		
		return sign;
	}
	
}
