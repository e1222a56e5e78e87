package cc.uccc.common.permission.service;

import cc.uccc.common.permission.model.PPermission;
import cc.uccc.common.permission.model.PRole;
import cc.uccc.common.permission.model.PUser;

import com.uccc.rainbow.annotation.RMethod;
import com.uccc.rainbow.annotation.RService;
import com.uccc.rainbow.core.exception.RPCException;

import java.util.List;

/**
 * User ids are caller-supplied strings, unlike the generated Long ids of roles and permissions.
 */
@RService(name = "userService")
public interface IUserService {

    /**
     * 创建用户
     * @param user 用户对象
     */
    @RMethod
    public void addUser(PUser user) throws RPCException;


    /**
     * 根据id 删除用户
     * @param userId 用户ID
     */
    @RMethod
    public void deleteUser(String userId) throws RPCException;

    /**
     * 根据id 查找用户
     * @param userId 用户ID
     * @return 用户对象
     */
    @RMethod
    public PUser getUser(String userId)throws RPCException;


    /**
     * 更新用户(id做为主键，不进行更新)
     * @param user 用户对象
     */
    @RMethod
    public void updateUser(PUser user) throws RPCException;


    /**
     * 查看用户拥有的权限
     * @param userId 用户ID
     * @return 权限列表
     */
    @RMethod
    public List<PPermission> findPermissions(String userId) throws RPCException;

    /**
     * 给用户添加一个角色
     * @param userId 用户ID
     * @param roleId 角色ID
     */
    @RMethod
    public void addRole(String userId, Long roleId) throws RPCException;

    /**
     * 给用户添加一个角色
     * @param userId 用户ID
     * @param roleName 角色名字
     */
    @RMethod
    public void addRoleByRoleName(String userId, String roleName) throws RPCException;

    /**
     * 删除用户的一个角色
     *
     * @param userId 用户ID
     * @param roleId 角色ID
     */
    @RMethod
    public void deleteRole(String userId, Long roleId) throws RPCException;


    /**
     * 查找用户拥有的角色
     * @param userId 用户ID
     * @return 角色列表
     */
    @RMethod
    public List<PRole> findRoles(String userId) throws RPCException;

    /**
     * 批量用ID查找用户信息
     * @param userIds 用户ID(s)
     */
    @RMethod
    public List<PUser> findUsers(List<String> userIds) throws RPCException;
}
