/*
 * Sends a request described by ApiReqInfo over HttpURLConnection and returns the response body as
 * one string. load validates the request first, then builds the URL from a base URL, the API
 * version, the API method and the parameter string. For POST it writes the UTF-8 post content in
 * chunks, then reads the reply line by line. The base URL comes from the request, or else from the
 * baseURL config value.
 */
package com.ralreno.op.sdk.http;

import com.ralreno.op.sdk.entity.ApiReqInfo;
import com.ralreno.op.sdk.util.PlatformConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.log4j.Logger;

public class HttpConnect {

    private static Logger log = Logger.getLogger(HttpConnect.class);
    /**
     * Read once at class initialisation; used only when a request has no non-blank base URL of its
     * own.
     */
    public static String baseUrl = PlatformConfig.getValue("baseURL");

    /**
     * @param method GET or POST
     */
    public static String load(ApiReqInfo reqInfo, String method) throws Exception {
        // Runs before the URL is built, so a blank method, version or app key fails before any
        // connection opens.
        checkReqInfo(reqInfo);
        String url = getRestUrl(reqInfo);
        URL restURL = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) restURL.openConnection();
        if ("post".equalsIgnoreCase(method)) {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setAllowUserInteraction(false);

            OutputStream os = conn.getOutputStream();
            byte[] bytes = reqInfo.getPostContent().getBytes("UTF-8");
            // Writes the body in 1024-byte slices; see doOutput.
            doOutput(os, bytes, 1024);
            os.flush();
            os.close();

        } else {
            conn.setRequestMethod("GET");
            conn.setDoOutput(true);
            conn.setAllowUserInteraction(false);
        }

        //返回处理
        BufferedReader  bReader = new BufferedReader(new InputStreamReader(conn.getInputStream(),"UTF-8"));
        String resultStr = "";
        String line;
        // readLine drops line terminators, so a multi-line UTF-8 response comes back joined with
        // no separators.
        while ((line = bReader.readLine()) != null) {
            resultStr += line;
        }
        bReader.close();
        log.info("resultStr = "+resultStr);
        return resultStr;
    }

    private static String getRestUrl(ApiReqInfo reqInfo) throws Exception {
        String url = reqInfo.getBaseUrl();
        if(url == null || url.trim().isEmpty()) {
            url = baseUrl;
        }
        // Reached when both the request and the config give a null or blank base URL; throws
        // instead of building a relative URL.
        if(url == null || url.trim().isEmpty()) {
            log.error("能力调用的地址没有配置，请检查！");
            throw new Exception("能力调用的地址没有配置，请检查！");
        }
        url = url.trim();
        if(!url.endsWith("/")) {
            url += "/";
        }
        url += reqInfo.getApiVersion().trim()+"/"+reqInfo.getApiMethod().trim()+"?"+reqInfo.sendParamString();

        return url;
    }

    private static void checkReqInfo(ApiReqInfo reqInfo) throws Exception{
        if(reqInfo.getApiMethod()==null ||reqInfo.getApiMethod().trim().isEmpty()) {
            log.error("能力名称不能为空！");
            throw new Exception("能力名称不能为空！");
        }
        if(reqInfo.getApiVersion()==null ||reqInfo.getApiVersion().trim().isEmpty()) {
            log.error("能力版本号不能为空！");
            throw new Exception("能力版本号不能为空！");
        }
        if(reqInfo.getAppKey()==null ||reqInfo.getAppKey().trim().isEmpty()) {
            log.error("应用key 不能为空！");
            throw new Exception("应用key 不能为空！");
        }
    }

    /**
     * Writes data in slices of at most len bytes and flushes after each. For example, 2500 bytes
     * with len 1024 are written as 1024, 1024 and 452 bytes; dataLen then turns negative and ends
     * the loop. len must be positive for the loop to end.
     */
    private static void doOutput(OutputStream out,byte[] data,int len) throws IOException {
        int dataLen = data.length;
        int off=0;
        while (dataLen>0){
            if(len>=dataLen){
                out.write(data, off, dataLen);
            }else{
                out.write(data, off, len);
            }
            out.flush();
            off+=len;
            dataLen-=len;
        }
    }
}
