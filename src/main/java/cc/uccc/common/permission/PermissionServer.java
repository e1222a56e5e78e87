/*
 * Keeps users, roles, permissions, function nodes and login tokens in concurrent maps and answers
 * every service call from them. Users are keyed by their own userId, while roles, permissions and
 * function nodes draw ids from one shared counter. Links live in two maps, user to role ids and
 * role to permission ids. A permission check walks from user to roles to permissions and tests
 * each permission's expression against the requested name. Login issues a random token whose user
 * and expiry sit in two maps keyed by that token.
 */
package cc.uccc.common.permission;

import cc.uccc.common.permission.model.ExpType;
import cc.uccc.common.permission.model.FunctionNode;
import cc.uccc.common.permission.model.PPermission;
import cc.uccc.common.permission.model.PRole;
import cc.uccc.common.permission.model.PUser;
import cc.uccc.common.permission.service.IFunctionNodeService;
import cc.uccc.common.permission.service.ILoginService;
import cc.uccc.common.permission.service.IPermissionCheckService;
import cc.uccc.common.permission.service.IPermissionService;
import cc.uccc.common.permission.service.IRoleService;
import cc.uccc.common.permission.service.IUserService;
import cc.uccc.common.permission.service.UserIdGetter;

import com.uccc.rainbow.core.exception.RPCException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Implements every service in memory, over the same users, roles, permissions and tokens.
 */
