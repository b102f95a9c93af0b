package unnamed;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * instantiateItem returns a key object, not necessarily a View. isViewFromObject links page views
 * to those keys, and destroyItem and setPrimaryItem receive the same object back. startUpdate and
 * finishUpdate bracket changes to the container.
 */
public abstract class PagerAdapter2 {
    public abstract int getCount();
    public abstract boolean isViewFromObject(@NonNull View view, @NonNull Object object);
    @NonNull
    public abstract Object instantiateItem(@NonNull ViewGroup container, int position);
    public abstract void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object);
    public abstract void startUpdate(@NonNull ViewGroup container);
    public abstract void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object);
    public abstract void finishUpdate(@NonNull ViewGroup container);
    @Nullable
    public abstract Parcelable saveState();
    public abstract void restoreState(@Nullable Parcelable state, @Nullable ClassLoader loader);
    public abstract int getItemPosition(@NonNull Object object);
    public abstract float getPageWidth(int position);
    public abstract void registerDataSetObserver(DataSetObserver observer);
}
