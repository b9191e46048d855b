package com.ralreno.op.sdk.http;

import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ralreno.op.sdk.StubPlatform;
import com.ralreno.op.sdk.entity.ApiReqInfo;

public class HttpConnectTest {

	private static ApiReqInfo request;

	@BeforeClass
	public static void startStub() throws Exception {
		request = new ApiReqInfo();
		request.setBaseUrl(StubPlatform.httpUrl());
		request.setApiMethod("sRelChk");
		request.setApiVersion("1.0");
		request.setAppKey("k");
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("opCode", "1000");
		request.setParamMap(paramMap);
		request.setPostContent("busiInfoList={'OP_NOTE':'营销执行'}");
	}

	@Test
	public void loadByGet() throws Exception {
		String reply = HttpConnect.load(request, "GET");
		assertTrue(reply, reply.startsWith("{\"version\":\"1.0\",\"method\":\"sRelChk\",\"signVerified\":true,"));
		assertTrue(reply, reply.endsWith("\"opCode\":\"1000\"},\"body\":\"\"}"));
	}

	@Test
	public void loadByPost() throws Exception {
		String reply = HttpConnect.load(request, "post");
		assertTrue(reply, reply.contains("\"signVerified\":true,"));
		assertTrue(reply, reply.endsWith("\"body\":\"busiInfoList={'OP_NOTE':'营销执行'}\"}"));
	}
}
