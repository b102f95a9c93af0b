/*
 * Opens the image data behind a content Uri and reads its orientation. openStream asks the
 * ContentQuery for a file path, checks through FileOps that the file exists and is not empty, and
 * then opens it as a file Uri. getOrientation instead reads the Uri directly and passes the stream
 * to ImageOrientations with the header parsers and the byte pool. getOrientation reports failure
 * as -1, and openStream returns null when no usable file is found.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class ThumbStreamOpener {

    /**
     * Shared FileOps used when the caller does not supply one.
     */
    public static final FileOps DEFAULT_FACTORY = new FileOps();
    public final FileOps fileHelper;
    public final ContentQuery uriQuery;
    public final ObjectCache byteArrayPool;
    public final ContentResolver contentResolver;
    public final List<ImageHeaderParser> parsers;

    public ThumbStreamOpener(List<ImageHeaderParser> parsers, ContentQuery uriQuery, ObjectCache byteArrayPool,
                             ContentResolver contentResolver) {
        this(parsers, DEFAULT_FACTORY, uriQuery, byteArrayPool, contentResolver);
    }

    public ThumbStreamOpener(List<ImageHeaderParser> parsers, FileOps factory, ContentQuery uriQuery,
                      ObjectCache byteArrayPool, ContentResolver contentResolver) {
        this.fileHelper = factory;
        this.uriQuery = uriQuery;
        this.byteArrayPool = byteArrayPool;
        this.contentResolver = contentResolver;
        this.parsers = parsers;
    }

    /**
     * Returns the parsers' orientation value, or -1 when opening or reading throws IOException or
     * NullPointerException. The stream is closed whenever it was opened, and a failure while
     * closing is ignored.
     */
    public int getOrientation(Uri uri) {
        InputStream is = null;
        try {
            is = contentResolver.openInputStream(uri);

            int orientation = ImageOrientations.getOrientation(parsers, is, byteArrayPool);
            return orientation;
        } catch (IOException | NullPointerException e) {
            if (Log.isLoggable("ThumbStreamOpener", Log.DEBUG)) {
                Log.d("ThumbStreamOpener", "Failed to open uri: " + uri, e);
            }
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    // Ignored.
                }
            }
        }
        return -1;
    }

    @Nullable
    public final String getFilePath(@NonNull Uri source) {
        Cursor cursor = null;

        try {
            // Only the first column of the first row is read. A null or empty cursor gives null,
            // and the cursor is closed even if reading throws.
            cursor = uriQuery.query(source);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    public final boolean isNonEmptyFile(File file) {
        // A zero-length file counts as unusable, just like a missing one.
        return fileHelper.fileExists(file) && 0 < fileHelper.getFileLength(file);
    }

    public InputStream openStream(Uri uri) throws FileNotFoundException {
        InputStream inputStream = null;

            String path = getFilePath(uri);
            // An empty path, or a file that is missing or empty, makes this method return null
            // instead of a stream.
            if (TextUtils.isEmpty(path)) {
                return inputStream;
            }
            File file = fileHelper.toFile(path);
            if (!isNonEmptyFile(file)) {
                return inputStream;
            }
            Uri fileUri = Uri.fromFile(file);
            try {
                inputStream = contentResolver.openInputStream(fileUri);
            } catch (NullPointerException e) {
                FileNotFoundException fileNotFoundException =
                        (FileNotFoundException) new FileNotFoundException("NPE opening uri: " + uri + " -> " + fileUri)
                                .initCause(e);
                throw fileNotFoundException;
            }
            return inputStream;
    }
}
