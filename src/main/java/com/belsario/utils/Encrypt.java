/*
 * Decrypts hex text with AES/ECB/PKCS5Padding using the UTF-8 bytes of the EncryptKey entry in
 * SystemInit's properties; any exception, including bad hex or a wrong key, is printed and gives
 * null.
 */
package com.belsario.utils;

import com.belsario.system.SystemInit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES解密工具类：密文为AES/ECB/PKCS5Padding加密结果的十六进制字符串，
 * 密钥(16、24或32个字符)取自LocalServlet的初始化参数EncryptKey
 */
public class Encrypt {

	public static final String KEY_PARAMETER = "EncryptKey";

	/**
	 * AES解密，密钥错误或密文不合法时返回null
	 * @param hexText 十六进制密文
	 * @return 明文
	 */
	public static String AESDecryptMode(String hexText) {
		try {
			// Two hex digits make one byte, so "0a1f" becomes {0x0a, 0x1f}; an odd trailing digit
			// is dropped.
			byte[] encrypted = new byte[hexText.length() / 2];
			for (int i = 0; i < encrypted.length; i++) {
				encrypted[i] = (byte) Integer.parseInt(hexText.substring(2 * i, 2 * i + 2), 16);
			}
			byte[] key = SystemInit.systemInitProperties.get(KEY_PARAMETER).getBytes("UTF-8");
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
			return new String(cipher.doFinal(encrypted), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
