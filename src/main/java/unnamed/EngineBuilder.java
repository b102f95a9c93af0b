/*
 * Holds optional components in public fields, and build passes them, with defaults for any left
 * null, to a new rc. build writes each default back into its field, so a later build reuses those
 * same instances. Its steps must keep their order, because later defaults are built from earlier
 * ones.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class EngineBuilder {
    @Nullable
    public nj.b connectivityMonitorFactory;
    public final Map<Class<?>, wc<?, ?>> transcoders = new ArrayMap<>();
    public ag sourceExecutor;
    public ag diskExecutor;
    public ag animationExecutor;
    public fj decodeFormat;
    public qf.a_2 diskCacheFactory;
    public yf memorySizeCalculator;
    public ne engine;
    public boolean logEnabled;
    public gf bitmapPool;
    public xf memoryCache;
    public int logLevel = Log.INFO;
    public df arrayPool;
    public ik requestOptions = new ik();
    public boolean enableImageDecoding;
    @Nullable
    public List<hk<Object>> requestListeners;

    @NonNull
    public rc build(@NonNull Context context) {
        if (sourceExecutor == null) {
            sourceExecutor = ag.f();
        }
        if (diskExecutor == null) {
            diskExecutor = ag.d();
        }
        if (animationExecutor == null) {
            animationExecutor = ag.b();
        }
        if (memorySizeCalculator == null) {
            // Set before the pools and memoryCache, since their sizes are read from it.
            memorySizeCalculator = new yf.a_2(context).a();
        }
        if (decodeFormat == null) {
            decodeFormat = new hj();
        }
        if (bitmapPool == null) {
            int size = memorySizeCalculator.b();
            // A positive size gives an mf of that size; zero or less falls back to an hf.
            if (size > 0) {
                bitmapPool = new mf(size);
            } else {
                bitmapPool = new hf();
            }
        }

        if (arrayPool == null) {
            int size = memorySizeCalculator.a();
            arrayPool = new lf(size);
        }

        if (memoryCache == null) {
            memoryCache =
                    new wf(
                            memorySizeCalculator.d());
        }

        if (diskCacheFactory == null) {
            diskCacheFactory = new vf(context);
        }

        if (engine == null) {
            // Built after memoryCache, diskCacheFactory and the executors so it receives their
            // final values. A preset engine is used as given, without these being wired into it
            // here.
            engine =
                    new ne(
                            memoryCache,
                            diskCacheFactory,
                            diskExecutor,
                            sourceExecutor,
                            ag.h(),
                            animationExecutor,
                            logEnabled);
        }

        if (requestListeners == null) {
            // A null list becomes the empty list. Otherwise the field is replaced by a read-only
            // view, so later changes to the caller's own list still show through.
            requestListeners = Collections.emptyList();
        } else {
            requestListeners = Collections.unmodifiableList(requestListeners);
        }

        // A new nj is made on each build from whatever factory is set, which may be null.
        nj requestManagerRetriever =
                new nj(connectivityMonitorFactory);

        return new rc(
                context,
                engine,
                memoryCache,
                bitmapPool,
                arrayPool,
                requestManagerRetriever,
                decodeFormat,
                logLevel,
                requestOptions.I(),
                transcoders,
                requestListeners,
                enableImageDecoding);
    }

    public void setConnectivityMonitorFactory(
            @Nullable nj.b factory) {
        this.connectivityMonitorFactory = factory;
    }
}
