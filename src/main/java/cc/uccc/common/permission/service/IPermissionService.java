package cc.uccc.common.permission.service;

import cc.uccc.common.permission.model.PPermission;

import com.uccc.rainbow.annotation.RMethod;
import com.uccc.rainbow.annotation.RService;
import com.uccc.rainbow.core.exception.RPCException;

import java.util.List;

/**
 * Ids inside incoming permission objects are ignored, and the service assigns new ones.
 */
@RService(name="permissionService")
public interface IPermissionService {

    /**
     * 创建权限并加入角色中
     * @param permission 权限对象(id 会被忽略)
     * @param roleId 角色id
     * @return 权限id
     */
    @RMethod
    public Long addPermissionWithRoleId(PPermission permission,Long roleId) throws RPCException;

    /**
     * 只创建权限,不加入角色
     * @param permission 权限对象(id 会被忽略)
     * @return 权限id
     */
    @RMethod
    public Long addPermission(PPermission permission) throws RPCException;


    /**
     * 根据权限名字查找权限，仅仅返回id、name
     * @param name 权限名字
     * @return 权限列表
     */
    @RMethod
    public List<PPermission> findByName(String name);

    /**
     * 增加多个权限
     * @param permissions PPermission对象列表(id 会被忽略)
     * @return 权限id列表
     */
    @RMethod
    public List<Long> addPermissions(List<PPermission> permissions) throws RPCException;

    /**
     * 查找权限
     * @param id 权限id
     * @return 权限对象
     */

    @RMethod
    public PPermission getPermission(Long id) throws RPCException;

    /**
     * 删除权限
     * @param id 权限id
     */
    @RMethod
    public void deletePermission(Long id) throws RPCException;

    /**
     * 更新权限信息（id 会被忽略）
     * @param permission
     */
    @RMethod
    public void updatePermission(PPermission permission) throws RPCException;


    /**
     * 给定多个权限id，查找权限集合
     * @param ids
     */
    @RMethod
    public List<PPermission> findPermissions(List<Long> ids) throws RPCException;


}
