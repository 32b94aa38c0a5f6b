/*
 * Reports external storage state and free space, picks a storage root and creates directories.
 * Readable accepts mounted or mounted read-only, while writable and mounted both require plain
 * MEDIA_MOUNTED.
 */
package jp.ne.dorratix.freewing;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StorageUtils {

    public static boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED) || state.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
            return true;
        }

        return false;
    }

    /**
     * Returns true if the path already exists, even as a file. Otherwise it returns the result of
     * mkdirs, which also creates missing parents.
     */
    public static boolean createDirectory(String path) {
        File directory = new File(path);
        if (directory.exists() == false) {
            return directory.mkdirs();
        }

        return true;
    }

    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Prefers an "sd" directory inside the external storage directory: a root R containing a
     * directory R/sd yields R/sd, otherwise R.
     */
    public static String getStoragePath() {
        String storageDirectory;
        String sdPath;
        File sdFile;

        storageDirectory = Environment.getExternalStorageDirectory().getPath();
        // check for /sd
        sdPath = storageDirectory + "/sd";
        sdFile = new File(sdPath);

        if(sdFile.exists() && sdFile.isDirectory()) {
            storageDirectory = sdPath;
        }

        return storageDirectory;
    }

    public static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }

        return false;
    }

    /**
     * Returns null unless storage is mounted writable.
     */
    public static File getExternalDirectory() {
        return isExternalStorageWritable() ? Environment.getExternalStorageDirectory() : null;
    }

    /**
     * Returns -1 when storage is not writable. Both factors are cast to long before multiplying:
     * 4096-byte blocks times 1,000,000 blocks is 4,096,000,000, which is beyond int range.
     */
    public static long getAvailableExternalBytes() {
        long availableBytes = -1;
        File file;
        StatFs stats;

        if (isExternalStorageWritable()) {
            file = getExternalDirectory();
            if (file != null){
                stats = new StatFs(file.getPath());
                availableBytes = (long) stats.getBlockSize() * (long) stats.getAvailableBlocks();
            }
        }

        return availableBytes;
    }

}
