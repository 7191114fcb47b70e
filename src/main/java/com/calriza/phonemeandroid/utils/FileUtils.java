/*
 * Places the app's folders under the external files dir, falling back to the internal one, and
 * handles recordings: listing them with their lengths, deleting them while notifying listeners
 * over EventBus, and registering them with the media scanner. getRealFilePath turns a file or
 * content Uri into a readable path.
 */
package com.calriza.phonemeandroid.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import com.calriza.phonemeandroid.App;
import com.calriza.phonemeandroid.bean.AudioRecordingBean;
import com.calriza.phonemeandroid.event.EventDeleteFile;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's folders (each created on demand, each path ends with a separator) and file helpers.
 */
public class FileUtils {

    private static final String TAG = FileUtils.class.getSimpleName();

    /**
     * getExternalFilesDir returns null when external storage is unavailable; the internal files
     * dir is used then.
     */
    private static String dir(String name) {
        File base = App.getInstance().getExternalFilesDir(null);
        if (base == null) {
            base = App.getInstance().getFilesDir();
        }
        File dir = new File(base, name);
        // When the folder cannot be made, "" is returned. getAudioData then lists new File(""),
        // which gives null and so an empty list.
        if (!dir.exists() && !dir.mkdirs()) {
            LogUtils.e(TAG, "cannot create " + dir);
            return "";
        }
        // The trailing separator lets callers append a bare file name, for example
        // ".../recordings/" + "call.m4a".
        return dir.getAbsolutePath() + File.separator;
    }

    /** Folder of call recordings; "" when it cannot be created. */
    public static String getAudioFilePath() {
        return dir("recordings");
    }

    public static String getVoiceMailPath() {
        return dir("voicemail");
    }

    public static String getCropPhotosPath() {
        return dir("crop");
    }

    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * File path of a file or content Uri. Content the media store has no path for is copied into
     * the cache folder first.
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A string with no scheme, such as "/sdcard/a.jpg" parsed as a Uri, is treated as a plain
        // path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // The DATA column can be missing or null for some providers; each such case falls
            // through to the copy below.
            try (Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    if (index >= 0 && cursor.getString(index) != null) {
                        return cursor.getString(index);
                    }
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "getRealFilePath query " + e);
            }
            // The millisecond prefix keeps repeated picks from overwriting each other. Every call
            // therefore leaves a new copy in the cache dir.
            File copy = new File(context.getCacheDir(), System.currentTimeMillis() + "_" + uri.getLastPathSegment());
            try (InputStream in = context.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(copy)) {
                byte[] buffer = new byte[8192];
                int n;
                // read returns -1 at end of stream, which ends the loop; each pass writes only the
                // n bytes just read.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                return copy.getAbsolutePath();
            } catch (Exception e) {
                LogUtils.e(TAG, "getRealFilePath copy " + e);
            }
        }
        // Other schemes, and a copy that failed, give null.
        return null;
    }

    /**
     * The call recordings, newest first; fileTime is the length in ms (0 if unknown).
     */
    public static List<AudioRecordingBean> getAudioData(Context context) {
        List<AudioRecordingBean> list = new ArrayList<>();
        // The filter skips subfolders and keeps regular files only.
        File[] files = new File(getAudioFilePath()).listFiles(File::isFile);
        if (files == null) {
            return list;
        }
        // Comparing b before a sorts by descending modification time, so the newest file comes
        // first.
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (File file : files) {
            list.add(new AudioRecordingBean(file.getName(), file.getAbsolutePath(), getDuration(file)));
        }
        return list;
    }

    /**
     * Duration metadata is a string of milliseconds. Any failure, for example on a non-media file,
     * gives 0, and the retriever is released in every case.
     */
    private static int getDuration(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Integer.parseInt(duration);
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Deletes the files; posts EventDeleteFile for each one deleted.
     */
    public static void deleteFiles(List<AudioRecordingBean> beans) {
        for (AudioRecordingBean bean : beans) {
            File file = new File(bean.getFilePath());
            // A file that is already gone counts as deleted, so listeners still drop it; a failed
            // delete posts nothing.
            if (!file.exists() || file.delete()) {
                EventBus.getDefault().post(new EventDeleteFile(bean));
            }
        }
    }

    /**
     * Makes a finished recording known to the media store.
     */
    public static void updateRecordingToCursor(Context context, String filePath) {
        // With null MIME types the scanner infers the type from the file extension; with a null
        // callback no completion is reported.
        MediaScannerConnection.scanFile(context, new String[]{filePath}, null, null);
    }
}
