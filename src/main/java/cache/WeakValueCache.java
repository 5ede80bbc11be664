/*
 * Maps keys to values that are held only through weak references, so the garbage collector can
 * reclaim a value while its key is still mapped. Each cleared reference is queued on the shared
 * ReferenceQueue, and get, put and remove each drain that queue first to drop stale entries. Each
 * result is unwrapped through DefaultSkinToneListener.dereference.
 */
package cache;

import common.DefaultSkinToneListener;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Cache in weak reference.
 */
public final class WeakValueCache<K, V>
{
    private final ConcurrentMap<K, WeakEntry<K, V>> map = new ConcurrentHashMap<>();
    private final ReferenceQueue<V> queue = new ReferenceQueue<>();

    private void expungeStale()
    {
        for (; ; )
        {
            final WeakEntry<K, V> entry = (WeakEntry<K, V>) queue.poll();
            if (entry == null)
                break;

            // Two-argument remove deletes only when the key still maps to this exact entry, so a
            // newer value put under the same key is kept.
            map.remove(entry.key, entry);
        }
    }

    public V get(K key)
    {
        expungeStale();
        return DefaultSkinToneListener.dereference(map.get(key));
    }

    public V put(K key, V value)
    {
        expungeStale();
        return DefaultSkinToneListener.dereference(map.put(key, new WeakEntry<>(key, value, queue)));
    }

    public V remove(K key)
    {
        expungeStale();
        return DefaultSkinToneListener.dereference(map.remove(key));
    }

    private static class WeakEntry<K, V> extends WeakReference<V>
    {
        /**
         * The key is kept on the reference so that a polled entry can find its own map slot.
         */
        final K key;

        WeakEntry(K key, V value, ReferenceQueue<? super V> queue)
        {
            super(value, queue);
            this.key = key;
        }
    }
}
