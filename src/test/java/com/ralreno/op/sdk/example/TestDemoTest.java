package com.ralreno.op.sdk.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.ralreno.op.sdk.StubPlatform;
import com.ralreno.op.sdk.http.HttpConnect;

public class TestDemoTest {

	private final PrintStream stdout = System.out;
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

	@Before
	public void captureOutput() throws Exception {
		HttpConnect.baseUrl = StubPlatform.httpUrl();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
	}

	@After
	public void restoreOutput() {
		System.setOut(stdout);
	}

	private List<String> replies() throws Exception {
		List<String> replies = new ArrayList<String>();
		for (String line : printed.toString("UTF-8").split("\n")) {
			if (line.startsWith("{")) {
				assertTrue(line, line.contains("\"signVerified\":true,"));
				replies.add(line);
			}
		}
		return replies;
	}

	@Test
	public void mainPrintsThreeVerifiedReplies() throws Exception {
		TestDemo.main(new String[0]);
		List<String> replies = replies();
		assertEquals(3, replies.size());
		assertTrue(replies.get(0).contains("\"method\":\"CRC_IMEIChk\""));
		assertTrue(replies.get(1).contains("\"userName\":\"测试用户\""));
		assertTrue(replies.get(2).contains("\"body\":\"busiInfoList={'BUSI_INFO'"));
	}

	@Test
	public void s1147CfmDemoSendsTheWholeBody() throws Exception {
		new TestDemo().s1147CfmDemo();
		List<String> replies = replies();
		assertEquals(1, replies.size());
		assertTrue(replies.get(0).contains("\"body\":\"body={'COMMON_INFO'"));
		assertTrue(replies.get(0).endsWith("'TASK_ID':'','EXECUTE_FLAG':'1'}}}\"}"));
	}
}
