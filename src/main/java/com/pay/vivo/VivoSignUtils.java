/*
 * Produces the 32-character lowercase hex signature for a vivo order. sign builds the string, and
 * md5 is applied twice in total: once to the key and once to the whole string.
 */
package com.pay.vivo;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

// md5 of the non-empty k=v sorted by key, joined with &, then & and md5(cpKey)
public class VivoSignUtils {
	public static String sign(Map<String, String> params, String cpKey) {
		StringBuilder sb = new StringBuilder();
		// TreeMap sorts the keys in natural String order, so the input map's order never changes
		// the result. The map must hold no null key.
		for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
			// A null or empty value drops the whole pair, key included.
			if (e.getValue() != null && e.getValue().length() > 0) {
				sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
			}
		}
		// Example: {orderAmount=600, appId=105, productDesc=} becomes "appId=105&orderAmount=600&"
		// followed by md5("key"), and that string is hashed again.
		return md5(sb.append(md5(cpKey)).toString());
	}

	private static String md5(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			// %032x restores the leading zeros that BigInteger drops; signum 1 keeps the digest
			// positive.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
