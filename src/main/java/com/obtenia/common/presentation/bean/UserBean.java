/*
 * A user record as looked up, whose roleId and id feed the login result.
 */
package com.obtenia.common.presentation.bean;

import lombok.Data;

/**
 * 查询到的用户，password为MD5值
 */
@Data
public class UserBean {

    private Long id;

    private String account;

    private String username;

    private String password;

    private Long roleId;
}
