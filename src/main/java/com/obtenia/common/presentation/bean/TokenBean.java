/*
 * Groups user identity with a flat menu list, and the token test finds these field names in the
 * JWT subject.
 */
package com.obtenia.common.presentation.bean;

import java.util.List;

import lombok.Data;

/**
 * 存入jwt中的用户及菜单信息
 */
@Data
public class TokenBean {

    private Long userId;

    private String userAccount;

    private String username;

    private List<MenuBean> menus;
}
