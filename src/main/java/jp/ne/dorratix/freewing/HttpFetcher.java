/*
 * Performs plain HTTP GETs with up to five attempts. Each attempt uses 8-second connect and read
 * timeouts, no caching and no redirect following. fetchBytes returns the whole body, while
 * fetchServerTime returns only the server's Date header in milliseconds. Both wait 120 ms after
 * each failed attempt.
 */
package jp.ne.dorratix.freewing;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpFetcher {
	/**
	 * Reset to -1 at the start of each fetchBytes attempt, then set from the Date header after
	 * connecting. It becomes 0 when the header is missing.
	 */
	private static long lastServerDate = -1;
	
	/**
	 * Returns null once five attempts have each thrown or received an empty body.
	 */
	public static byte[] fetchBytes(String url) {
		int remainingRetries = 5;
		
		// The post-decrement test sees 5 down to 1, so the body runs exactly five times.
		while(remainingRetries-- > 0) {
			HttpURLConnection httpConnection = null;
			InputStream responseStream = null;
			ByteArrayOutputStream fetchedBuffer = null;
			byte[] outBuffer = new byte[4096];
			int readCount;
			lastServerDate = -1;
			
			try {
				URL fetch = new URL(url);
				httpConnection = (HttpURLConnection) fetch.openConnection();
				httpConnection.setRequestMethod("GET");
				httpConnection.setUseCaches (false);
				httpConnection.setInstanceFollowRedirects(false);
				if((url.indexOf(".5ikfc") != -1) && (url.indexOf(".jpg") != -1)) {
					httpConnection.setRequestProperty("Referer", "http://www.5ikfc.com/");
					httpConnection.setRequestProperty("User-Agent","Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 6.1; Trident/4.0)");
				}
				httpConnection.setConnectTimeout(8000);
				httpConnection.setReadTimeout(8000);
				httpConnection.connect();
				lastServerDate = httpConnection.getHeaderFieldDate("Date", 0);
				responseStream = httpConnection.getInputStream();
				
				fetchedBuffer = new ByteArrayOutputStream();
				
				while(true) {
					readCount=responseStream.read(outBuffer, 0, outBuffer.length);
					if (readCount == -1) {
						break;
					}
					fetchedBuffer.write(outBuffer, 0, readCount);
				}
				
				fetchedBuffer.flush();
				// An empty body counts as a failure and is retried.
				if(fetchedBuffer.size() > 0) {
					// Getting Here Means Success
					return fetchedBuffer.toByteArray();
				}
				
			}
			catch(Exception e) {
			
			}
			finally {
				try {
					if(httpConnection != null) {
						httpConnection.disconnect();
					}
					if(responseStream != null) {
						responseStream.close();
					}
					if(fetchedBuffer != null) {
						fetchedBuffer.close();
					}
				}
				catch (Exception eo) {
					
				}
			}
			
			// Reached only after a failed attempt, because success returns from inside the try.
			ThreadUtils.sleep(120);
		}
		
		return null;
	}
	/**
	 * Returns the Date header in milliseconds since the epoch, retrying while the header is
	 * missing (0) or the request throws. After five failures it returns whatever the last attempt
	 * gave, 0 or -1.
	 */
	public static long fetchServerTime(String url) {
		int remainingRetries = 5;
		long date = -1;
		
		while(remainingRetries-- > 0) {
			HttpURLConnection httpConnection = null;
			
			try {
				URL fetch = new URL(url);
				httpConnection = (HttpURLConnection) fetch.openConnection();
				httpConnection.setRequestMethod("GET");
				httpConnection.setUseCaches (false);
				httpConnection.setInstanceFollowRedirects(false);
				httpConnection.setConnectTimeout(8000);
				httpConnection.setReadTimeout(8000);
				httpConnection.connect();
				date = httpConnection.getHeaderFieldDate("Date", 0);
			}
			catch(Exception e) {
				date = -1;
			}
			finally {
				try {
					if(httpConnection != null) {
						httpConnection.disconnect();
					}
				}
				catch (Exception eo) {
					
				}
			}
			
			if(date > 0) {
				return date;
			}
			
			// Sleep
			ThreadUtils.sleep(120);
		}
		
		return date;
    }
}
