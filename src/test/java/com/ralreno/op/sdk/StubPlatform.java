package com.ralreno.op.sdk;

/**
 * 在测试进程内启动平台替身 stubs/PlatformStub.java（无包名，故经反射调用）
 */
public class StubPlatform {

	private static String httpUrl;
	private static String httpsUrl;

	public static synchronized String httpUrl() throws Exception {
		if (httpUrl == null) {
			httpUrl = "http://localhost:" + start(false) + "/";
		}
		return httpUrl;
	}

	/** 同一个自签名密钥库既供替身使用，也作为调用方的信任库 */
	public static synchronized String httpsUrl() throws Exception {
		if (httpsUrl == null) {
			for (String store : new String[] { "keyStore", "trustStore" }) {
				System.setProperty("javax.net.ssl." + store, "stubs/localhost.p12");
				System.setProperty("javax.net.ssl." + store + "Password", "changeit");
			}
			httpsUrl = "https://localhost:" + start(true) + "/";
		}
		return httpsUrl;
	}

	public static boolean verified(String query) throws Exception {
		return (Boolean) Class.forName("PlatformStub").getMethod("verified", String.class).invoke(null, query);
	}

	private static int start(boolean https) throws Exception {
		return (Integer) Class.forName("PlatformStub").getMethod("start", int.class, boolean.class).invoke(null, 0, https);
	}
}
