// Stand-in for the SVGA player's parser. This build has no SVGA renderer: the parser reads the
// file (from the app's assets or a URL, off the main thread) and hands back an entity that knows
// only its source and size; a file that can't be read reports onError. Results come on the main
// thread, as the real parser delivers them.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SVGAParser {
    private static final ExecutorService IO = Executors.newCachedThreadPool();

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private interface Opener {
        InputStream open() throws IOException;
    }

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
        this.context = context;
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        decode(name, () -> context.getAssets().open(name), callback);
    }

    public void decodeFromURL(URL url, ParseCompletion callback) {
        decode(url.toString(), url::openStream, callback);
    }

    private void decode(String source, Opener opener, ParseCompletion callback) {
        IO.execute(() -> {
            SVGAVideoEntity entity = null;
            try (InputStream in = opener.open()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                if (out.size() > 0) {
                    entity = new SVGAVideoEntity(source, out.size());
                }
            } catch (Exception e) {
                entity = null;
            }
            final SVGAVideoEntity result = entity;
            main.post(() -> {
                if (result != null) {
                    callback.onComplete(result);
                } else {
                    callback.onError();
                }
            });
        });
    }
}
