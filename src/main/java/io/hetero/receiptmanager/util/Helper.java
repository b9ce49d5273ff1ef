/*
 * Turns receipt images into stored files and database rows, and formats packed date and time
 * numbers for display. One path streams a network response body unchanged into a new file; the
 * other decodes an image from a content Uri, shrinks it and re-encodes it as JPEG on the database
 * write executor. Both first get a target file from makeReceiptImageFileName, copy into it, then
 * fill a Receipt with the file's path, name and length and write it through the receipt DAO. The
 * copy helpers report an exception by returning null.
 */
package io.hetero.receiptmanager.util;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.webkit.MimeTypeMap;

import io.hetero.receiptmanager.MyApplication;
import io.hetero.receiptmanager.roomdb.Receipt;
import io.hetero.receiptmanager.roomdb.ReceiptDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

import okhttp3.ResponseBody;

public class Helper {
    static final String TAG = "Helper";
    public static final String NUMERIC_FORMAT = "%.2f";
    private final static String[] MONTHS = new String[] {
            "Jan", "Feb", "Mar", "Apr", "May", "Jun",
            "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"
    };

    /**
     * Reads the digits as yyyymmdd by division and remainder; for example 12345678 gives yyyy
     * 1234, mm 56 and dd 78, and since 56 is no month it prints "78/56/1234". The day is padded
     * with a space, not a zero.
     */
    public static String getFormattedDate(Long yyyymmdd) {
        if (yyyymmdd == null)
            return "";
        long yyyy = yyyymmdd / 10000;
        long mm = (yyyymmdd / 100) % 100;
        long dd = yyyymmdd % 100;
        // A month outside 1 to 12, including 0, would index past MONTHS, so it takes the
        // all-numeric branch instead.
        if (mm > 0 && mm <= 12)
            return String.format(Locale.getDefault(), "%2d %s %04d", dd, MONTHS[(int) (mm - 1)], yyyy);
        else
            return String.format(Locale.getDefault(), "%2d/%02d/%04d", dd, mm, yyyy);
    }

    /**
     * Only hours and minutes are shown; seconds are dropped, so 93005 gives hh 9, mm 30 and prints
     * " 9:30".
     */
    public static String getFormattedTime(Long hhmmss) {
        if (hhmmss == null)
            return "";
        long hh = hhmmss / 10000;
        long mm = (hhmmss / 100) % 100;
        return String.format(Locale.getDefault(), "%2d:%02d", hh, mm);
    }

    public static String getExtensionFromMimeType(String mimeType) {
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        String extension = mime.getExtensionFromMimeType(mimeType);
        // MimeTypeMap returns null for unknown types; callers get an empty string instead, which
        // yields a file name ending in a bare dot.
        if (extension == null) extension = "";
        return extension;
    }

    /**
     * Takes the extension from the server's file name and runs the DAO insert on the calling
     * thread. Returns false with nothing inserted when no target file is available or the copy
     * fails.
     */
    public static boolean saveNewReceiptToDatabase(Context context, ResponseBody responseBody, Receipt receipt, String serverFileName) {
        String ext = Helper.getExtension(new File(serverFileName));
        File receiptFile = makeReceiptImageFileName(context, ext);
        if (receiptFile == null)
            return false;
        File file = Helper.copyFileToInternal(context, responseBody, receiptFile);
        if (file == null)
            return false;
        receipt.imagePath = file.getAbsolutePath();
        receipt.imageName = receiptFile.getName();
        receipt.imageSize = file.length();
        MyApplication.getDatabase().receiptDao().insert(receipt);
        return true;
    }

