/*
 * Wraps a payload with a status, and the data constructor marks the result successful with code 0.
 */
package com.obtenia.common.presentation.bean;

import lombok.Data;

/**
 * 返回结果，status的code为0时表示成功
 */
@Data
public class ResponseBean<T> {

    private ResponseStatus status;

    private T data;

    /**
     * Used for failures, leaving data null.
     */
    public ResponseBean(ResponseStatus status) {
        this.status = status;
    }

    public ResponseBean(T data) {
        this(new ResponseStatus(0, "成功"));
        this.data = data;
    }
}
