/*
 * Builds a server, creates user alice, a role and a wildcard permission, links them, logs in and
 * prints the results of two permission checks.
 */
import cc.uccc.common.permission.PermissionServer;
import cc.uccc.common.permission.model.ExpType;
import cc.uccc.common.permission.model.PPermission;
import cc.uccc.common.permission.model.PRole;
import cc.uccc.common.permission.model.PUser;

/**
 * Does the rainbow host's part: creates the server and calls its services as remote callers would.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        // 30 * 60 * 1000 milliseconds gives each token a thirty-minute lifetime.
        PermissionServer server = new PermissionServer(30 * 60 * 1000L);

        PUser user = new PUser();
        user.setUserId("alice");
        user.setPassword("secret");
        server.addUser(user);

        PRole role = new PRole();
        role.setName("orderManager");
        Long roleId = server.addRole(role);

        PPermission permission = new PPermission();
        permission.setName("order/*");
        permission.setExpType(ExpType.WILDCARD);
        server.addPermissionWithRoleId(permission, roleId);

        server.addRole("alice", roleId);
        String token = server.login("alice", "secret");
        System.out.println(server.checkPermissionByToken(token, "order/42"));
        // Prints false, because "user/42" lacks that prefix and alice holds no other permission.
        System.out.println(server.checkPermission("alice", "user/42"));
    }
}
