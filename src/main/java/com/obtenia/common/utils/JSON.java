package com.obtenia.common.utils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Serializes objects to JSON through one shared Jackson mapper and turns the checked exception
 * into an unchecked one, so callers need no try block.
 */
public class JSON {

    /**
     * A Jackson mapper can be shared across threads once it is configured.
     */
    private final static ObjectMapper MAPPER = new ObjectMapper();

    /** 对象转为json字符串 */
    public static String toJSONString(Object object) {
        try {
            return MAPPER.writeValueAsString(object);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
