/*
 * Field order sets the Lombok toString text that the login test compares verbatim.
 */
package com.obtenia.common.permission.entity;

import lombok.Data;

/**
 * 登录校验通过后返回的用户信息
 */
@Data
public class LoginResponseBean {

    private Long roleId;

    private String account;

    private Long userId;

    private String username;
}
