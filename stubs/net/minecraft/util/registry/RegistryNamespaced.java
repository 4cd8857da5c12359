// Stand-in for Minecraft 1.12.2's namespaced registry: values looked up by id, and ids by value.
package net.minecraft.util.registry;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

public class RegistryNamespaced<K, V> {
    private final Map<K, V> byKey = new HashMap<>();
    private final Map<V, K> keyOf = new IdentityHashMap<>();

    /** getObject: the registered value, or null. */
    public V func_82594_a(K key) {
        return byKey.get(key);
    }

    /** Registers value under key, as the host does for every mod's blocks, items and entities. */
    public void register(K key, V value) {
        // Takes no numeric id, unlike Minecraft's register(int, key, value).
        V old = byKey.put(key, value);
        if (old != null) keyOf.remove(old);
        keyOf.put(value, key);
    }

    /** The id that value was registered under, or null. */
    public K getKey(V value) {
        return keyOf.get(value);
    }
}
