package com.ralreno.op.sdk.apiclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ralreno.op.sdk.StubPlatform;
import com.ralreno.op.sdk.entity.ApiReqInfo;
import com.ralreno.op.sdk.http.HttpConnect;

public class ApiClientTest {

	@BeforeClass
	public static void startStub() throws Exception {
		HttpConnect.baseUrl = StubPlatform.httpUrl();
	}

	public static ApiReqInfo request(String method) {
		ApiReqInfo info = new ApiReqInfo();
		info.setApiMethod(method);
		info.setApiVersion("2.0");
		info.setAppKey("k");
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("imei", "1000");
		paramMap.put("regionCode", "22");
		info.setParamMap(paramMap);
		return info;
	}

	@Test
	public void callByGetSendsTheSignedPairsEachTime() {
		ApiReqInfo info = request("termService");
		for (int call = 0; call < 2; call++) {
			String reply = ApiClient.callByGet(info);
			assertTrue(reply, reply.startsWith("{\"version\":\"2.0\",\"method\":\"termService\",\"signVerified\":true,"));
			assertTrue(reply, reply.contains("\"imei\":\"1000\"") && reply.contains("\"regionCode\":\"22\""));
			assertTrue(reply, reply.endsWith("\"body\":\"\"}"));
		}
	}

	@Test
	public void callByPostSendsTheBody() {
		ApiReqInfo info = request("sRelChk");
		info.setPostContent("busiInfoList={'OP_NOTE':'营销执行'}");
		String reply = ApiClient.callByPost(info);
		assertTrue(reply, reply.contains("\"signVerified\":true,"));
		assertTrue(reply, reply.endsWith("\"body\":\"busiInfoList={'OP_NOTE':'营销执行'}\"}"));
	}

	@Test
	public void httpsBaseUrlInAnyCaseIsCalled() throws Exception {
		ApiReqInfo info = request("termService");
		info.setBaseUrl(StubPlatform.httpsUrl().replace("https:", "HTTPS:"));
		String reply = ApiClient.callByGet(info);
		assertTrue(reply, reply.contains("\"signVerified\":true,"));
	}

	@Test
	public void incompleteRequestOrFailedCallGivesEmptyReplyOrThrows() throws Exception {
		ApiReqInfo noMethod = request(null);
		ApiReqInfo noVersion = request("termService");
		noVersion.setApiVersion(" ");
		ApiReqInfo noAppKey = request("termService");
		noAppKey.setAppKey(null);
		ApiReqInfo refused = request("termService");
		try (ServerSocket closed = new ServerSocket(0)) {
			refused.setBaseUrl("http://localhost:" + closed.getLocalPort() + "/");
		}
		for (ApiReqInfo info : new ApiReqInfo[] { noMethod, noVersion, noAppKey, refused }) {
			assertFails(info);
		}
		HttpConnect.baseUrl = null;
		try {
			assertFails(request("termService"));
		} finally {
			startStub();
		}
	}

	private static void assertFails(ApiReqInfo info) {
		assertEquals("", ApiClient.callByGet(info));
		assertEquals("", ApiClient.callByPost(info));
		try {
			HttpConnect.load(info, "GET");
			fail("HttpConnect.load 应当抛出异常");
		} catch (Exception expected) {
		}
	}
}
