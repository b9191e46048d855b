package com.ralreno.op.sdk.util;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

public class RSAUtils {

	/**
	 * @param privateKeyStr Base64 编码的 PKCS#8 RSA 私钥
	 */
	public static PrivateKey stringToPrivateKey(String privateKeyStr) throws Exception {
		byte[] keyBytes = Base64.getMimeDecoder().decode(privateKeyStr);
		return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(keyBytes));
	}

	/**
	 * @param path PKCS#8 PEM 格式的私钥文件
	 */
	public static PrivateKey fileToPrivateKey(String path) throws Exception {
		String pem = new String(Files.readAllBytes(Paths.get(path)), "UTF-8");
		return stringToPrivateKey(pem.replaceAll("-----[A-Z ]+-----", ""));
	}

	/**
	 * SHA1withRSA 签名，返回 Base64 字符串
	 */
	public static String sign(byte[] data, PrivateKey privateKey) throws Exception {
		Signature signature = Signature.getInstance("SHA1withRSA");
		signature.initSign(privateKey);
		signature.update(data);
		return Base64.getEncoder().encodeToString(signature.sign());
	}
}
