package com.ralreno.op.sdk.util;

import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * 平台配置，读取类路径下的 platform.properties
 */
public class PlatformConfig {

	private static Logger log = Logger.getLogger(PlatformConfig.class);

	private static Properties props = new Properties();

	static {
		try (InputStream in = PlatformConfig.class.getClassLoader().getResourceAsStream("platform.properties")) {
			props.load(in);
		} catch (Exception e) {
			log.error("配置文件 platform.properties 读取失败", e);
		}
	}

	public static String getValue(String key) {
		return props.getProperty(key);
	}
}
