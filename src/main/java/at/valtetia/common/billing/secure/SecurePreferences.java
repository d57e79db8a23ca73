package at.valtetia.common.billing.secure;

import android.content.Context;
import android.content.SharedPreferences;


import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SecurePreferences {
    public static class SecurePreferencesException extends RuntimeException {
        public SecurePreferencesException(Throwable e) {
            super(e);
        }
    }

    public final Cipher decryptCipher;
    public final Cipher encryptCipher;
    public final boolean encryptKeys;
    public final Cipher keyCipher;
    public final SharedPreferences preferences;

    public SecurePreferences(Context context, String preferenceName, String format, boolean b) throws SecurePreferencesException {
        try {
            this.encryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            this.decryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            this.keyCipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            this.initCiphers(format);
            this.preferences = context.getSharedPreferences(preferenceName, 0);
            this.encryptKeys = b;
        }
        catch (GeneralSecurityException e) {
            throw new SecurePreferencesException(e);
        }
        catch (UnsupportedEncodingException e) {
            throw new SecurePreferencesException(e);
        }
    }

    public byte[] sha256(String string) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        MessageDigest instance = MessageDigest.getInstance("SHA-256");
        instance.reset();
        return instance.digest(string.getBytes("UTF-8"));
    }

    public IvParameterSpec createIv() {
        byte[] bytes = new byte[this.encryptCipher.getBlockSize()];
        System.arraycopy("".getBytes(), 0, bytes, 0, Math.min("".getBytes().length, this.encryptCipher.getBlockSize()));
        return new IvParameterSpec(bytes);
    }

    public SecretKeySpec createKey(String string) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        return new SecretKeySpec(this.sha256(string), "AES/CBC/PKCS5Padding");
    }

    public void initCiphers(String secretKey) throws UnsupportedEncodingException, NoSuchAlgorithmException, InvalidKeyException, InvalidAlgorithmParameterException {
        IvParameterSpec iv = this.createIv();
        SecretKeySpec key = this.createKey(secretKey);
        this.encryptCipher.init(1, key, iv);
        this.decryptCipher.init(2, key, iv);
        this.keyCipher.init(1, key);
    }

    public void put(String key, String value) {
        if (value == null) {
            this.preferences.edit().remove(this.transformKey(key)).commit();
        }
        else {
            this.putEncrypted(this.transformKey(key), value);
        }
    }

    public final void putEncrypted(String key, String value) throws SecurePreferencesException {
        this.preferences.edit().putString(key, this.encrypt(value, this.encryptCipher)).commit();
    }

    // Keys go through the ECB cipher so the same key always maps to the same stored name.
    public final String transformKey(String string) {
        return this.encryptKeys ? this.encrypt(string, this.keyCipher) : string;
    }

    public String encrypt(String string, Cipher cipher) throws SecurePreferencesException {
        try {
            return android.util.Base64.encodeToString(SecurePreferences.transform(cipher, string.getBytes("UTF-8")), 2);
        }
        catch (UnsupportedEncodingException e) {
            throw new SecurePreferencesException(e);
        }
    }

    public static byte[] transform(Cipher cipher, byte[] content) throws SecurePreferencesException {
        try {
            return cipher.doFinal(content);
        }
        catch (Exception e) {
            throw new SecurePreferencesException(e);
        }
    }
}
