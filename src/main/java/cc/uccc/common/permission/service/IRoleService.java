package cc.uccc.common.permission.service;

import cc.uccc.common.permission.model.PPermission;
import cc.uccc.common.permission.model.PRole;
import cc.uccc.common.permission.model.PUser;

import com.uccc.rainbow.annotation.RMethod;
import com.uccc.rainbow.annotation.RService;
import com.uccc.rainbow.core.exception.RPCException;

import java.util.List;

/**
 * Role ids are assigned by the service, while a role can also be looked up by name elsewhere.
 */
@RService(name = "roleService")
public interface IRoleService {

    /**
     * 创建角色
     * @param  role   PRole角色对象(id会被忽略，将会自动赋值)
     * @return 角色id
     */
    @RMethod
    public Long addRole(PRole role) throws RPCException;

    /**
     * 根据id 查找角色
     * @param id 角色ID
     * @return 角色对象
     */
    @RMethod
    public PRole getRole(Long id) throws RPCException;

    /**
     * 更新角色信息(id是关键属性,其余的更新)
     *
     * @param role 角色对象
     */
    @RMethod
    public void updateRole(PRole role) throws RPCException;


    /**
     * 查找所有权限
     * @param roleId  角色ID
     * @return 权限列表
     */
    @RMethod
    public List<PPermission> findPermissions(Long roleId) throws RPCException;


    /**
     * 删除角色
     * @param id  角色ID
     */
    @RMethod
    public void deleteRole(Long id) throws RPCException;

    /**
     * 查询所有的角色
     *
     * @return 角色列表
     */
    @RMethod
    public List<PRole> findAllRoles() throws RPCException;

    /**
     * 将指定权限加入角色
     *
     * @param roleId 角色Id
     * @param permissionId 权限ID
     * @return 无
     */
    @RMethod
    public void addPermission(Long roleId, Long permissionId) throws RPCException;

    /**
     * 将指定权限加入角色
     *
     * @param roleName 角色名
     * @param permissionId 权限ID
     * @return 无
     */
    @RMethod
    public void addPermissionByRoleName(String roleName, Long permissionId) throws RPCException;

    /**
     * 查找角色下的所有用户
     *
     * @param roleId  角色ID
     * @return 用户列表
     */
    @RMethod
    public List<PUser> findUsers(Long roleId) throws RPCException;

    /**
     * 为角色删除一个权限
     * @param roleId 角色ID
     * @param permissionId 权限ID
     */
    @RMethod
    public void deletePermission(Long roleId, Long permissionId) throws RPCException;

    /**
     * 批量查找角色
     * @param ids　角色ID(s)
     */
    @RMethod
    public List<PRole> findRoles(List<Long> ids) throws RPCException;

}
