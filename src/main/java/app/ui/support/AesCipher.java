/*
 * Encrypts strings with AES in CBC mode with PKCS5 padding and returns the raw cipher bytes. The
 * no-argument constructor takes the IV text from AppSettings' API key and the key text from its
 * sign key. Both are UTF-8 encoded, so the IV must encode to 16 bytes and the key to 16, 24 or 32
 * bytes, or init fails. encryptString Base64-encodes the plaintext and then hands it to doCipher.
 */
package app.ui.support;

import android.util.Base64;

import com.crashlytics.android.Crashlytics;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.config.AppSettings;

public class AesCipher {

	public Cipher cipher;
	public IvParameterSpec iv;
	public SecretKeySpec key;

	public AesCipher() {
		this(AppSettings.getInstance().getApiKey(), AppSettings.getInstance().getSignKey());
	}
	public AesCipher(String val, String sign) {
		val.getBytes();
		setIvString(val);
		setKeyString(sign);
		try {
			cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

		} catch (Exception e) {
			e.printStackTrace();
			Crashlytics.logException(e);
		}
	}

	public byte[] encryptString(String data) throws Exception {
		// Base64.DEFAULT inserts line breaks, so the bytes that get encrypted are the Base64 text
		// including those breaks, not the raw UTF-8 bytes.
		byte[] byt = Base64.encode(data.getBytes("UTF-8"), Base64.DEFAULT);
		return doCipher(byt);
	}

	public AesCipher setIvString(String val) {
		try {
			this.setIvBytes(val.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return this;
	}
	public AesCipher setIvBytes(byte[] val) {
		iv = new IvParameterSpec(val);
		return this;
	}
	public AesCipher setKeyString(String val) {
		try {
			this.setKeyBytes(val.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return this;
	}
	public AesCipher setKeyBytes(byte[] val) {
		key = new SecretKeySpec(val, "AES");
		return this;
	}
	public byte[] doCipher(byte[] data) throws Exception {
		byte[] result = null;
		try {
			// Calling init before every doFinal lets one instance encrypt repeatedly; any failure
			// is logged to Crashlytics and rethrown to the caller.
			cipher.init(Cipher.ENCRYPT_MODE, key, iv);
			result = cipher.doFinal(data);

		} catch (Exception e) {
			e.printStackTrace();
			Crashlytics.logException(e);
			throw e;
		}
		return result;
	}

}
