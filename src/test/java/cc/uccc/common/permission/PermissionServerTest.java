/*
 * Exercises user, role, permission, token and function-node calls on PermissionServer. Failures
 * are checked by the error code carried in RPCException. JUnit 4 builds a new instance for each
 * test, so each test starts from an empty server.
 */
package cc.uccc.common.permission;

import cc.uccc.common.permission.model.ExpType;
import cc.uccc.common.permission.model.FunctionNode;
import cc.uccc.common.permission.model.PPermission;
import cc.uccc.common.permission.model.PRole;
import cc.uccc.common.permission.model.PUser;

import com.uccc.rainbow.core.exception.RPCException;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/**
 * Runs each job of PermissionServer as a remote caller would.
 */
public class PermissionServerTest {

    /**
     * A one-minute token lifetime, long enough that tokens stay valid while a test runs.
     */
    private final PermissionServer server = new PermissionServer(60000);

    /**
     * Compares only error codes, so the exception message does not matter.
     */
    private static void assertFails(ErrorEnum error, ThrowingRunnable call) {
        assertEquals(error.getCode(), assertThrows(RPCException.class, call).getCode());
    }

    private static PUser user(String userId) {
        PUser user = new PUser();
        user.setUserId(userId);
        user.setPassword("pw");
        return user;
    }

    private static PRole role(String name) {
        PRole role = new PRole();
        role.setName(name);
        return role;
    }

    private static PPermission permission(String name, ExpType expType) {
        PPermission permission = new PPermission();
        permission.setName(name);
        permission.setExpType(expType);
        return permission;
    }

    @Test
    public void usersAndTheirRoles() throws RPCException {
        server.addUser(user("ann"));
        // The duplicate fails and the first ann stays stored.
        assertFails(ErrorEnum.USER_ID_ALREADY_EXITS, () -> server.addUser(user("ann")));
        Long admin = server.addRole(role("admin"));
        server.addRoleByRoleName("ann", "admin");
        assertFails(ErrorEnum.USER_ROLE_ALREADY_EXISTS, () -> server.addRole("ann", admin));
        assertFails(ErrorEnum.ROLE_NAME_NOT_FOUND, () -> server.addRoleByRoleName("ann", "nobody"));
        assertEquals("admin", server.findRoles("ann").get(0).getName());
        // The same link read from both sides: user to roles and role to users.
        assertEquals("ann", server.findUsers(admin).get(0).getUserId());

        server.deleteRole("ann", admin);
        assertFails(ErrorEnum.USER_ROLE_NOT_EXISTS, () -> server.deleteRole("ann", admin));
        server.addRole("ann", admin);
        // Deleting the user drops her role links, so the re-added ann has none.
        server.deleteUser("ann");
        server.addUser(user("ann"));
        assertTrue(server.findRoles("ann").isEmpty());
    }

    @Test
    public void rolesAndTheirPermissions() throws RPCException {
        Long admin = server.addRole(role("admin"));
        Long clerk = server.addRole(role("clerk"));
        // ann is never added as a user; links are accepted anyway.
        server.addRole("ann", admin);
        server.addRole("ann", clerk);
        Long read = server.addPermissionWithRoleId(permission("read", ExpType.ACTION), admin);
        server.addPermissionByRoleName("clerk", read);
        assertFails(ErrorEnum.ROLE_PERMISSION_ALREADY__EXIST, () -> server.addPermission(admin, read));
        // read is reached through admin and clerk but is counted once.
        assertEquals(1, server.findPermissions("ann").size());

        PPermission found = server.findByName("read").get(0);
        assertEquals(read, found.getId());
        // findByName copies only id and name.
        assertNull(found.getExpType());

        server.deletePermission(clerk, read);
        assertFails(ErrorEnum.ROLE_HAS_NO_PERMISSION, () -> server.deletePermission(clerk, read));
        // Deleting read removes its remaining link from admin, so admin's list is empty.
        server.deletePermission(read);
        assertTrue(server.findPermissions(admin).isEmpty());
        server.deleteRole(admin);
        // Deleting admin strips it from ann's set, which leaves clerk.
        assertEquals(1, server.findRoles("ann").size());
    }

    @Test
    public void threeKindsOfMatch() throws RPCException {
        Long role = server.addRole(role("r"));
        server.addRole("ann", role);
        // Ids come back in input order; the null expType falls back to exact matching.
        for (Long id : server.addPermissions(Arrays.asList(permission("order/*", ExpType.WILDCARD),
                permission("user/${id}/edit", ExpType.PATH_VARIABLE), permission("report.view", null)))) {
            server.addPermission(role, id);
        }

        assertTrue(server.checkPermission("ann", "order/42"));
        // "orders" lacks the "order/" prefix.
        assertFalse(server.checkPermission("ann", "orders"));
        assertTrue(server.checkPermission("ann", "user/7/edit"));
        // [^/]+ cannot span "7/8".
        assertFalse(server.checkPermission("ann", "user/7/8/edit"));
        assertTrue(server.checkPermission("ann", "report.view"));
        // Exact matching rejects a longer name.
        assertFalse(server.checkPermission("ann", "report.viewer"));
    }

    @Test
    public void loginAndTokens() throws RPCException {
        server.addUser(user("ann"));
        server.addPermissionWithRoleId(permission("order/*", ExpType.WILDCARD), server.addRole(role("r")));
        server.addRoleByRoleName("ann", "r");
        assertFails(ErrorEnum.INVALID_PASSWORD, () -> server.login("ann", "wrong"));
        // createToken needs a stored user; bob was never added.
        assertFails(ErrorEnum.INVALID_USER_ID, () -> server.createToken("bob"));

        String token = server.login("ann", "pw");
        assertEquals("ann", server.checkPermissionByToken(token, "order/1"));
        assertFails(ErrorEnum.PERMISSION_FAILED, () -> server.checkPermissionByToken(token, "user/1"));
        assertFails(ErrorEnum.INVALID_TOKEN, () -> server.decodeToken("nothing"));
        // The getter strips "id:" so the check runs for "ann".
        assertTrue(server.checkPermission("id:ann", "order/1", identifier -> identifier.substring(3)));

        // An expiry of creation time minus one millisecond is already past when decoded.
        PermissionServer expiring = new PermissionServer(-1);
        expiring.addUser(user("ann"));
        String expired = expiring.createToken("ann");
        assertFails(ErrorEnum.TOKEN_EXPIRED, () -> expiring.decodeToken(expired));
    }

    @Test
    public void functionNodes() {
        FunctionNode node = new FunctionNode();
        node.setName("root");
        Long id = server.addFunctionNode(node);
        FunctionNode renamed = new FunctionNode();
        // A new object with the same id replaces the stored one.
        renamed.setId(id);
        renamed.setName("home");
        server.updateFunctionNode(renamed);
        assertEquals("home", server.getFunctionNode(id).getName());
        assertEquals(1, server.findAllFunctionNodes().size());
        server.deleteFunctionNode(id);
        assertTrue(server.findAllFunctionNodes().isEmpty());
    }
}
