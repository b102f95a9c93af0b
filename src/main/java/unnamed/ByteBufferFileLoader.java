/*
 * Turns a File model into a ByteBuffer load. The loader accepts every file, keys each load by the
 * file itself, and hands back a fetcher that reads the file's bytes when loadData runs. Each
 * loadData call reports one outcome to its callback, either the buffer or the IOException, and the
 * data source is always given as local.
 */
package unnamed;

import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public class ByteBufferFileLoader implements ModelLoader<File, ByteBuffer> {

  @Override
  public LoadData<ByteBuffer> buildLoadData(@NonNull File model, int width, int height,
      @NonNull Options options) {
    // The ObjectKey wraps the File, so two loads share a key whenever their File objects are
    // equal; width, height and options play no part in it.
    return new LoadData<>(new ObjectKey(model), new ByteBufferFetcher(model));
  }

  @Override
  public boolean handles(@NonNull File fileUri) {
    // Every file is accepted; a file that cannot be read fails only later, inside loadData.
    return true;
  }

  public static final class ByteBufferFetcher implements DataFetcher<ByteBuffer> {
    public final File file;


    public ByteBufferFetcher(File file) {
      this.file = file;
    }

    @Override
    public void loadData(@NonNull Priority priority,
        @NonNull DataCallback<? super ByteBuffer> callback) {
      ByteBuffer result;
      try {
        result = ByteBufferUtil.fromFile(file);
      } catch (IOException e) {
        // Logging happens only when debug logging is enabled for this tag, but the failure is
        // reported either way.
        if (Log.isLoggable("ByteBufferFileLoader", Log.DEBUG)) {
          Log.d("ByteBufferFileLoader", "Failed to obtain ByteBuffer for file", e);
        }

        callback.onLoadFailed(e);
        // Returning here keeps onDataReady from also being called after a failure.
        return;
      }

      callback.onDataReady(result);
    }

    @Override
    public void cleanup() {
      // Nothing to do.
    }

    @Override
    public void cancel() {
      // Do nothing.
    }

    @NonNull
    @Override
    public Class<ByteBuffer> getDataClass() {
      return ByteBuffer.class;
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
      return DataSource.LOCAL;
    }
  }

  public static class ByteBufferFileLoaderFactory implements ModelLoaderFactory<File, ByteBuffer> {

    @NonNull
    @Override
    public ModelLoader<File, ByteBuffer> build(@NonNull LoaderRegistry loaderRegistry) {
      // The registry is not consulted; each build returns a new loader.
      return new ByteBufferFileLoader();
    }
  }
}
