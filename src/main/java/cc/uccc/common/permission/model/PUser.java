/*
 * Serializable holder of a user's id, which keys the server's user map, and of the password that
 * login compares with Objects.equals.
 */
package cc.uccc.common.permission.model;

import java.io.Serializable;

/**
 * A user, keyed by the caller-supplied userId.
 */
public class PUser implements Serializable {

    private String userId;
    private String password;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
