/*
 * Looks up cached source data on disk and starts a fetch for it. startNext walks cacheKeys in
 * order, combines each key with the helper's signature into a DataCacheKey and asks the disk cache
 * for a file. For the first file found, it tries that file's model loaders until one yields load
 * data whose data class has a load path, then starts that fetcher with this object as its
 * callback. The fetcher's success or failure goes to the FetcherReadyCallback, marked as data disk
 * cache and tagged with the key that found the file.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.DataSource;

import java.io.File;
import java.util.List;

public class SourceGenerator implements DataFetcherGenerator, DataFetcher.DataCallback<Object> {
    public CacheKey currentKey;
    public File currentFile;
    public final FetcherReadyCallback callback;
    public final DecodeHelper<?> helper;
    public int modelLoaderIndex;
    public List<ModelLoader<File, ?>>  modelLoaders;
    /**
     * Starts at -1, so the first increment in startNext selects index 0.
     */
    public int sourceIndex = -1;
    public final List<CacheKey> cacheKeys;
    public volatile ModelLoader.LoadData<?> loadData;

    public SourceGenerator(DecodeHelper<?> helper, FetcherReadyCallback callback) {
        this(helper.getCacheKeys(), helper, callback);
    }

    public SourceGenerator(List<CacheKey> cacheKeys, DecodeHelper<?> helper,
                           FetcherReadyCallback cb) {
        this.cacheKeys = cacheKeys;
        this.helper = helper;
        this.callback = cb;
    }

    public final boolean hasNextModelLoader() {
        return modelLoaderIndex < modelLoaders.size();
    }

    @Override
    public boolean startNext() {
        while (true) {
            if (modelLoaders != null && hasNextModelLoader()) {
                loadData = null;
                boolean started = false;
                while (!started && hasNextModelLoader()) {
                    ModelLoader<File, ?> modelLoader = modelLoaders.get(modelLoaderIndex++);
                    loadData =
                            modelLoader.buildLoadData(currentFile, helper.getWidth(), helper.getHeight(),
                                    helper.getOptions());
                    if (loadData != null && helper.hasLoadPath(loadData.fetcher.getDataClass())) {
                        started = true;
                        loadData.fetcher.loadData(helper.getPriority(), this);
                    }
                }

                // False here means every loader for this file declined; the next startNext call
                // finds no loader left and moves on to the next cache key.
                return started;
            }

            sourceIndex++;
            if (sourceIndex >= cacheKeys.size()) {
                return false;
            }

            CacheKey sourceId = cacheKeys.get(sourceIndex);
            DataCacheKey originalKey = new DataCacheKey(sourceId, helper.getSignature());

            currentFile = this.helper.getDiskCache().get(originalKey);

            // On a miss, the previous file's loaders stay with their index at the end, so the
            // outer loop simply advances to the next key.
            if (currentFile != null) {
                this.currentKey = sourceId;
                modelLoaders = this.helper.getModelLoaders(currentFile);
                modelLoaderIndex = 0;
            }
        }
    }

    @Override
    public void onDataReady(Object data) {
        // currentKey is passed both as the source key and as the attempted key.
        callback.onDataFetcherReady(currentKey, data, loadData.fetcher, DataSource.DATA_DISK_CACHE, currentKey);
    }

    @Override
    public void onLoadFailed(@NonNull Exception e) {
        callback.onDataFetcherFailed(currentKey, e, loadData.fetcher, DataSource.DATA_DISK_CACHE);
    }


    @Override
    public void cancel() {
        // Reads the volatile field once, so a concurrent reset to null between the check and the
        // call cannot cause a NullPointerException.
        ModelLoader.LoadData<?> local = loadData;
        if (local != null) {
            local.fetcher.cancel();
        }
    }
}
