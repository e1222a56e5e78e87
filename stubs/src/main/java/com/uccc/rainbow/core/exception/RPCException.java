// Stand-in for the rainbow RPC framework, which no registry serves.
package com.uccc.rainbow.core.exception;

/**
 * A failure of a remote call, carrying an error code.
 */
public class RPCException extends Exception {

    private int code;

    public RPCException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
