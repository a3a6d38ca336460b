/*
 * Holds one menu row plus a child list, so flat menu rows can be linked into a tree and siblings
 * ordered by sort.
 */
package com.obtenia.common.permission.entity;

import java.util.Comparator;
import java.util.List;

import lombok.Data;

/**
 * 角色的菜单，type为1的菜单组成菜单树
 */
@Data
public class MenuResponseBean {

    private Long id;

    private Long parentId;

    private Integer type;

    /**
     * 序号
     */
    private Integer sort;

    private List<MenuResponseBean> children;

    /** 按照“序号”升序排列 */
    public static Comparator<MenuResponseBean> order() {
        // Every compared menu needs a non-null sort, or this comparator throws
        // NullPointerException.
        return Comparator.comparing(MenuResponseBean::getSort);
    }
}
