/*
 * Runs each PermissionHandler operation once against a local Redis and prints the results as JSON,
 * for manual checking without assertions. It makes two logins with different passwords, prints the
 * menu tree, then creates a token, saves it under the user's key and reads it back with the
 * configured secret.
 */
package com.obtenia.common.permission.handler;

import com.obtenia.common.presentation.bean.ResponseBean;
import com.obtenia.common.presentation.utils.Config;
import com.obtenia.common.redis.RedisComponent;
import com.obtenia.common.utils.JSON;

/**
 * 示例：用测试中的用户和菜单，对localhost:6379的redis运行PermissionHandler的各项功能
 */
public class PermissionExample {

    public static void main(String[] args) {
        // Needs a Redis server on localhost:6379 and config.properties on the classpath.
        RedisComponent redis = new RedisComponent("localhost", 6379);
        print("login abc", PermissionHandler.handlerUser(new ResponseBean<>(PermissionHandlerTest.user()), "abc"));
        print("login xyz", PermissionHandler.handlerUser(new ResponseBean<>(PermissionHandlerTest.user()), "xyz"));
        print("menus", PermissionHandler.handlerMenu(new ResponseBean<>(PermissionHandlerTest.menus())));
        // Built from the client type web and user id 1, which the test expects as jwt_web_1.
        String key = PermissionHandler.getJwtRedisKey("web", 1L);
        System.out.println("key: " + key);
        System.out.println("token: " + PermissionHandler.createTokenAndSave(PermissionHandlerTest.user(),
            PermissionHandlerTest.menus(), redis, key));
        // Reads with jwt.secret, the same secret the test shows the token was signed with, so the
        // saved token prints while it is unexpired.
        System.out.println("stored: " + PermissionHandler.getRedisToken(redis, key, Config.get("jwt.secret")));
    }

    private static void print(String name, Object result) {
        // JSON shows the nested status and data, not Lombok's toString.
        System.out.println(name + ": " + JSON.toJSONString(result));
    }
}