    /**
     * Copies in 4096-byte chunks until read returns -1. Any IOException during the copy, or while
     * closing, makes the result null.
     */
    public static File copyFileToInternal(Context context, ResponseBody responseBody, File file) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            byte[] fileReader = new byte[4096];
            inputStream = responseBody.byteStream();
            outputStream = new FileOutputStream(file);
            while (true) {
                int read = inputStream.read(fileReader);
                if (read == -1) {
                    break;
                }
                outputStream.write(fileReader, 0, read);
            }
            outputStream.flush();
            return file;
        } catch (IOException e) {
            return null;
        } finally {
            // Streams are closed here in every case; a close failure replaces an earlier
            // successful result with null.
            try {
                if (inputStream != null)
                    inputStream.close();
                if (outputStream != null)
                    outputStream.close();
            } catch (IOException e) {
                return null;
            }
        }
    }

    /**
     * Returns at once; the work runs on the executor. The type is fixed to JPEG because the Uri
     * copy always re-encodes as JPEG, and each call gets a fresh random client UUID, so each
     * import becomes its own row.
     */
    public static void saveNewReceiptToDatabase(Context context, Uri uri) {
            ReceiptDatabase.getDatabaseWriteExecutor().execute(() -> {
                String mimeType = "image/jpeg";
                String ext = Helper.getExtensionFromMimeType(mimeType);
                File receiptFile = Helper.makeReceiptImageFileName(context, ext);
                if (receiptFile == null)
                    return;
                File file = Helper.copyFileToInternal(context, uri, receiptFile);
                if (file != null) {
                    String clientUUID = UUID.randomUUID().toString();
                    Receipt receipt = new Receipt(clientUUID, file.getAbsolutePath(), receiptFile.getName(), mimeType, file.length());
                    MyApplication.getDatabase().receiptDao().upsert(receipt);
                }
        });
    }
    /**
     * Decodes the whole image into memory, scales it and compresses it into outFile. Returns null
     * when the stream cannot be opened, when decoding yields no bitmap, or when an Exception
     * occurs.
     */
    public static File copyFileToInternal(Context context, Uri uri, File outFile) {
        // 1024 * 1024 * 4 is 4194304 bytes.
        final long MAX_FILE_SIZE = 1024L * 1024 * 4; // 4MB

        final int MAX_IMAGE_SIDE = 2000; // ปรับความยาวของภาพได้ตามต้องการ
        try {
            InputStream inputStream;
            ContentResolver contentResolver = context.getContentResolver();
            try {
                inputStream = contentResolver.openInputStream(uri);
            } catch (Exception e) {
                Log.e(TAG, Objects.requireNonNull(e.getMessage()));
                return null;
            }
            File savedFile = null;
            try {
                Bitmap original = BitmapFactory.decodeStream(inputStream);
                if (original != null) {
                    // Scale by the longer side so neither dimension exceeds MAX_IMAGE_SIDE. For
                    // example, 4000x3000 gives a ratio of 0.5 and becomes 2000x1500. Images
                    // already within the limit give a ratio of 1 or more and keep their size.
                    float resizeRatio = (float) MAX_IMAGE_SIDE / Math.max(original.getWidth(), original.getHeight());
                    Bitmap bitmapToSave = original;
                    if (resizeRatio < 1.0f) {
                        int w = (int)(original.getWidth() * resizeRatio);
                        int h = (int)(original.getHeight() * resizeRatio);
                        bitmapToSave = Bitmap.createScaledBitmap(original, w, h, true);
                    }
                    // Lower the JPEG quality step by step until the file fits under MAX_FILE_SIZE
                    int quality = 90;
                    // Tries qualities 90, 80 down to 20, overwriting outFile each time. If 20 is
                    // still too large, quality drops to 10, the loop ends, and the oversized
                    // quality-20 file is kept.
                    while (quality > 10) {
                        try (OutputStream outputStream = new FileOutputStream(outFile)) {
                            bitmapToSave.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                            outputStream.flush();
                        }
                        if (outFile.length() < MAX_FILE_SIZE) {
                            break;
                        }
                        quality -= 10;
                    }
                    savedFile = outFile;
                }
            } catch (Throwable throwable) {
                // On any failure the stream is closed first, and a close failure is attached as
                // suppressed before rethrowing; the outer catch then handles Exceptions, while
                // Errors propagate to the caller.
                try {
                    if (inputStream != null)
                        inputStream.close();
                } catch (Throwable e) {
                    throwable.addSuppressed(e);
                }
                throw throwable;
            }
            if (inputStream != null)
                inputStream.close();
            return savedFile;
        } catch (Exception e) {
            Log.e(TAG, Objects.requireNonNull(e.getMessage()));
            return null;
        }
    }

    /**
     * Returns the text after the last dot of the name, or "" when there is no dot or the dot is
     * last; "scan.v2.png" gives "png" and "archive." gives "".
     */
    public static String getExtension(File file) {
        String fileName = file.getName();
        int lastDotIndex = fileName.lastIndexOf('.');
        int lastSlashIndex = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));

        if (lastDotIndex == -1 || lastDotIndex == fileName.length() - 1) {
            return "";
        }

        // A dot before a slash or backslash belongs to a directory part, not the extension.
        if (lastDotIndex > lastSlashIndex) {
            return fileName.substring(lastDotIndex + 1);
        } else {
            return "";
        }
    }

    /**
     * Only builds the path; no file is created. Returns null when the app's external pictures
     * directory is unavailable.
     */
    public static File makeReceiptImageFileName(Context context, String ext) {
        File pictureDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (pictureDir == null)
            return null;
        if (!pictureDir.exists()) {
            pictureDir.mkdirs();
        }
        // The name comes from the current time in milliseconds, so two calls within the same
        // millisecond return the same file.
        return new File(pictureDir, "receipt_" + System.currentTimeMillis() + "." + ext);
    }
}
