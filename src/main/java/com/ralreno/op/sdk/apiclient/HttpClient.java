package com.ralreno.op.sdk.apiclient;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * http/https 通信
 */
public class HttpClient {

	private String reqURL;
	private String method;
	private String reqContent;
	private int timeOut;//连接超时，秒
	private int readTimeOut;//读取超时，秒
	private String charset;
	private String resContent;

	public void callHttp() throws Exception {
		call((HttpURLConnection) new URL(reqURL).openConnection());
	}

	public void callHttps() throws Exception {
		call((HttpsURLConnection) new URL(reqURL).openConnection());
	}

	private void call(HttpURLConnection conn) throws Exception {
		conn.setConnectTimeout(timeOut*1000);
		conn.setReadTimeout(readTimeOut*1000);
		conn.setRequestMethod(method);
		if("POST".equalsIgnoreCase(method)){
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset="+charset);
			OutputStream os = conn.getOutputStream();
			os.write(reqContent.getBytes(charset));
			os.close();
		}
		StringBuilder sb = new StringBuilder();
		try (Reader reader = new InputStreamReader(conn.getInputStream(), charset)) {
			char[] buf = new char[1024];
			int len;
			while ((len = reader.read(buf)) != -1) {
				sb.append(buf, 0, len);
			}
		}
		resContent = sb.toString();
	}

	public void setReqURL(String reqURL) {
		this.reqURL = reqURL;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public void setReqContent(String reqContent) {
		this.reqContent = reqContent;
	}

	public void setTimeOut(int timeOut) {
		this.timeOut = timeOut;
	}

	public void setReadTimeOut(int readTimeOut) {
		this.readTimeOut = readTimeOut;
	}

	public void setCharset(String charset) {
		this.charset = charset;
	}

	public String getResContent() {
		return resContent;
	}
}
