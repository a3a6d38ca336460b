package com.obtenia.jwt.utils;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.auth0.jwt.interfaces.DecodedJWT;

import java.util.Date;

/**
 * Creates and checks HMAC-SHA256 signed JWTs whose subject, jti and expiry the caller supplies,
 * and both methods must be given the same secret for verification to pass.
 */
public class JwtUtils {

    /** 生成HMAC256签名的jwt */
    public static String createJsonWebToken(String subject, String id, Date exp, String secretKey) {
        // The exp claim is stored in whole seconds, so the Date's milliseconds are dropped.
        return JWT.create().withSubject(subject).withJWTId(id).withExpiresAt(exp)
            .sign(Algorithm.HMAC256(secretKey));
    }

    /** 校验签名并解析jwt，不校验过期时间 */
    public static DecodedJWT decodedJWT(String token, String secretKey) {
        // Decoding only parses, so a malformed token throws here before any signature check.
        DecodedJWT decodedJWT = JWT.decode(token);
        // Throws SignatureVerificationException when the secret differs, which the token test
        // relies on.
        Algorithm.HMAC256(secretKey).verify(decodedJWT);
        return decodedJWT;
    }
}
