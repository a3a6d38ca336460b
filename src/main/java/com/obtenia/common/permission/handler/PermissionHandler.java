/*
 * Static helpers for login and its JWT session. handlerUser checks a fetched user against a plain
 * password, and handlerMenu turns a flat menu list into a sorted tree using sortMenus and the
 * recursive getChild. createTokenAndSave builds a signed token from the user and menus and stores
 * it in Redis. getRedisToken returns that stored token while it is still unexpired. Both token
 * methods are meant to use the key from getJwtRedisKey, so they find the same entry.
 */
package com.obtenia.common.permission.handler;

import com.auth0.jwt.interfaces.DecodedJWT;
import com.obtenia.common.permission.common.constant.ErrorMessages;
import com.obtenia.common.permission.entity.LoginResponseBean;
import com.obtenia.common.permission.entity.MenuResponseBean;
import com.obtenia.common.presentation.bean.MenuBean;
import com.obtenia.common.presentation.bean.ResponseBean;
import com.obtenia.common.presentation.bean.ResponseStatus;
import com.obtenia.common.presentation.bean.TokenBean;
import com.obtenia.common.presentation.bean.UserBean;
import com.obtenia.common.presentation.utils.Config;
import com.obtenia.common.redis.RedisComponent;
import com.obtenia.common.utils.DateUtils;
import com.obtenia.common.utils.JSON;
import com.obtenia.common.utils.MD5Util;
import com.obtenia.jwt.utils.JwtUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;

public class PermissionHandler {


    /**
     * 根据查询到的user信息，完成登录校验
     *
     * @param userResponse
     * @param password
     * @return
     */
    public static ResponseBean<LoginResponseBean> handlerUser(ResponseBean<UserBean> userResponse, String password) {
        LoginResponseBean result = new LoginResponseBean();
        // A non-zero status code means the lookup failed, so that status is passed through
        // unchanged with no data.
        if (userResponse.getStatus().getCode() != 0) {
            return new ResponseBean<>(userResponse.getStatus());
        }
        UserBean user = userResponse.getData();
        if (user == null) {
            return new ResponseBean<>(new ResponseStatus(ErrorMessages.ERROR_CODE, ErrorMessages.ERROR_ILLEGAL_USER));
        }
        // The supplied plain password is hashed with MD5Util and compared to the stored value, so
        // stored passwords must already be in that digest form.
        if (!MD5Util.getMD5Code(password).equals(user.getPassword())) {
            return new ResponseBean<>(new ResponseStatus(ErrorMessages.ERROR_CODE, ErrorMessages.ERROR_PASSWORD));
        }

        // Only these four fields are copied, so the stored password never reaches the response.
        result.setRoleId(user.getRoleId());
        result.setAccount(user.getAccount());
        result.setUserId(user.getId());
        result.setUsername(user.getUsername());
        return new ResponseBean<>(result);
    }

    /**
     * 对roles中所有的Menu信息进行排序
     * @param rolesResponse
     * @return
     */
    public static ResponseBean<List<MenuResponseBean>> handlerMenu(ResponseBean<List<MenuResponseBean>> rolesResponse) {
        if (rolesResponse.getStatus().getCode() != 0) {
            return new ResponseBean<>(rolesResponse.getStatus());
        }
        List<MenuResponseBean> menus = rolesResponse.getData();
        List<MenuResponseBean> menuResponseBeanList = new ArrayList<>();
        // Null or empty menu data still yields a success response with an empty list.
        if (menus != null && menus.size() > 0) {
            List<MenuResponseBean> sortMenus = new ArrayList<>();
            for (MenuResponseBean menuResponseBean : menus) {
                // Only entries of type 1 enter the tree. Children of a dropped entry become
                // unreachable, because no kept node points to them.
                if (menuResponseBean.getType() == 1) {
                    sortMenus.add(menuResponseBean);
                }
            }
            menuResponseBeanList = sortMenus(sortMenus);
        }
        return new ResponseBean<>(menuResponseBeanList);
    }

    /**
     * 判断redis中是否有token，并且验证token的过期时间
     * @param redisComponent
     * @param key
     * @param secretKey
     * @return
     */
    public static String getRedisToken(RedisComponent redisComponent, String key, String secretKey) {
        String result = "";
        // The result stays empty when the key is absent or the stored token has expired.
        if (redisComponent.hasKey(key)) {
            String token = redisComponent.get(key);
            DecodedJWT decodedJWT = JwtUtils.decodedJWT(token, secretKey);
            // The expiry must be strictly later than now, so a token that expires at this exact
            // millisecond is treated as expired.
            if (decodedJWT.getExpiresAt().getTime() > new Date().getTime()) {
                result = token;
            }
        }
        return result;
    }

