package com.ralreno.op.sdk.http;

import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ralreno.op.sdk.StubPlatform;
import com.ralreno.op.sdk.apiclient.ApiClientTest;
import com.ralreno.op.sdk.entity.ApiReqInfo;

public class HttpConnectTest {

	private static ApiReqInfo request;

	@BeforeClass
	public static void startStub() throws Exception {
		request = ApiClientTest.request("sRelChk");
		request.setBaseUrl(StubPlatform.httpUrl());
		request.setPostContent("busiInfoList={'OP_NOTE':'营销执行'}");
	}

	@Test
	public void loadByGet() throws Exception {
		String reply = HttpConnect.load(request, "GET");
		assertTrue(reply, reply.startsWith("{\"version\":\"2.0\",\"method\":\"sRelChk\",\"signVerified\":true,"));
		assertTrue(reply, reply.contains("\"imei\":\"1000\"") && reply.endsWith("\"body\":\"\"}"));
	}

	@Test
	public void loadByPost() throws Exception {
		String reply = HttpConnect.load(request, "post");
		assertTrue(reply, reply.contains("\"signVerified\":true,"));
		assertTrue(reply, reply.endsWith("\"body\":\"busiInfoList={'OP_NOTE':'营销执行'}\"}"));
	}
}
