/*
 * Maps a token string to a user ID, so callers can pass a lambda.
 */
package cc.uccc.common.permission.service;

@FunctionalInterface
public interface UserIdGetter {
    public String getUserId(String token);
}
