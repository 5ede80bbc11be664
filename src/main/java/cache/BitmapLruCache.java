package cache;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;

/**
 * Bitmap 的 LRU Cache
 */
public class BitmapLruCache<K> extends BaseLruCache<K, Bitmap>
{

    /**
     * @param maxSize 當此cache中所有block總和超過此值時，cache可決定是否移除block
     * @param name    此cache的名字
     */
    public BitmapLruCache(int maxSize, String name)
    {
        super(maxSize, name);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected int sizeOf(K key, Bitmap value)
    {
        // Entries are weighed in KB, rounded up, not in bytes or entry count.
        return sizeOfBitmap(key, value);
    }

    /**
     * 取得bitmap所佔的記憶體大小 (KB)
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected int sizeOfBitmap(K key, Bitmap value)
    {
        // Example: 1 byte gives (1 + 1023) / 1024 = 1 KB, 1024 bytes gives 1 KB, 1025 bytes gives
        // 2 KB, and 0 bytes gives 0.
        final int bytes;

        // From API 19 the full allocation is counted, which can exceed getByteCount when a bitmap
        // reuses a larger buffer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            bytes = value.getAllocationByteCount();
        else
            //noinspection deprecation
            bytes = value.getByteCount();

        // Round up to nearest Kb
        return (bytes + 1023) / 1024;
    }

    /**
     * 取得未被recycled的bmp
     *
     * @return {@code null} if not exists or it is already recycled.
     */
    public synchronized Bitmap getNonRecycled(K key)
    {
        final Bitmap bmp = get(key);
        // A recycled bitmap is evicted so callers never receive one; the value is then looked up
        // again under the same key.
        if (bmp != null && bmp.isRecycled())
        {
            remove(key);
            return get(key);
        }
        return bmp;
    }
}
