package unnamed;

/**
 * 对象缓存池
 */
public interface ObjectCache {

    /**
     * 获取对象
     */
    <T> T obtain(int expectSum, Class<T> clazz);

    /**
     * 获取对象
     */
    <T> T fetch(int key, Class<T> clazz);
    /**
     * 放入缓冲池
     */
    <T> void put(T obj);

    /**
     * 清空数据
     */
    void clear();

    /**
     * trimMemoryLevel: 缓冲池需要释放的内存级别
     */
    void trimMemory(int trimMemoryLevel);

}
