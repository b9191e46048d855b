/*
 * Holds one API call's identity, auth fields, extra parameters and optional body, and turns them
 * into a query string. ApiClient reads the base URL, method, version and appKey to build the
 * address and appends sendParamString. postContent travels separately as the request content and
 * is not part of the signed string.
 */
package com.ralreno.op.sdk.entity;

import com.ralreno.op.sdk.util.Constants;
import com.ralreno.op.sdk.util.SignUtil;
import com.ralreno.op.sdk.util.StringUtil;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 请求参数
 *
 */
public class ApiReqInfo {

	private String baseUrl;//能力的基础地址如 https://api.example 或 http://api.example
	
	private String apiMethod;
	private String apiVersion;
	private String appKey;
	private String userName;
	private String loginNo;
	private String timeStamp;
	
	/**
	 * status and format start as "2" and "json" and are put into every query unless overwritten.
	 */
	private String status="2";
	private String access_token;
	private String format="json";
	
	private boolean isNeedSign = true;//是否验签 默认 true签名
	/**
	 * Key passed to SignUtil.toSign when isNeedSign is true; it is not itself put into the query.
	 */
	private String privateKeyString;
	
	/**
	 * Never null: it starts as an empty map and setParamMap ignores null.
	 */
	private Map<String, String> paramMap = new HashMap<String,String>();
	

	private String postContent;

	public ApiReqInfo() {
		super();
	}

	public String getBaseUrl() {
		return baseUrl;
	}

	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	public String getApiMethod() {
		return apiMethod;
	}

	public void setApiMethod(String apiMethod) {
		this.apiMethod = apiMethod;
	}

	public String getApiVersion() {
		return apiVersion;
	}

	public void setApiVersion(String apiVersion) {
		this.apiVersion = apiVersion;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public boolean isNeedSign() {
		return isNeedSign;
	}

	public void setNeedSign(boolean isNeedSign) {
		this.isNeedSign = isNeedSign;
	}

	public Map<String, String> getParamMap() {
		return paramMap;
	}

	public void setParamMap(Map<String, String> paramMap) {
		// A null argument keeps the current map; otherwise the caller's own map is stored, so
		// later changes to it show up in the next request.
		if(paramMap!=null){
			this.paramMap = paramMap;
		}
	}

	public String getLoginNo() {
		return loginNo;
	}

	public void setLoginNo(String loginNo) {
		this.loginNo = loginNo;
	}

	public String getPrivateKeyString() {
		return privateKeyString;
	}

	public void setPrivateKeyString(String privateKeyString) {
		this.privateKeyString = privateKeyString;
	}

	public String getPostContent() {
		// Returns "" for an unset body, so ApiClient can pass and log it without a null check.
		if(postContent==null){
			return "";
		}
		return postContent;
	}

	public void setPostContent(String postContent) {
		this.postContent = postContent;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String accessToken) {
		access_token = accessToken;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	/**
	 * Seven fixed fields come first in this order, then paramMap entries in HashMap order, which
	 * is not fixed. The signer receives exactly that order. Keys and values go into the query
	 * URL-encoded as UTF-8; the signer receives them decoded.
	 */
	public String sendParamString() throws Exception{
		StringBuffer bs = new StringBuffer();
		// The timestamp sent is formatted from the current time on every call, so two calls on the
		// same object produce different query strings and signatures.
		SimpleDateFormat sdf = new SimpleDateFormat(Constants.DATE_PATTERN_YYYYMMDDHHMMSS);// 定义格式，不显示毫秒
		String timeStamp =sdf.format(new Date());
		bs.append("appKey="+encode(appKey)+"&");
		bs.append("userName="+encode(userName)+"&");
		
		// Appended without encode, unlike the other fields.
		bs.append("timeStamp="+timeStamp+"&");
		
		bs.append("loginNo="+encode(loginNo)+"&");
		bs.append("access_token="+encode(access_token)+"&");
		bs.append("format="+encode(format)+"&");
		bs.append("status="+encode(status)+"&");
		Iterator<String> iter = paramMap.keySet().iterator();
		while(iter.hasNext()){
			String key = iter.next();
			String value = paramMap.get(key);
			bs.append(encode(key)+"="+encode(value)+"&");
		}
		
		// 签名内容不含末尾的 "&"，签名追加在完整参数串之后
		String paramStr = bs.substring(0,bs.length()-1);
		// Example with an empty paramMap: bs ends "...&status=2&", paramStr drops that last "&",
		// and the signed result is "...&status=2&sign=<signature>", with the signature appended
		// without URL encoding. With signing off, the result is just "...&status=2".
		if(isNeedSign){
			String signStr = SignUtil.toSign(URLDecoder.decode(paramStr,"UTF-8"),privateKeyString);
			bs.append("sign="+signStr);
			return bs.toString();
		}		
		return paramStr;
	}

	/**
	 * Converts the value with StringUtil.parseObject, then percent-encodes it as UTF-8, so a
	 * non-ASCII user name becomes %XX escapes in the URL.
	 */
	private static String encode(Object value) throws Exception{
		return URLEncoder.encode(StringUtil.parseObject(value),"UTF-8");
	}
	
}
