/*
 * Builds a REST call from an ApiReqInfo and returns the trimmed response text. callByPost and
 * callByGet differ only in the HTTP method they set. Both validate the request with checkReqInfo,
 * let getRestUrl write the full URL into the request's baseUrl, copy it out and restore the
 * caller's base. They then hand the URL and postContent to an HttpClient, which calls over HTTPS
 * or plain HTTP as getRestUrl reported. Any exception on that path is logged and the empty string
 * is returned.
 */
package com.ralreno.op.sdk.apiclient;

import com.ralreno.op.sdk.entity.ApiReqInfo;
import com.ralreno.op.sdk.http.HttpConnect;

import org.apache.log4j.Logger;

/**
 * rest接口调用方法
 * 
 */
public class ApiClient {
	private static Logger log = Logger.getLogger(ApiClient.class);
	/**
	 * POST方式调用接口
	 * @param apiReqInfo
	 * @return
	 */
	public static String callByPost(ApiReqInfo apiReqInfo) {
		// Stays empty if any step below throws, so callers get "" both for a failure and for an
		// empty body.
		String resp = "";
		try {
			checkReqInfo(apiReqInfo);
			// getRestUrl puts the full URL in the request's baseUrl; it is read here and the base is
			// put back, so the same ApiReqInfo can be sent again.
			String baseUrl = apiReqInfo.getBaseUrl();
			boolean isHttps = getRestUrl(apiReqInfo);
			String rest_url = apiReqInfo.getBaseUrl();
			apiReqInfo.setBaseUrl(baseUrl);
			log.info("isHttps =============================== "+isHttps);
			log.info("rest_url =============================== "+rest_url);
			String req = apiReqInfo.getPostContent();
			log.info("request =============================== "+req);
			HttpClient httpclient = new HttpClient();
			httpclient.setReqURL(rest_url);
			httpclient.setMethod("POST");
			httpclient.setReqContent(req);
			httpclient.setTimeOut(200);
			httpclient.setReadTimeOut(2*60);
			httpclient.setCharset("UTF-8");				
			if(isHttps){
				httpclient.callHttps();
			}else{
				httpclient.callHttp();
			}
			resp = httpclient.getResContent();
			resp = resp.trim();
			log.info("response =============================== "+resp);
		}catch(Exception e){
			log.error("通信异常",e);
		}
		return resp;
	}
	
	/**
	 * GET方式调用接口
	 * @param apiReqInfo
	 * @return
	 */
	public static String callByGet(ApiReqInfo apiReqInfo) {
		String resp = "";
		try {
			// Same validate, build-URL and restore sequence as callByPost; postContent is still
			// passed as request content even though the method is GET.
			checkReqInfo(apiReqInfo);
			String baseUrl = apiReqInfo.getBaseUrl();
			boolean isHttps = getRestUrl(apiReqInfo);
			String rest_url = apiReqInfo.getBaseUrl();
			apiReqInfo.setBaseUrl(baseUrl);
			log.info("isHttps =============================== "+isHttps);
			log.info("rest_url =============================== "+rest_url);
			String req = apiReqInfo.getPostContent();
			log.info("request =============================== "+req);
			HttpClient httpclient = new HttpClient();
			httpclient.setReqURL(rest_url);
			httpclient.setMethod("GET");
			httpclient.setReqContent(req);
			httpclient.setTimeOut(200);
			httpclient.setReadTimeOut(2*60);
			httpclient.setCharset("UTF-8");
			if(isHttps){
				httpclient.callHttps();
			}else{
				httpclient.callHttp();
			}
			resp = httpclient.getResContent();
			resp = resp.trim();
			log.info("response =============================== "+resp);
		}catch(Exception e){
			log.error("通信异常",e);
		}
		return resp;
	}
	/**
	 * 请求与信息检查
	 * @param reqInfo
	 * @throws Exception
	 */
	private static void checkReqInfo(ApiReqInfo reqInfo) throws Exception{
		// Runs before getRestUrl, which trims apiVersion and apiMethod without null checks; a null
		// reqInfo fails here with a NullPointerException that the caller's catch logs.
		if(reqInfo.getApiMethod()==null || reqInfo.getApiMethod().trim().isEmpty()){
			log.error("能力名称不能为空！");
			throw new Exception("能力名称不能为空！");
		}
		
		if(reqInfo.getApiVersion()==null || reqInfo.getApiVersion().trim().isEmpty()){
			log.error("能力版本号不能为空！");
			throw new Exception("能力版本号不能为空！");
		}
		
		if(reqInfo.getAppKey()==null || reqInfo.getAppKey().trim().isEmpty()){
			log.error("应用key 不能为空！");
			throw new Exception("应用key 不能为空！");
		}
		
	}
	/**
	 * 获取调用能力的URL
	 * @param reqInfo
	 * @return
	 * @throws Exception
	 */
	private static boolean getRestUrl(ApiReqInfo reqInfo) throws Exception{
		boolean isHttps = false;
		String url = reqInfo.getBaseUrl();
		if(url==null || url.trim().isEmpty()){
			// Falls back to the shared static HttpConnect.baseUrl when the request carries no base
			// of its own.
			url = HttpConnect.baseUrl;
		}
		
		if(url==null || url.trim().isEmpty()){
			log.error("能力调用的地址没有配置，请检查！");
			throw new Exception("能力调用的地址没有配置，请检查！");
		}
		url = url.trim();
		// The scheme test is a case-insensitive match on the first six characters, so a trimmed
		// URL shorter than six characters throws here and the caller returns "".
		if("https:".equalsIgnoreCase(url.substring(0, 6))){
			isHttps = true;
		}
		if(!url.endsWith("/")){
			url +="/";
		}
		url +=reqInfo.getApiVersion().trim()+"/"+reqInfo.getApiMethod().trim()+"?"+reqInfo.sendParamString();
		reqInfo.setBaseUrl(url);
		return isHttps;
	}
}
