/*
 * A thin wrapper over one Jedis client that stores and reads plain string values by key.
 */
package com.obtenia.common.redis;

import redis.clients.jedis.RedisClient;

/**
 * 基于Jedis的redis读写
 */
public class RedisComponent {

    private final RedisClient client;

    public RedisComponent(String host, int port) {
        // Each component creates its own client, and the tests build one against localhost:6379.
        this.client = RedisClient.create(host, port);
    }

    public boolean hasKey(String key) {
        return client.exists(key);
    }

    public String get(String key) {
        // Returns null for a missing key, as Redis GET does.
        return client.get(key);
    }

    public void set(String key, String value) {
        // Overwrites any existing value and sets no expiry.
        client.set(key, value);
    }
}
