/*
 * Stores byte arrays as DES-encrypted files in a directory on external storage and reads them
 * back, with helpers to list and delete files. The directory starts at the storage root from
 * StorageUtils and can be moved with setSubDirectory. Every path is cacheDir + "/" + name, so
 * changing the directory redirects all later calls. One static Cipher is reinitialised for each
 * read and write.
 */
package jp.ne.dorratix.freewing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.SecretKeySpec;

public class EncryptedFileCache {
	/**
	 * Resolved once, when the class loads.
	 */
	private static String rootPath = null;
	private static String cacheDir = null;
	private static Cipher cipher;
	private static SecretKeySpec cipherKey;
	
	/**
	 * Only static members are used; no instances are made.
	 */
	private EncryptedFileCache() {
		
	}
	
	static {
		rootPath = StorageUtils.getStoragePath();
		cacheDir = rootPath;
		
		// 8-byte DES key
		byte [] key = new byte [] {0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00};
		// The same key both encrypts and decrypts, so files stay readable only while the key is
		// unchanged.
		cipherKey = new SecretKeySpec(key, "DES");
		
		try {
			// With "DES" and no mode or padding, the provider's default transformation is used. If
			// getInstance fails, cipher stays null, and later reads and writes fail inside their
			// handlers, returning null or false.
			cipher = Cipher.getInstance("DES");
		} catch (Exception e) {
		}
	}
	
	/**
	 * Returns -1 when the directory is missing or cannot be listed. A null or empty prefix or
	 * suffix does not restrict the match. The count includes matching directory names, which
	 * deleteFile skips.
	 */
	public static int deleteMatchingFiles(String includePrefix, String includeSuffix) {
		boolean matches = false;
		String [] fileNames = listFiles();
		
		if(fileNames == null) {
			return -1;
		}
		
		int fileCount = 0;
		for(int i=0; i < fileNames.length; i++) {
			matches = true;

			if((includePrefix != null) && (includePrefix.length() != 0) && !fileNames[i].startsWith(includePrefix)) {
					matches = false;
			}
			if((includeSuffix != null) && (includeSuffix.length() != 0) && !fileNames[i].endsWith(includeSuffix)) {
				matches = false;
			}

			if(matches) {
				deleteFile(fileNames[i]);
				fileCount++;
			}
		}
		
		return fileCount;
	}

	/**
	 * subDir is appended to the root with no separator, so "/cache" yields root/cache while
	 * "cache" yields rootcache. A null value leaves the current directory unchanged.
	 */
	public static void setSubDirectory(String subDir) {
		if(subDir != null) {
			cacheDir = rootPath + subDir;
		}
	}
	
	public static boolean writeEncryptedBytes(String fileName, int mode, byte[] fileBuffer) {
		FileOutputStream os  = null;
		boolean match = false;
		
		if(fileExists(fileName)) {
			deleteFile(fileName);
		}
		// Creates the directory and its parents on first use; if that fails, false is returned
		// before any file is opened.
		if(!StorageUtils.createDirectory(cacheDir)) {
			return false;
		}

		
		try {
			os = new FileOutputStream(cacheDir + "/" + fileName);
			// Init is repeated on every call because reads and writes share the one Cipher.
			cipher.init(Cipher.ENCRYPT_MODE, cipherKey);
			CipherOutputStream cos = new CipherOutputStream(new BufferedOutputStream(os), cipher);

			cos.write(fileBuffer);
			cos.flush();
			// Closing the cipher stream processes the final padded block; without it, the file's
			// tail would be lost.
			cos.close();
			
			match = true;
		}
		catch (Exception e) {
		}
		finally {
			try {
				if(os != null) {
					os.close();
				}
			}
			catch (Exception ec) {
			}
		}
		
		return match;
	}

	public static String [] listFiles() {
		File filePath = new File(cacheDir);
		return filePath.list();
	}
	
	/**
	 * Only regular files are deleted; a directory with that name returns false.
	 */
	public static boolean deleteFile(String fileName) {
		File file = new File(cacheDir + "/" + fileName);
		return (file.isFile() ? file.delete() : false);
	}

	public static boolean fileExists(String fileName) {
		File file = new File(cacheDir + "/" + fileName);
		return file.exists();
	}
	
	/**
	 * Decrypts the whole file into memory in 4 KB chunks. It returns null when the file is missing
	 * or decryption fails.
	 */
	public static byte[] readEncryptedBytes(String fileName) {
		File file = new File(cacheDir + "/" + fileName);
		FileInputStream in = null;
		ByteArrayOutputStream inflatedBuffer = null;
		CipherInputStream cis = null;
		byte[] postInflate = null;

		try {
			byte [] inflateBuffer = new byte[4096];

			in = new FileInputStream(file);
			cipher.init(Cipher.DECRYPT_MODE, cipherKey);
			cis = new CipherInputStream(new BufferedInputStream(in), cipher);
			inflatedBuffer = new ByteArrayOutputStream();

			while (true) {
				int readCount = cis.read(inflateBuffer, 0, inflateBuffer.length);
				if (readCount == -1) {
					break;
				}
				inflatedBuffer.write(inflateBuffer, 0, readCount);
			}

			inflatedBuffer.flush();
			cis.close();

			postInflate = inflatedBuffer.toByteArray();
		}
		catch (Exception e) {
			postInflate = null;
		}
		finally {
			try {
				if(in != null) {
					in.close();
				}
				if(inflatedBuffer != null) {
					inflatedBuffer.close();
				}
			}
			catch (Exception eo) {

			}
		}
		
		return postInflate;
	}
	
	/**
	 * Returns null when reading or decoding fails.
	 */
	public static Bitmap readBitmap(String fileName) {
		Bitmap bitmap = null;
		
		try {
			byte [] encryptedBytes = readEncryptedBytes(fileName);
			if(encryptedBytes != null) {
				bitmap = BitmapFactory.decodeByteArray(encryptedBytes, 0, encryptedBytes.length);
			}
		}
		catch (Exception e) {
		
		}
		
		return bitmap;
	}
}
