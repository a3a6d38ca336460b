/*
 * A code and message pair whose Lombok equals lets tests compare statuses by value.
 */
package com.obtenia.common.presentation.bean;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 返回状态，code为0表示成功
 */
@Data
@AllArgsConstructor
public class ResponseStatus {

    private Integer code;

    private String message;
}
