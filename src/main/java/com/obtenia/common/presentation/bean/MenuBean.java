/*
 * A flat menu entry with no children, kept small for the JWT subject.
 */
package com.obtenia.common.presentation.bean;

import lombok.Data;

/**
 * 存入token中的菜单
 */
@Data
public class MenuBean {

    private Long id;

    private Long parentId;

    private Integer type;

    private Integer sort;
}
