/*
 * Holds a comparable snapshot of download metadata: copyFrom fills the fields from an info object,
 * and equals and hashCode compare length, chunk count, file size and etag.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Arrays;

public class DownloadSnapshot {

    /**
     * -1 marks a value not copied yet.
     */
    public long contentLength = -1;
    public int chunkCount = -1;
    public String etag;

    public long fileSize = -1;
    public long downloadedBytes = -1;

    public DownloadSnapshot() {
    }

    /**
     * Does nothing on null; otherwise copies five values from accessors of downloadInfo.
     */
    public void copyFrom(com.ss.android.socialbase.downloader.g.c downloadInfo) {
        if (downloadInfo == null) {
            return;
        }
        contentLength = downloadInfo.X1();
        chunkCount = downloadInfo.J2();
        downloadedBytes = downloadInfo.D0();
        fileSize = downloadInfo.F0();
        etag = downloadInfo.B2();
        com.ss.android.socialbase.downloader.e.a_2 chunks = downloadInfo.p1();
        if (chunks != null) {
            chunks.a();
        }
        downloadInfo.R2();
    }

    @Override
    public boolean equals(Object obj) {
        // Objects of any other type fall back to Object.equals and so compare unequal.
        if (!(obj instanceof DownloadSnapshot) || obj == null) {
            return super.equals(obj);
        }
        DownloadSnapshot target = (DownloadSnapshot) obj;
        boolean sameLength = contentLength == target.contentLength;
        boolean sameChunkCount = chunkCount == target.chunkCount;
        boolean sameFileSize = fileSize == target.fileSize;
        boolean sameEtag;
        // Null and empty etags match each other, so null against "" counts as equal, while an
        // empty etag never matches a non-empty one; downloadedBytes takes no part.
        if (TextUtils.isEmpty(etag) && TextUtils.isEmpty(target.etag)) {
            sameEtag = true;
        } else sameEtag = (!TextUtils.isEmpty(etag) && !TextUtils.isEmpty(target.etag)) && etag.equals(target.etag);
        return sameLength && sameChunkCount && sameFileSize && sameEtag;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {contentLength, chunkCount, fileSize, etag});
    }

}
