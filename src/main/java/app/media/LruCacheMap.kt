/*
 * A LinkedHashMap that limits its own size to a cap chosen by kind and filters reads and removals
 * by runtime type. Each kind sets a key type (Long or String) and a value type (ByteArray, List or
 * Double). A lookup or removal with a key of the wrong type returns null, false or the given
 * default, and the map is not touched. Writes are not overridden, so stored entries are not
 * type-checked.
 */
package app.media

import java.util.LinkedHashMap

/** Mappa LRU con un limite di voci per tipo; chiavi e valori del tipo sbagliato vengono ignorati. */
internal class LruCacheMap : LinkedHashMap<Any?, Any?> {
    /**
     * Sets the key type, value type and size cap; 4 and any other value share the last branch.
     */
    val kind: Int

    constructor(initialCapacity: Int, loadFactor: Float, accessOrder: Boolean, kind: Int) :
        super(initialCapacity, loadFactor, accessOrder) {
        this.kind = kind
    }

    /**
     * Builds an access-ordered map with capacity 16 and load factor 0.75, using the last branch:
     * String keys, Double values and a cap of 5000.
     */
    constructor(store: JsonFileStore) : super(16, 0.75f, true) {
        kind = 4
    }

    override fun containsKey(key: Any?): Boolean {
        return when (kind) {
            0 -> key is Long && super.containsKey(key)
            1 -> key is String && super.containsKey(key)
            2 -> key is Long && super.containsKey(key)
            3 -> key is String && super.containsKey(key)
            else -> key is String && super.containsKey(key)
        }
    }

    override fun containsValue(value: Any?): Boolean {
        return when (kind) {
            0 -> value is ByteArray && super.containsValue(value)
            1 -> value is ByteArray && super.containsValue(value)
            2 -> value is List<*> && super.containsValue(value)
            3 -> value is ByteArray && super.containsValue(value)
            else -> value is Double && super.containsValue(value)
        }
    }

    override fun get(key: Any?): Any? {
        return when (kind) {
            // A key of the wrong type returns null without a lookup; the casts expect stored
            // values to match the kind.
            0 -> if (key is Long) super.get(key) as ByteArray? else null
            1 -> if (key is String) super.get(key) as ByteArray? else null
            2 -> if (key is Long) super.get(key) as List<*>? else null
            3 -> if (key is String) super.get(key) as ByteArray? else null
            else -> if (key is String) super.get(key) as Double? else null
        }
    }

    override fun getOrDefault(key: Any?, defaultValue: Any?): Any? {
        return when (kind) {
            // When the key type does not match, defaultValue is returned as given, whatever its
            // type.
            0 -> if (key is Long) super.getOrDefault(key, defaultValue as ByteArray?) else defaultValue
            1 -> if (key is String) super.getOrDefault(key, defaultValue as ByteArray?) else defaultValue
            2 -> if (key is Long) super.getOrDefault(key, defaultValue as List<*>?) else defaultValue
            3 -> if (key is String) super.getOrDefault(key, defaultValue as ByteArray?) else defaultValue
            else -> if (key is String) super.getOrDefault(key, defaultValue as Double?) else defaultValue
        }
    }

    override fun remove(key: Any?): Any? {
        return when (kind) {
            0 -> if (key is Long) super.remove(key) as ByteArray? else null
            1 -> if (key is String) super.remove(key) as ByteArray? else null
            2 -> if (key is Long) super.remove(key) as List<*>? else null
            3 -> if (key is String) super.remove(key) as ByteArray? else null
            else -> if (key is String) super.remove(key) as Double? else null
        }
    }

    /**
     * Both key and value must match the kind's types before the entry can be removed.
     */
    override fun remove(key: Any?, value: Any?): Boolean {
        return when (kind) {
            0 -> key is Long && value is ByteArray && super.remove(key, value)
            1 -> key is String && value is ByteArray && super.remove(key, value)
            2 -> key is Long && value is List<*> && super.remove(key, value)
            3 -> key is String && value is ByteArray && super.remove(key, value)
            else -> key is String && value is Double && super.remove(key, value)
        }
    }

    /**
     * LinkedHashMap calls this after each insertion, and returning true drops the eldest entry.
     * With accessOrder true, that is the least recently used entry. Example: kind 1 keeps 18
     * entries, and the 19th insertion evicts one.
     */
    public override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Any?, Any?>?): Boolean {
        return when (kind) {
            0 -> size > 64
            1 -> size > 18
            2 -> size > 256
            3 -> size > 40
            else -> size > 5000
        }
    }
}
