/*
 * Shared error code and message strings that the permission handler uses to build failed login
 * responses.
 */
package com.obtenia.common.permission.common.constant;

public class ErrorMessages {

    public final static Integer ERROR_CODE = 500;

    public final static String ERROR_ILLEGAL_USER = "非法用户";

    public final static String ERROR_PASSWORD = "密码错误";

    public final static String ERROR_CREATE_TOKEN_FAILURE = "创建Token失败";


}
