/*
 * Returns the bytes for a URL from the gzip cache when the cache file exists. Otherwise it
 * downloads them and, if asked, stores them compressed. It returns null when the download fails.
 */
package jp.ne.dorratix.freewing;

public class ByteLoader {
	
	public static byte[] loadBytes(String cacheFile, String url, boolean writeCache) {
		return loadBytes(cacheFile, url, writeCache, 0);
	}

	/**
	 * mode goes to openFileOutput; the shorter overload passes 0. A cache file that exists but
	 * cannot be read yields null, and the URL is not fetched again.
	 */
	public static byte[] loadBytes(String cacheFile, String url, boolean writeCache, int mode) {
		byte[] data;

		if(CompressedFileCache.fileExists(cacheFile)) {
			data = CompressedFileCache.readCompressedBytes(cacheFile);
		}
		else {
			data = HttpFetcher.fetchBytes(url);
			if ((data != null) && writeCache) {
				CompressedFileCache.writeCompressedBytes(cacheFile, mode, data);
			}
		}
		
		return data;
	}
}
