/*
 * Shares content through the system chooser with an ACTION_SEND intent; share delegates to
 * sendShare with no email. sendShare can write a bitmap to a timestamped JPEG under the storage
 * path, attaches title, text and a file stream, sets the MIME type from the attached path's
 * extension, and reports the outcome as a boolean. Streams are closed in a finally block whatever
 * happens.
 */
package jp.ne.dorratix.freewing;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ShareHelper {
    /**
     * Month, day, hour, minute and second with no year or milliseconds, so two images shared
     * within the same second get the same file name.
     */
    private static final SimpleDateFormat timestampFormat;

    static {
        timestampFormat = new SimpleDateFormat("MMddHHmmss");
    }

    public ShareHelper() {
        super();
    }

    public static boolean share(Context context, String title, String text, Bitmap image, String link) {
        // Passing null for email means no EXTRA_EMAIL is added.
        return ShareHelper.sendShare(context, null, title, text, image, link);
    }

    /**
     * When an image is given, the link argument is replaced by the path of the written file.
     * Returns false if the file could not be written or no app can take the intent.
     */
    public static boolean sendShare(Context context, String email, String title, String text, Bitmap image,
                                    String link) {
        FileOutputStream fileStream = null;
        ByteArrayOutputStream imageBytes = null;
        try {
            if (image != null) {
                // The image is written to a temporary JPEG file that is attached instead of the given path.
                String fileName = "send_" + ShareHelper.timestampFormat.format(new Date()) + ".jpg";
                // The base comes from StorageUtils.getStoragePath(), and the subfolder '00_tmp'
                // plus the package name gives each app its own folder.
                String directory = StorageUtils.getStoragePath() + File.separator + "00_tmp" + File.separator
                        + context.getPackageName();
                imageBytes = new ByteArrayOutputStream();
                // Quality 90 on the 0-100 scale; the whole JPEG is buffered in memory before being
                // written to the file.
                image.compress(Bitmap.CompressFormat.JPEG, 90, imageBytes);
                imageBytes.flush();
                // The directory is requested before the FileOutputStream opens, since opening a
                // file in a missing directory throws.
                StorageUtils.createDirectory(directory);
                link = directory + File.separator + fileName;
                fileStream = new FileOutputStream(link);
                fileStream.write(imageBytes.toByteArray());
                fileStream.flush();
            } else if (link == null) {
                // Turning null into an empty string lets the equals test below run without a null
                // check.
                link = "";
            }

            Intent intent = new Intent(Intent.ACTION_SEND);
            if (email != null) {
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
            }

            if (title != null) {
                intent.putExtra(Intent.EXTRA_SUBJECT, title);
            }

            if (text != null) {
                // Text goes into both the 'sms_body' extra and EXTRA_TEXT, so a receiver reading
                // either key gets it.
                intent.putExtra("sms_body", text);
                intent.putExtra(Intent.EXTRA_TEXT, text);
            }

            if (!link.equals("")) {
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(link)));
                // The type comes from the first of .jpg, .png, .gif, .mp3 and .txt found anywhere
                // in the path, not only at its end, and case-sensitively: 'a.png.txt' gets
                // image/png, 'notes.jpg.bak' gets image/jpeg, 'A.JPG' gets
                // application/octet-stream.
                if (link.indexOf(".jpg") == -1) {
                    if (link.indexOf(".png") == -1) {
                        if (link.indexOf(".gif") == -1) {
                            if (link.indexOf(".mp3") == -1) {
                                if (link.indexOf(".txt") == -1) {
                                    intent.setType("application/octet-stream");
                                } else {
                                    intent.setType("text/plain");
                                }
                            } else {
                                intent.setType("audio/mp3");
                            }
                        } else {
                            intent.setType("image/gif");
                        }
                    } else {
                        intent.setType("image/png");
                    }
                } else {
                    intent.setType("image/jpeg");
                }
            } else {
                // With neither link nor image, only text extras are sent, typed text/plain.
                intent.setType("text/plain");
            }

            try {
                // True means only that the chooser was started, not that anything was sent; only
                // ActivityNotFoundException maps to false here.
                context.startActivity(Intent.createChooser(intent, null));
            } catch (ActivityNotFoundException e) {
                return false;
            }
        } catch (Exception e) {
            // Failures while preparing or sending are reported as false.
            return false;
        } finally {
            // Runs on every return path, including the false ones, so the file stream is closed
            // even when startActivity fails; close errors are ignored.
            try {
                if (fileStream != null) {
                    fileStream.close();
                }

                if (imageBytes != null) {
                    imageBytes.close();
                }
            } catch (Exception e) {
            }
        }

        return true;
    }
}
