/*
 * Builds the vivo order signature. It joins the non-empty parameters as key=value pairs with '&'
 * in the sorted map's order, appends '&' and the MD5 of the app key, and returns the MD5 of that
 * whole string as lowercase hex.
 */
package lib.vivo;

import com.prinoto.md5.SGTreeMap;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

public class VivoSignUtils {

	public static String getVivoSign(Map<String, String> params, String appKey) {
		SGTreeMap sorted = new SGTreeMap();
		for (Map.Entry<String, String> e : params.entrySet()) {
			// Null and empty values are dropped: for {b=2, a=1, c=, d=null} with key "key", the
			// signed text is a=1&b=2& followed by the MD5 of "key".
			if (e.getValue() != null && e.getValue().length() > 0) {
				sorted.put(e.getKey(), e.getValue());
			}
		}
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : sorted.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(e.getKey()).append('=').append(e.getValue());
		}
		sb.append('&').append(md5(appKey));
		return md5(sb.toString());
	}

	private static String md5(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// Each byte becomes two lowercase hex digits, high nibble first, so the 16-byte
				// digest gives 32 characters with leading zeros kept.
				hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}
}
