/*
 * Returns the bytes for a URL from the encrypted cache when the file exists there. Otherwise it
 * downloads them and, if writeCache is set, stores an encrypted copy. It returns null when the
 * download fails.
 */
package jp.ne.dorratix.freewing;

public class EncryptedByteLoader {
	
	public static byte[] loadBytes(String cacheFile, String url, boolean writeCache) {
		return loadBytes(cacheFile, url, writeCache, 0);
	}
	
	/**
	 * A cached file that exists but fails to decrypt yields null, and the URL is not fetched
	 * again.
	 */
	public static byte[] loadBytes(String cacheFile, String url, boolean writeCache, int mode) {
		byte[] data;

		if(EncryptedFileCache.fileExists(cacheFile)) {
			data = EncryptedFileCache.readEncryptedBytes(cacheFile);
		}
		else {
			data = HttpFetcher.fetchBytes(url);
			if ((data != null) && writeCache) {
				EncryptedFileCache.writeEncryptedBytes(cacheFile, mode, data);
			}
		}
		
		return data;
	}
}
