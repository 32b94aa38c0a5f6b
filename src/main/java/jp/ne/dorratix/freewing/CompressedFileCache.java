/*
 * Stores byte arrays as gzip-compressed files in the app's private file area and reads them back,
 * with helpers to list and delete files. Every method goes through the static context set by
 * setAppContext, so that must be called first. Before that call, listing and deletion throw
 * NullPointerException, while read, write and exists just report failure through their exception
 * handlers.
 */
package jp.ne.dorratix.freewing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class CompressedFileCache {
    /**
     * Shared by all methods and set only through setAppContext.
     */
    private static Context appContext;

    /**
     * Deletes each file whose name has both the prefix and the suffix; a null or empty prefix or
     * suffix does not restrict the match. The count includes every match, even when deleteFile
     * returns false. For example, prefix "img" and suffix ".gz" over img1.gz, img2.png and a.gz
     * deletes one file.
     */
    public static int deleteMatchingFiles(String includePrefix, String includeSuffix) {
        boolean matches = false;
        String [] fileNames = listFiles();

        int fileCount = 0;
        for(int i = 0; i < fileNames.length; i++) {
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

    public static void setAppContext(Context context) {
        appContext = context;
    }

    public static boolean deleteFile(String fileName) {
        return appContext.deleteFile(fileName);
    }

    public static boolean writeCompressedBytes(String fileName, int mode, byte[] data) {
        OutputStream os = null;
        boolean match = false;

        // The old file is removed before writing, so if the write then fails, the previous content
        // is lost as well.
        if(fileExists(fileName)) {
            deleteFile(fileName);
        }

        try {
            os = appContext.openFileOutput(fileName, mode);
            GZIPOutputStream gzenc = new GZIPOutputStream(new BufferedOutputStream(os));

            gzenc.write(data);
            gzenc.flush();
            // Closing the gzip stream writes its trailer; without that, the file could not be read
            // back in full.
            gzenc.close();

            match = true;
        }
        catch (Exception e) {
        }
        finally {
            try {
                // Also closes the underlying stream when the gzip wrapper failed before its own
                // close.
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
        return appContext.fileList();
    }

    /**
     * Returns the number of files listed, not the number actually deleted.
     */
    public static int deleteAllFiles() {
        int fileCount = 0;
        String [] fileNames = listFiles();

        for(fileCount = 0; fileCount < fileNames.length; fileCount++) {
            deleteFile(fileNames[fileCount]);
        }

        return fileCount;
    }

    /**
     * Existence is tested by opening the file for reading. Any failure, including a missing
     * context, counts as absent.
     */
    public static boolean fileExists(String fileName) {
        InputStream in = null;
        boolean match = false;

        try {
            in = appContext.openFileInput(fileName);
            in.close();

            match = true;
        }
        catch (Exception e) {

        }

        return match;
    }

    /**
     * Inflates the whole file into memory in 4 KB chunks. It returns null for a missing, empty or
     * corrupt file.
     */
    public static byte[] readCompressedBytes(String fileName) {
        InputStream in = null;
        ByteArrayOutputStream inflatedBuffer = null;
        GZIPInputStream gzdec = null;
        byte[] postInflate = null;

        try {
            byte [] inflateBuffer = new byte[4096];

            in = appContext.openFileInput(fileName);
            gzdec = new GZIPInputStream(new BufferedInputStream(in));
            inflatedBuffer = new ByteArrayOutputStream();

            while (true) {
                int readCount = gzdec.read(inflateBuffer, 0, inflateBuffer.length);
                if (readCount == -1) {
                    break;
                }
                inflatedBuffer.write(inflateBuffer, 0, readCount);
            }

            inflatedBuffer.flush();
            gzdec.close();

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
     * Returns null when reading fails or BitmapFactory cannot decode the inflated bytes.
     */
    public static Bitmap readBitmap(String fileName) {
        Bitmap bitmap = null;

        try {
            byte [] compressedBytes = readCompressedBytes(fileName);
            if(compressedBytes != null) {
                bitmap = BitmapFactory.decodeByteArray(compressedBytes, 0, compressedBytes.length);
            }
        }
        catch (Exception e) {

        }

        return bitmap;
    }
}
