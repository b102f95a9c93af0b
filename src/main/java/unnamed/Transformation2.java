package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public interface Transformation2<T> extends CacheKey {

	/**
	 * 转化方法
	 *
	 * @param context   Context
	 * @param origin    待转化的Resource<T> 对象
	 * @param outWidth  输出的转化结果的宽
	 * @param outHeight 输出的转化结果的高
	 * @return 转化的结果
	 */
	@NonNull
	Resource<T> transform(@NonNull Context context, @NonNull Resource<T> origin, int outWidth, int outHeight);
}
