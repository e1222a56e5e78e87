package cc.uccc.common.permission.service;

import com.uccc.rainbow.annotation.RMethod;
import com.uccc.rainbow.annotation.RService;
import com.uccc.rainbow.core.exception.RPCException;

/**
 * Shares the remote name permissionService with IPermissionService, so both contracts are
 * published under one service name.
 */
@RService(name="permissionService")
public interface IPermissionCheckService {

    /**
     * 给定用户表示，检测是否有制定权限
     * @param userId 用户标识
     * @param permissionName 权限标识
     * @param userIdGetter 标识提取器
     * @return 是否有制定权限
     */
    @RMethod
    public boolean checkPermission(String userId, String permissionName, UserIdGetter userIdGetter) throws RPCException;

    /**
     * 给定用户表示，检测是否有制定权限，表示就是用户ID
     * @param userId 用户标识
     * @param permissionName 权限标识
     * @return 是否有制定权限
     */
    @RMethod
    public boolean checkPermission(String userId, String permissionName) throws RPCException;

    /**
     * 给定token，检测是否有制定权限
     * @param token token
     * @param permissionName 权限标识
     */
    @RMethod
    public String checkPermissionByToken(String token, String permissionName) throws RPCException;

    /**
     * 给定token，解析出用户ID
     * @param token token
     * @return userId
     */
    @RMethod
    public String decodeToken(String token) throws RPCException;
}
