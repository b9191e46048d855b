package com.ralreno.op.sdk.entity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import com.ralreno.op.sdk.StubPlatform;
import com.ralreno.op.sdk.util.PlatformConfig;
import com.ralreno.op.sdk.util.RSAUtils;

public class ApiReqInfoTest {

	private static final String PAIRS = "appKey=k&userName=%E6%B5%8B%E8%AF%95\\+a%26b%3Dc&timeStamp=\\d{14}&loginNo=L1&access_token=&format=json&status=2&"
			+ "(a=1&b=&|b=&a=1&)";

	private ApiReqInfo request() {
		ApiReqInfo info = new ApiReqInfo();
		info.setAppKey("k");
		info.setUserName("测试 a&b=c");
		info.setLoginNo("L1");
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("b", "");
		paramMap.put("a", "1");
		info.setParamMap(paramMap);
		return info;
	}

	@Test
	public void signsWithTheRequestKeyElseTheSettingsFile() throws Exception {
		ApiReqInfo info = request();
		PrivateKey demoKey = RSAUtils.fileToPrivateKey(PlatformConfig.getValue("privateKeyFile"));
		info.setPrivateKeyString(Base64.getEncoder().encodeToString(demoKey.getEncoded()));
		String query = info.sendParamString();
		assertTrue(query, query.matches(PAIRS + "sign=[^&]+"));
		assertTrue(StubPlatform.verified(query));

		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		info.setPrivateKeyString(Base64.getEncoder().encodeToString(generator.generateKeyPair().getPrivate().getEncoded()));
		assertFalse(StubPlatform.verified(info.sendParamString()));

		info.setPrivateKeyString(" ");
		query = info.sendParamString();
		assertTrue(query, query.matches(PAIRS + "sign=[^&]+"));
		assertTrue(StubPlatform.verified(query));
	}

	@Test
	public void unsignedRequestHasTheSamePairs() throws Exception {
		ApiReqInfo info = request();
		info.setNeedSign(false);
		String query = info.sendParamString() + "&";
		assertTrue(query, query.matches(PAIRS));
	}
}