public class PermissionServer implements IUserService, IRoleService, IPermissionService, IPermissionCheckService,
        ILoginService, IFunctionNodeService {

    /**
     * Milliseconds added to a token's creation time to give its expiry; with -1 a token is already
     * expired when decoded.
     */
    private final long tokenExpireMillis;
    /**
     * One counter serves roles, permissions and function nodes, so no two of them share an id; the
     * first id handed out is 1.
     */
    private final AtomicLong ids = new AtomicLong();
    private final Map<String, PUser> users = new ConcurrentHashMap<>();
    private final Map<Long, PRole> roles = new ConcurrentHashMap<>();
    private final Map<Long, PPermission> permissions = new ConcurrentHashMap<>();
    private final Map<Long, FunctionNode> functionNodes = new ConcurrentHashMap<>();
    /**
     * Role ids per user id; neither side has to exist as a stored user or role, and lookups skip
     * role ids with no stored role.
     */
    private final Map<String, Set<Long>> userRoles = new ConcurrentHashMap<>();
    /**
     * Permission ids per role id; lookups skip ids whose permission was never stored.
     */
    private final Map<Long, Set<Long>> rolePermissions = new ConcurrentHashMap<>();
    /**
     * Token to user id, read first by decodeToken.
     */
    private final Map<String, String> tokenUsers = new ConcurrentHashMap<>();
    /**
     * Token to absolute expiry in epoch milliseconds.
     */
    private final Map<String, Long> tokenExpires = new ConcurrentHashMap<>();

    public PermissionServer(long tokenExpireMillis) {
        this.tokenExpireMillis = tokenExpireMillis;
    }

    private static RPCException error(ErrorEnum error) {
        return new RPCException(error.getCode(), error.getReason());
    }

    /**
     * Keeps the order of keys and drops any key without an entry, so stale or unknown ids never
     * yield nulls in the result.
     */
    private static <K, V> List<V> find(Map<K, V> map, Collection<K> keys) {
        return keys.stream().map(map::get).filter(Objects::nonNull).collect(Collectors.toList());
    }

    /**
     * The id is set on the value before it is stored, so the stored object already carries its id.
     */
    private <V> Long add(Map<Long, V> map, V value, Consumer<Long> setId) {
        Long id = ids.incrementAndGet();
        setId.accept(id);
        map.put(id, value);
        return id;
    }

    /**
     * Linear scan; if several roles share a name, which id is returned depends on the map's
     * iteration order.
     */
    private Long roleIdByName(String roleName) throws RPCException {
        return roles.values().stream().filter(role -> Objects.equals(role.getName(), roleName)).map(PRole::getId)
                .findFirst().orElseThrow(() -> error(ErrorEnum.ROLE_NAME_NOT_FOUND));
    }

    public void addUser(PUser user) throws RPCException {
        // putIfAbsent checks and inserts in one step, so a duplicate id fails and the first user
        // stays stored.
        if (users.putIfAbsent(user.getUserId(), user) != null) {
            throw error(ErrorEnum.USER_ID_ALREADY_EXITS);
        }
    }

    public void deleteUser(String userId) {
        users.remove(userId);
        // Dropping the role links means a user re-added under the same id starts with no roles.
        userRoles.remove(userId);
    }

    public PUser getUser(String userId) {
        return users.get(userId);
    }

    public void updateUser(PUser user) {
        // replace acts only on an existing key, so an unknown userId changes nothing.
        users.replace(user.getUserId(), user);
    }

    public List<PPermission> findPermissions(String userId) {
        // distinct keeps a permission reached through two roles to one entry; roles A and B both
        // linked to permission 5 give one result.
        return find(permissions, userRoles.getOrDefault(userId, Collections.emptySet()).stream()
                .flatMap(roleId -> rolePermissions.getOrDefault(roleId, Collections.emptySet()).stream())
                .distinct().collect(Collectors.toList()));
    }

    public void addRole(String userId, Long roleId) throws RPCException {
        // The set is created on first link; add returns false when the link already exists, which
        // becomes the error.
        if (!userRoles.computeIfAbsent(userId, k -> ConcurrentHashMap.newKeySet()).add(roleId)) {
            throw error(ErrorEnum.USER_ROLE_ALREADY_EXISTS);
        }
    }

    public void addRoleByRoleName(String userId, String roleName) throws RPCException {
        addRole(userId, roleIdByName(roleName));
    }

    public void deleteRole(String userId, Long roleId) throws RPCException {
        Set<Long> roleIds = userRoles.get(userId);
        // A user with no set and a role not in the set fail alike; a set emptied here stays in the
        // map.
        if (roleIds == null || !roleIds.remove(roleId)) {
            throw error(ErrorEnum.USER_ROLE_NOT_EXISTS);
        }
    }

    public List<PRole> findRoles(String userId) {
        return find(roles, userRoles.getOrDefault(userId, Collections.emptySet()));
    }

    public List<PUser> findUsers(List<String> userIds) {
        return find(users, userIds);
    }

    public Long addRole(PRole role) {
        return add(roles, role, role::setId);
    }

    public PRole getRole(Long id) {
        return roles.get(id);
    }

    public void updateRole(PRole role) {
        roles.replace(role.getId(), role);
    }

    public List<PPermission> findPermissions(Long roleId) {
        return find(permissions, rolePermissions.getOrDefault(roleId, Collections.emptySet()));
    }

    public void deleteRole(Long id) {
        // Permissions linked to the role stay stored; only the links go.
        roles.remove(id);
        rolePermissions.remove(id);
        // Removes the role from every user's set.
        userRoles.values().forEach(roleIds -> roleIds.remove(id));
    }

    public List<PRole> findAllRoles() {
        return new ArrayList<>(roles.values());
    }

    public void addPermission(Long roleId, Long permissionId) throws RPCException {
        if (!rolePermissions.computeIfAbsent(roleId, k -> ConcurrentHashMap.newKeySet()).add(permissionId)) {
            throw error(ErrorEnum.ROLE_PERMISSION_ALREADY__EXIST);
        }
    }

    public void addPermissionByRoleName(String roleName, Long permissionId) throws RPCException {
        addPermission(roleIdByName(roleName), permissionId);
    }

    public List<PUser> findUsers(Long roleId) {
        // Scans only stored users, so role links held by ids never added as users are not
        // returned.
        return users.values().stream()
                .filter(user -> userRoles.getOrDefault(user.getUserId(), Collections.emptySet()).contains(roleId))
                .collect(Collectors.toList());
    }

    public void deletePermission(Long roleId, Long permissionId) throws RPCException {
        Set<Long> permissionIds = rolePermissions.get(roleId);
        if (permissionIds == null || !permissionIds.remove(permissionId)) {
            throw error(ErrorEnum.ROLE_HAS_NO_PERMISSION);
        }
    }

    public List<PRole> findRoles(List<Long> ids) {
        return find(roles, ids);
    }

    /**
     * Stores the permission, then links it to the role, and returns the new id.
     */
    public Long addPermissionWithRoleId(PPermission permission, Long roleId) throws RPCException {
        Long id = addPermission(permission);
        addPermission(roleId, id);
        return id;
    }

    public Long addPermission(PPermission permission) {
        return add(permissions, permission, permission::setId);
    }

    public List<PPermission> findByName(String name) {
        // The results are new objects carrying only id and name, so expType is null in them.
        List<PPermission> found = new ArrayList<>();
        for (PPermission permission : permissions.values()) {
            if (Objects.equals(permission.getName(), name)) {
                PPermission idAndName = new PPermission();
                idAndName.setId(permission.getId());
                idAndName.setName(permission.getName());
                found.add(idAndName);
            }
        }
        return found;
    }

    public List<Long> addPermissions(List<PPermission> permissions) {
        // Ids come back in the order of the input list.
        return permissions.stream().map(this::addPermission).collect(Collectors.toList());
    }

    public PPermission getPermission(Long id) {
        return permissions.get(id);
    }

    public void deletePermission(Long id) {
        permissions.remove(id);
        // Removes the permission from every role's link set.
        rolePermissions.values().forEach(permissionIds -> permissionIds.remove(id));
    }

    public void updatePermission(PPermission permission) {
        permissions.replace(permission.getId(), permission);
    }

    public List<PPermission> findPermissions(List<Long> ids) {
        return find(permissions, ids);
    }

    public String login(String userId, String password) throws RPCException {
        PUser user = users.get(userId);
        // An unknown user and a wrong password give the same error.
        if (user == null || !Objects.equals(user.getPassword(), password)) {
            throw error(ErrorEnum.INVALID_PASSWORD);
        }
        return createToken(userId);
    }

    public String createToken(String userId) throws RPCException {
        if (!users.containsKey(userId)) {
            throw error(ErrorEnum.INVALID_USER_ID);
        }
        // The token is a random UUID string.
        String token = UUID.randomUUID().toString();
        // Expiry is stored before the user, so once decodeToken finds the user it also finds an
        // expiry to unbox.
        tokenExpires.put(token, System.currentTimeMillis() + tokenExpireMillis);
        tokenUsers.put(token, userId);
        return token;
    }

    public String decodeToken(String token) throws RPCException {
        String userId = tokenUsers.get(token);
        if (userId == null) {
            throw error(ErrorEnum.INVALID_TOKEN);
        }
        // Strict greater-than: a token still decodes during its expiry millisecond.
        if (System.currentTimeMillis() > tokenExpires.get(token)) {
            throw error(ErrorEnum.TOKEN_EXPIRED);
        }
        return userId;
    }

    public boolean checkPermission(String userId, String permissionName, UserIdGetter userIdGetter) {
        // The getter turns the caller's identifier into a user id first; "id:ann" with
        // substring(3) checks "ann".
        return checkPermission(userIdGetter.getUserId(userId), permissionName);
    }

    public boolean checkPermission(String userId, String permissionName) {
        // One matching permission is enough; a user with no roles gets false.
        return findPermissions(userId).stream().anyMatch(permission -> matches(permission, permissionName));
    }

    /**
     * Token errors from decodeToken come before PERMISSION_FAILED; success returns the token's
     * user id.
     */
    public String checkPermissionByToken(String token, String permissionName) throws RPCException {
        String userId = decodeToken(token);
        if (!checkPermission(userId, permissionName)) {
            throw error(ErrorEnum.PERMISSION_FAILED);
        }
        return userId;
    }

    private static boolean matches(PPermission permission, String permissionName) {
        String expression = permission.getName();
        if (permission.getExpType() == ExpType.WILDCARD) {
            String prefix = expression.endsWith("*") ? expression.substring(0, expression.length() - 1) : expression;
            return permissionName.startsWith(prefix);
        }
        if (permission.getExpType() == ExpType.PATH_VARIABLE) {
            // Each ${...} placeholder splits the expression, and the quoted literal parts are
            // rejoined with [^/]+. So "user/${id}/edit" matches "user/7/edit" but not
            // "user/7/8/edit". The -1 limit keeps a trailing empty part, so a placeholder at the
            // end still yields its [^/]+.
            String regex = Arrays.stream(expression.split("\\$\\{[^}]*\\}", -1))
                    .map(Pattern::quote).collect(Collectors.joining("[^/]+"));
            // String.matches must cover the whole name, not just part of it.
            return permissionName.matches(regex);
        }
        // Any other type, null included, needs exact equality.
        return expression.equals(permissionName);
    }

    public Long addFunctionNode(FunctionNode functionNode) {
        return add(functionNodes, functionNode, functionNode::setId);
    }

    public void deleteFunctionNode(Long id) {
        functionNodes.remove(id);
    }

    public void updateFunctionNode(FunctionNode functionNode) {
        functionNodes.replace(functionNode.getId(), functionNode);
    }

    public FunctionNode getFunctionNode(Long id) {
        return functionNodes.get(id);
    }

    public List<FunctionNode> findAllFunctionNodes() {
        return new ArrayList<>(functionNodes.values());
    }
}
