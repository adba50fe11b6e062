/*
 * Provides one default CacheBackend wrapper: getInstance checks the shared CacheBackend.instances
 * map and, on a miss, builds a store named by resolving storeName and registers it under the empty
 * key and under that name. Every read, write and remove forwards unchanged to the backend made in
 * the private constructor. Entry holds a key's version, timestamp and ttl, and fetches its size
 * from the backend on each call.
 */
package cache;

import java.util.Map;

import app.context.AppContextHolder;

import options.CacheOptions;

public final class CacheStore {

	// 默认存储名
	private static final String storeName = "a";

	/**
	 * 获取默认 store，首次调用时创建并缓存
	 */
	public static CacheStore getInstance() {
		// The raw map is shared with CacheBackend; the empty key acts as the default slot, so
		// later calls return the same store without resolving the name again.
		Map stores = CacheBackend.instances;
		CacheStore newStore = (CacheStore) stores.get("");
		if (newStore == null) {
			String name = AppContextHolder.getInstance().resolveName(storeName);
			newStore = new CacheStore(name, null);
			stores.put("", newStore);
			stores.put(name, newStore);
		}
		return newStore;
	}

	public static final class Entry {

		private int version;
		private long timestamp;
		private final String namespace;
		private final String key;
		private long ttlMillis;

		protected Entry(String namespace, String key, int version,
				long timestamp, long ttlMillis) {
			this.namespace = namespace;
			this.key = key;
			this.version = version;
			this.timestamp = timestamp;
			this.ttlMillis = ttlMillis;
		}

		public String getKey() {
			return key;
		}

		public long getTimestamp() {
			return timestamp;
		}

		/**
		 * Size is not stored here; it is asked from the backend by namespace and key on every
		 * call.
		 */
		public long getSize() {
			return CacheBackend.entrySize(namespace, key);
		}

		public int getVersion() {
			return version;
		}

		/**
		 * <p>
		 * 有效时长(毫秒)，小于等于 {@code 0} 表示不过期
		 * </p>
		 */
		public long getTtlMillis() {
			return this.ttlMillis;
		}

		/**
		 * <p>
		 * 缓存是否已过期
		 * </p>
		 */
		public boolean isExpired() {
			if (ttlMillis <= 0L) {
				return false;
			}
			long expiresAt = timestamp + ttlMillis;
			// Example: timestamp 1000 and ttl 500 give expiresAt 1500, so the entry counts as
			// expired from 1500 on. Comparing the difference with zero keeps a huge ttl whose sum
			// wraps negative from reading as expired.
			return System.currentTimeMillis() - expiresAt >= 0L;
		}

		protected Entry setTimestamp(long timestamp) {
			this.timestamp = timestamp;
			return this;
		}

		protected Entry setVersion(int version) {
			this.version = version;
			return this;
		}

		protected Entry setTtlMillis(long ttlMillis) {
			this.ttlMillis = ttlMillis;
			return this;
		}
	}

	private final CacheBackend store;

	/**
	 * Private, so getInstance is the only way to obtain a store; options are passed to the backend
	 * as null.
	 */
	private CacheStore(String namespace, CacheOptions options) {
		store = new CacheBackend(namespace, options);
	}

	/**
	 * 读取 Boolean 值
	 */
	public boolean getBoolean(String key, boolean defaultValue) {
		return store.getBoolean(key, defaultValue);
	}

	/**
	 * 读取 Long 值
	 */
	public long getLong(String key, long defaultValue) {
		return store.getLong(key, defaultValue);
	}

	/**
	 * 读取 String 值
	 */
	public String getString(String key) {
		return store.getString(key);
	}

	/**
	 * 读取 String 值，指定默认值
	 */
	public String getStringWithDefault(String key, String defaultValue) {
		return store.getStringOrDefault(key, defaultValue);
	}

	/**
	 * 检测 key 是否存在
	 */
	public boolean contains(String key) {
		return store.contains(key);
	}

	/**
	 * 判断 key 对应的条目是否在有效期内
	 */
	public boolean isWithinRange(String key, long ttlMillis, long defMillis) {
		return store.isWithinRange(key, ttlMillis, defMillis);
	}

	/**
	 * 创建一个文本信息条目
	 */
	public boolean putString(String key, String value, long ttlMillis) {
		return store.putString(key, value, ttlMillis);
	}

	/**
	 * 创建一个长整型信息条目
	 */
	public boolean putLong(String key, long value, long ttlMillis) {
		return store.putLong(key, value, ttlMillis);
	}

	/**
	 * 创建一个布尔值信息条目
	 */
	public boolean putBoolean(String key, boolean value, long ttlMillis) {
		return store.putBoolean(key, value, ttlMillis);
	}

	/**
	 * 删除存储条目
	 */
	public void remove(String key) {
		store.remove(key);
	}
}
