/*
 * Checks PermissionHandler's login check, menu tree building and Redis-backed token storage with
 * one fixed admin user and five menus. The token test talks to a real Redis on localhost:6379 and
 * reads jwt.secret from config.properties, so both must be present. It leaves the jwt_web_1 key
 * holding an expired token.
 */
package com.obtenia.common.permission.handler;

import com.auth0.jwt.JWT;
import com.auth0.jwt.exceptions.SignatureVerificationException;
import com.obtenia.common.permission.common.constant.ErrorMessages;
import com.obtenia.common.permission.entity.MenuResponseBean;
import com.obtenia.common.presentation.bean.ResponseBean;
import com.obtenia.common.presentation.bean.ResponseStatus;
import com.obtenia.common.presentation.bean.UserBean;
import com.obtenia.common.presentation.utils.Config;
import com.obtenia.common.redis.RedisComponent;
import com.obtenia.jwt.utils.JwtUtils;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

public class PermissionHandlerTest {

    /**
     * The login test expects abc to be accepted and abd refused against this stored password
     * value.
     */
    static UserBean user() {
        UserBean user = new UserBean();
        user.setId(1L);
        user.setAccount("admin");
        user.setUsername("管理员");
        user.setPassword("9098b617171e5464c43a69093fed6963");
        user.setRoleId(2L);
        return user;
    }

    static MenuResponseBean menu(long id, long parentId, int type, int sort) {
        MenuResponseBean menu = new MenuResponseBean();
        menu.setId(id);
        menu.setParentId(parentId);
        menu.setType(type);
        menu.setSort(sort);
        return menu;
    }

    static List<MenuResponseBean> menus() {
        // Ids 1 and 2 are roots with parent 0, and 3 and 4 are type-1 children of 1. Id 5 is a
        // type-2 child of 1 with sort 0, which must not reach the tree.
        return Arrays.asList(menu(1, 0, 1, 2), menu(2, 0, 1, 1), menu(3, 1, 1, 2), menu(4, 1, 1, 1), menu(5, 1, 2, 0));
    }

    /**
     * Flattens a result for comparison: success gives the data's toString, and failure gives the
     * status, compared by Lombok equals.
     */
    private static Object login(ResponseBean<UserBean> userResponse, String password) {
        ResponseBean<?> result = PermissionHandler.handlerUser(userResponse, password);
        return result.getStatus().getCode() == 0 ? result.getData().toString() : result.getStatus();
    }

    private static ResponseStatus error(String message) {
        return new ResponseStatus(ErrorMessages.ERROR_CODE, message);
    }

    @Test
    public void handlerUserChecksLogin() {
        assertEquals("LoginResponseBean(roleId=2, account=admin, userId=1, username=管理员)",
            login(new ResponseBean<>(user()), "abc"));
        assertEquals(error(ErrorMessages.ERROR_PASSWORD), login(new ResponseBean<>(user()), "abd"));
        // The cast selects the data constructor, so the status is success but the data is null,
        // and this must be reported as an illegal user.
        assertEquals(error(ErrorMessages.ERROR_ILLEGAL_USER), login(new ResponseBean<>((UserBean) null), "abc"));
        // Here the status constructor is chosen, so an upstream failure status must pass through
        // unchanged.
        assertEquals(error("lookup failed"), login(new ResponseBean<>(error("lookup failed")), "abc"));
    }

    @Test
    public void handlerMenuBuildsSortedTreeOfType1() {
        String tree = PermissionHandler.handlerMenu(new ResponseBean<>(menus())).getData().toString();
        // The regex reduces each node to its id followed by its children and drops closing
        // parentheses. Root 2 (sort 1) comes before 1 (sort 2), child 4 before 3, and menu 5 is
        // absent. Leaves need an empty list, since null children would print as null.
        assertEquals("[2[], 1[4[], 3[]]]", tree.replaceAll("MenuResponseBean\\(id=(\\d+).*?children=|\\)", "$1"));
    }

    @Test
    public void tokenIsStoredAndHandedBackWhileUnexpired() {
        RedisComponent redis = new RedisComponent("localhost", 6379);
        String key = PermissionHandler.getJwtRedisKey("web", 1L);
        // The key is jwt_, then the client type, an underscore and the user id.
        assertEquals("jwt_web_1", key);
        String secret = Config.get("jwt.secret");
        String token = PermissionHandler.createTokenAndSave(user(), menus(), redis, key);
        // Reading back with jwt.secret returns the same token, so the token was signed with that
        // secret.
        assertEquals(token, PermissionHandler.getRedisToken(redis, key, secret));
        String subject = JWT.decode(token).getSubject();
        // The subject is JSON of the user fields and the whole flat menu list, including type-2
        // menu 5.
        assertTrue(subject.contains("\"userAccount\":\"admin\"") && subject.contains("\"id\":5,\"parentId\":1"));
        // Expiry is about seven days ahead: if exp minus now is 7 days less a few seconds, adding
        // 60000 ms keeps the integer division by 86400000 at 7.
        assertEquals(7, (JWT.decode(token).getExpiresAt().getTime() - System.currentTimeMillis() + 60000) / 86400000);

        // A wrong secret throws rather than returning an empty string.
        assertThrows(SignatureVerificationException.class, () -> PermissionHandler.getRedisToken(redis, key, "other"));
        // A random key has no entry, which gives an empty string.
        assertEquals("", PermissionHandler.getRedisToken(redis, UUID.randomUUID().toString(), secret));
        // Replaces the stored token with one signed correctly but expired one second ago.
        redis.set(key, JwtUtils.createJsonWebToken("{}", "1", new Date(System.currentTimeMillis() - 1000), secret));
        // A validly signed but expired token also gives an empty string, so expiry is checked
        // beyond the signature.
        assertEquals("", PermissionHandler.getRedisToken(redis, key, secret));
    }
}
