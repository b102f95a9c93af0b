/*
 * Identifies a URL resource for caching, built from either a String or a URL plus headers.
 * Equality, hashing and the disk-cache digest all use the plain string form. getSafeUrl and
 * getJavaUrl lazily build a percent-encoded string and its parsed URL, each cached in a field.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Map;

public class UrlCacheKey implements CacheKey {
    /**
     * Filled on the first getUtf8Bytes call. volatile lets other threads see the full array, and a
     * race only computes the same bytes twice.
     */
    @Nullable
    public volatile byte[] utf8Bytes;
    @Nullable
    public final String stringUrl;
    public final Headers headers;
    @Nullable
    public final URL url;
    @Nullable
    public String safeUrl;
    @Nullable
    public URL parsedUrl;

    public UrlCacheKey(String url) {
        this(url, Headers.DEFAULT);
    }

    public UrlCacheKey(URL url) {
        this(url, Headers.DEFAULT);
    }

    /**
     * After either constructor exactly one of url and stringUrl is non-null; getSafeUrl and
     * getStringUrl branch on that.
     */
    public UrlCacheKey(URL url, Headers headers) {
        this.url = Preconditions.checkNotNull(url);
        this.stringUrl = null;
        this.headers = Preconditions.checkNotNull(headers);
    }

    public UrlCacheKey(String url, Headers headers) {
        Preconditions.checkNotEmpty(url);
        this.stringUrl = url;
        this.url = null;
        this.headers = Preconditions.checkNotNull(headers);
    }
    
    public Map<String, String> getHeaders() {
        return headers.getHeaders();
    }
    
    public final String getSafeUrl() {
        if (!TextUtils.isEmpty(safeUrl)) {
            return safeUrl;
        }
        String path;
        if (TextUtils.isEmpty(stringUrl)) {
            path = Preconditions.checkNotNull(url).toString();
        } else {
            path = stringUrl;
        }
        // Percent-encodes everything but letters, digits and the listed characters, so '%' escapes
        // and URL delimiters survive. For example, a space becomes %20.
        safeUrl = Uri.encode(path, "@#&=*+-_.,:!?()/~'%;$");
        return safeUrl;
    }

    public final URL getJavaUrl() throws MalformedURLException {
        if (parsedUrl == null) {
            // If the encoded string is not a valid URL this throws and leaves parsedUrl null, so
            // the next call tries again.
            parsedUrl = new URL(getSafeUrl());
        }
        return parsedUrl;
    }

    public URL getUrl() throws MalformedURLException {
        return getJavaUrl();
    }

    public String getStringUrl() {
        return stringUrl != null ? stringUrl : Preconditions.checkNotNull(url).toString();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(getUtf8Bytes());
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof UrlCacheKey)) {
            return false;
        }
        UrlCacheKey other = (UrlCacheKey) o;
        // Compares the unencoded string, so a String key and a URL key with the same text and
        // equal headers are equal.
        return getStringUrl().equals(other.getStringUrl())
                && headers.equals(other.headers);
    }

    public int hash;
    @Override
    public int hashCode() {
        // 0 means not yet computed; a key whose hash really is 0 just recomputes it each call.
        if (hash == 0) {
            hash = getStringUrl().hashCode();
            hash = 31 * hash + headers.hashCode();
        }
        return hash;
    }

    @Override
    public String toString() {
        return getStringUrl();
    }

    public final byte[] getUtf8Bytes() {
        if (utf8Bytes == null) {
            utf8Bytes = getStringUrl().getBytes(UTF8_CHARSET);
        }
        return utf8Bytes;
    }
}