    /**
     * 生成token，并且存入redis中
     * @param user
     * @param menus
     * @param redisComponent
     * @param key
     * @return
     */
    public static String createTokenAndSave(final UserBean user, final List<MenuResponseBean> menus,
        RedisComponent redisComponent, final String key){
        List<MenuBean> list = new ArrayList<>();
        // The menus list must be non-null. Properties are copied by matching name and type into
        // the lighter MenuBean.
        for (MenuResponseBean menuResponseBean : menus) {
            MenuBean menu = new MenuBean();
            BeanUtils.copyProperties(menuResponseBean, menu);
            list.add(menu);
        }
        TokenBean tokenBean = new TokenBean();
        tokenBean.setMenus(list);
        tokenBean.setUserAccount(user.getAccount());
        tokenBean.setUserId(user.getId());
        tokenBean.setUsername(user.getUsername());

        // If jwt.exp is "3", then after is 3 when passed to DateUtils.after. If it is blank or
        // missing, 7 is used. A non-numeric value throws NumberFormatException.
        String jwtExp = Config.get("jwt.exp");
        int after = 7;
        if (!StringUtils.isBlank(jwtExp)) {
            after = Integer.parseInt(jwtExp);
        }
        Date exp = DateUtils.after(new Date(), after);
        // A random UUID id makes each call produce a distinct token, even for identical payloads.
        String token = JwtUtils.createJsonWebToken(JSON.toJSONString(tokenBean), UUID.randomUUID().toString(),
            exp, Config.get("jwt.secret"));
        // This overwrites any earlier token under the same key, so a later getRedisToken returns
        // this one.
        redisComponent.set(key, token);
        return token;
    }

    /**
     * 对菜单进行排序
     * @param sortMenus
     * @return
     */
    private static List<MenuResponseBean> sortMenus(List<MenuResponseBean> sortMenus) {
        List<MenuResponseBean> rootMenu = new ArrayList<>();
        for (MenuResponseBean nav : sortMenus) {
            // Roots are entries whose parentId is exactly 0. A null parentId is excluded here
            // rather than causing an unboxing error.
            if (nav.getParentId() != null && nav.getParentId() == 0) {
                rootMenu.add(nav);
            }
        }
        //按照“序号”排序
        Collections.sort(rootMenu, MenuResponseBean.order());
        //为根菜单设置子菜单，getChild是递归调用的
        for (MenuResponseBean nav : rootMenu) {
            // Children are searched in the same flat list, so the beans themselves are mutated
            // into the tree and not copied.
            List<MenuResponseBean> childList = getChild(nav.getId(), sortMenus);
            nav.setChildren(childList);
        }
        return rootMenu;
    }

    /**
     * 递归查找子菜单
     * @param id
     * @param allMenu
     * @return
     */
    private static List<MenuResponseBean> getChild(Long id, List<MenuResponseBean> allMenu) {
        //子菜单
        List<MenuResponseBean> childList = new ArrayList<>();
        for (MenuResponseBean nav : allMenu) {
            // 遍历所有节点，将父菜单id与传过来的id比较
            if (Objects.equals(nav.getParentId(), id)) {
                childList.add(nav);
            }
        }
        //递归
        for (MenuResponseBean nav : childList) {
            // Recursion depth equals tree depth, and parent links must be acyclic. An entry whose
            // parentId equals its own id would recurse without end.
            nav.setChildren(getChild(nav.getId(), allMenu));
        }
        // 排序
        Collections.sort(childList, MenuResponseBean.order());
        // 判断是否有子菜单
        if (childList.size() == 0) {
            // Leaf menus always get a non-null, empty children list.
            return new ArrayList<>();
        }
        return childList;
    }

    /**
     * 生成存放jwt的redis key
     * @return
     */
    public static String getJwtRedisKey(final String clientId, final Long userId) {
        // For example, clientId "web" and userId 42 give "jwt_web_42", so each user has one token
        // per client.
        String preRedis = "jwt_";
        return preRedis + clientId + "_" + userId;
    }
}
