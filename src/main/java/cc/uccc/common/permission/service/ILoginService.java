package cc.uccc.common.permission.service;

import com.uccc.rainbow.annotation.RMethod;
import com.uccc.rainbow.annotation.RService;
import com.uccc.rainbow.core.exception.RPCException;

/**
 * Exposed for remote calls under the name loginService, so the method signatures form a wire
 * contract.
 */
@RService(name = "loginService")
public interface ILoginService {

    /**
     * 获得某用户的token
     * @param userId
     * @param password
     * @return token
     */
    @RMethod
    public String login(String userId,String password) throws RPCException;

    /**
     * 获得某用户的token
     * @param userId
     * @return token
     */
    @RMethod
    public String createToken(String userId) throws RPCException;
}
