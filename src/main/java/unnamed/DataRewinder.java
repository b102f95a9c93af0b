package unnamed;

import androidx.annotation.NonNull;

import java.io.IOException;

public interface DataRewinder<T> {

    /** Returns the data. */
    @NonNull
    T get() throws IOException;

    /** Releases any resources held by this instance. */
    void cleanup();

    /**
     * A factory turns a model of type T into a fetcher yielding T, and getDataClass reports that
     * same T.
     */
    interface Factory<T> {

        /**
         * Creates a new {@link DataRewinder} for the given model.
         *
         * @param model The model to wrap.
         */
        @NonNull
        DataRewinder<T> create(@NonNull T model);

        /**
         * Returns the class of the data type that this factory handles.
         */
        @NonNull
        Class<T> getDataClass();
    }
}
