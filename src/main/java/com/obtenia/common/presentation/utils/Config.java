/*
 * Loads config.properties from the classpath once, when the class is first used, and then serves
 * its values by key from memory.
 */
package com.obtenia.common.presentation.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 读取classpath中config.properties的配置
 */
public class Config {

    private final static Properties PROPERTIES = new Properties();

    static {
        try (InputStream in = Config.class.getClassLoader().getResourceAsStream("config.properties")) {
            PROPERTIES.load(in);
        } catch (IOException e) {
            // A read failure surfaces as ExceptionInInitializerError on first use, and later uses
            // of the class then fail with NoClassDefFoundError.
            throw new IllegalStateException(e);
        }
    }

    /** 获取配置项，没有时返回null */
    public static String get(String key) {
        return PROPERTIES.getProperty(key);
    }
}
