/*
 * Encrypts and decrypts strings with the JCE algorithm PBEWITHMD5andDES, using uppercase hex as
 * the text form. encrypt trims the data and password, encrypts the bytes and hex-encodes them;
 * decrypt hex-decodes and reverses the process. Both directions derive the key from the password
 * through createKey and use the same class-level salt with 50 iterations, so text decrypts only
 * with the same password and salt.
 */
package com.mivaro.mobile.businessTravel.utils;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

/**
 * 密码加解密函数
 */
public class PbeDesCipher {

	/** 加密盐值 */
	private static byte[] salt = "SALTSALT".getBytes();

	/**
	 * 加密
	 */
	public static String encrypt(String password, String data)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {

		return bytesToHex(encryptBytes(data.trim().getBytes(), password.trim(),
				salt));

	}

	public static String bytesToHex(byte[] bytes) {
		String s = "";
		String s1;
		for (int i = 0; i < bytes.length; i++) {
			// Masking with 0xFF turns a negative byte into 0..255: byte -1 becomes ff, and byte 10
			// becomes a, which is padded to 0a.
			s1 = Integer.toHexString(bytes[i] & 0xFF);
			if (s1.length() == 1) {
				s += "0" + s1;
			} else {
				s += s1;
			}
		}
		// The output has exactly two characters per input byte, which is what hexToBytes expects.
		return s.toUpperCase();
	}

	public static byte[] hexToBytes(String hexString) {
		if (hexString == null) {
			return null;
		}
		hexString = hexString.trim();
		int hexLength = hexString.length();
		// Empty or odd-length input returns null, as does any pair that fails to parse: 0A1 gives
		// null.
		if (hexLength == 0 || hexLength % 2 == 1) {
			return null;
		}
		byte[] bytes = new byte[hexLength / 2];
		try {
			for (int i = 0; i < hexString.length(); i = i + 2) {
				// Each pair is parsed as an int and narrowed to a byte, so FF becomes 255 and then
				// -1.
				bytes[i / 2] = (byte) Integer.decode("0x"+hexString.substring(i, i + 2)).intValue();
			}
			return bytes;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 加密
	 */
	public static byte[] encryptBytes(byte[] data, String password, byte[] salt)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {

		Key key = createKey(password);
		// The salt and iteration count must match those used in decryptBytes for the ciphertext to
		// decrypt.
		PBEParameterSpec paramspec = new PBEParameterSpec(salt, 50);

		Cipher cipher = Cipher.getInstance("PBEWITHMD5andDES");
		cipher.init(Cipher.ENCRYPT_MODE, key, paramspec);

		return cipher.doFinal(data);
	}

	/**
	 * 解密
	 */
	public static String decrypt(String password, String data)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {

		byte[] decryptedBytes = decryptBytes(hexToBytes(data), password, salt);

		// Built with the platform default charset, the same one encrypt uses through getBytes.
		return new String(decryptedBytes);
	}

	private static Key createKey(String password)
			throws NoSuchAlgorithmException, InvalidKeySpecException {

		PBEKeySpec keySpec = new PBEKeySpec(password.toCharArray());
		SecretKeyFactory keyFactory = SecretKeyFactory
				.getInstance("PBEWITHMD5andDES");
		return keyFactory.generateSecret(keySpec);

	}

	public static byte[] decryptBytes(byte[] data, String password, byte[] salt)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {

		Key key = createKey(password);
		PBEParameterSpec paramspec = new PBEParameterSpec(salt, 50);

		Cipher cipher = Cipher.getInstance("PBEWITHMD5andDES");
		cipher.init(Cipher.DECRYPT_MODE, key, paramspec);

		return cipher.doFinal(data);
	}

}
