/*
 * Exercises user, role and menu management through the HTTP API as admin, suffixing every name it
 * creates with unique(). The user test covers the default guest role, refused duplicates, paging,
 * updates that keep roles when none are sent, password reset and deletion. The role test covers
 * upper-cased codes, disabled roles left out of the options, and deletion refused while a menu or
 * user is bound. The menu test covers the tree, search, visibility and routers, and the last test
 * grants a permission through role and menu and checks that each token acts as its own user.
 */
package cn.zalrotra.discover;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.patch;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.ResultMatcher;

class SystemManagementTest extends ApiTestBase {

    private static final ResultMatcher OK = status().isOk();

    private String admin;

    @BeforeEach
    void signIn() throws Exception {
        // Takes a fresh admin token before each test, for use as the caller in every request.
        admin = login("admin", "zalrotra");
    }

    private JsonNode createUser(String name, List<Long> roleIds) throws Exception {
        // Map.of is immutable, so it is copied into a HashMap before roleIds can be added. A null
        // list leaves the key out, and the server then gives the guest role, as the user test
        // checks.
        Map<String, Object> body = new java.util.HashMap<>(Map.of("username", name, "email", name + "@test.local"));
        if (roleIds != null) {
            body.put("roleIds", roleIds);
        }
        return send(post("/api/user/"), admin, body, OK);
    }

    /**
     * Scans up to 100 role options for the code guest and fails the test if none is found on that
     * page.
     */
    private long guestRoleId() throws Exception {
        for (JsonNode role : send(get("/api/role/options?size=100"), admin, null, OK).get("content")) {
            if (role.get("code").asText().equals("guest")) {
                return role.get("id").asLong();
            }
        }
        throw new AssertionError("no guest role");
    }

    @Test
    void usersAreCreatedListedModifiedResetAndDeleted() throws Exception {
        String s = unique();
        JsonNode first = createUser("ua" + s, List.of(guestRoleId()));
        JsonNode second = createUser("ub" + s, null);
        assertThat(second.get("roles").get(0).get("code").asText()).isEqualTo("guest");
        // The created user's JSON must not expose a password field.
        assertThat(first.has("password")).isFalse();
        // Signing in as the new user with the admin's password is refused with 401.
        mvc.perform(post("/api/auth/login").contentType("application/json")
                .content(mapper.writeValueAsString(Map.of("username", "ua" + s, "password", "zalrotra"))))
                .andExpect(status().isUnauthorized());

        // Reusing a username is refused with 404 and code -2001. The next call shows that reusing
        // an email is refused the same way.
        JsonNode refused = send(post("/api/user/"), admin, Map.of("username", "ua" + s, "email", "x" + s + "@test.local"), status().isNotFound());
        assertThat(refused.get("code").asInt()).isEqualTo(-2001);
        send(post("/api/user/"), admin, Map.of("username", "x" + s, "email", "ua" + s + "@test.local"), status().isNotFound());

        // The keyword matches both users through the shared suffix, so totalElements is 2 while a
        // page of size 1 holds one.
        JsonNode page = send(get("/api/user/?page=1&size=1&keyword=" + s), admin, null, OK);
        assertThat(page.get("totalElements").asInt()).isEqualTo(2);
        assertThat(page.get("content")).hasSize(1);

        long id = second.get("id").asLong();
        assertThat(send(get("/api/user/" + id), admin, null, OK).get("username").asText()).isEqualTo("ub" + s);
        send(get("/api/user/999999999"), admin, null, status().isNotFound());

        send(put("/api/user/" + id), admin, Map.of("username", "ub" + s, "email", "new" + s + "@test.local", "nickname", "Nick", "roleIds", List.of(guestRoleId())), OK);
        assertThat(send(get("/api/user/name/ub" + s), admin, null, OK).get("nickname").asText()).isEqualTo("Nick");
        // A PUT that omits roleIds keeps the user's existing guest role.
        JsonNode keptRoles = send(put("/api/user/" + id), admin, Map.of("username", "ub" + s, "email", "new" + s + "@test.local", "nickname", "Nick"), OK);
        assertThat(keptRoles.get("roles").get(0).get("code").asText()).isEqualTo("guest");

        // An empty JSON body is a 400, so the reset needs a password.
        send(patch("/api/user/reset-password/user/" + id), admin, "{}", status().isBadRequest());
        send(patch("/api/user/reset-password/user/" + id), admin, Map.of("password", "secret" + s), OK);
        // Signing in with the new password must now succeed.
        login("ub" + s, "secret" + s);

        send(delete("/api/user/" + id), admin, null, OK);
        assertThat(send(get("/api/user/?keyword=ub" + s), admin, null, OK).get("totalElements").asInt()).isZero();
        // After deletion the search finds no user, and the old credentials are refused.
        mvc.perform(post("/api/auth/login").contentType("application/json")
                .content(mapper.writeValueAsString(Map.of("username", "ub" + s, "password", "secret" + s))))
                .andExpect(status().isUnauthorized());
    }

    @Test
    void rolesAreKeptUpperCasedAndDeletedOnlyWhenUnused() throws Exception {
        String s = unique();
        JsonNode role = send(post("/api/role/"), admin, Map.of("code", "r" + s, "name", "R", "status", true), OK);
        long id = role.get("id").asLong();
        // Codes come back upper-cased, so "r" plus the suffix returns as its upper-case form.
        assertThat(role.get("code").asText()).isEqualTo(("r" + s).toUpperCase());
        JsonNode disabled = send(post("/api/role/"), admin, Map.of("code", "d" + s, "name", "D", "status", false), OK);
        send(put("/api/role/" + id), admin, Map.of("code", "q" + s, "name", "Q", "status", true), OK);

        List<String> listed = codes(send(get("/api/role/?size=500"), admin, null, OK));
        assertThat(listed).contains(("q" + s).toUpperCase(), ("d" + s).toUpperCase());
        // Options list only enabled roles, so the disabled role shows in the full list but not
        // here.
        List<String> options = codes(send(get("/api/role/options?size=500"), admin, null, OK));
        assertThat(options).contains(("q" + s).toUpperCase()).doesNotContain(("d" + s).toUpperCase());

        JsonNode menu = send(post("/api/menu/"), admin, Map.of("parentId", 0, "name", "m" + s, "type", 1, "visible", true), OK);
        send(put("/api/role/" + id + "/menus"), admin, List.of(menu.get("id").asLong()), OK);
        assertThat(send(get("/api/role/" + id + "/menus"), admin, null, OK).get(0).asLong()).isEqualTo(menu.get("id").asLong());
        // With a menu bound to it, the role cannot be deleted and the call is a 400.
        send(delete("/api/role/" + id), admin, null, status().isBadRequest());

        JsonNode withUser = send(post("/api/role/"), admin, Map.of("code", "u" + s, "name", "U", "status", true), OK);
        createUser("ru" + s, List.of(withUser.get("id").asLong()));
        // A role assigned to a user is likewise refused for deletion.
        send(delete("/api/role/" + withUser.get("id").asLong()), admin, null, status().isBadRequest());

        // The disabled role has no menu or user bound, so it deletes and drops out of the list.
        send(delete("/api/role/" + disabled.get("id").asLong()), admin, null, OK);
        assertThat(codes(send(get("/api/role/?size=500"), admin, null, OK))).doesNotContain(("d" + s).toUpperCase());
    }

    /**
     * Collects the role codes from a page's content, in page order.
     */
    private static List<String> codes(JsonNode page) {
        List<String> codes = new ArrayList<>();
        page.get("content").forEach(role -> codes.add(role.get("code").asText()));
        return codes;
    }

    @Test
    void menusFormATreeThatFiltersHidesAndRoutes() throws Exception {
        String s = unique();
        // Builds a three-level chain: a type-1 catalog under root 0, a type-2 page under it, and a
        // type-3 button with a permission under the page.
        long catalog = send(post("/api/menu/"), admin, Map.of("parentId", 0, "name", "c" + s, "path", "/c" + s, "type", 1, "visible", true), OK).get("id").asLong();
        long page = send(post("/api/menu/"), admin, Map.of("parentId", catalog, "name", "p" + s, "path", "p", "type", 2, "visible", true), OK).get("id").asLong();
        send(post("/api/menu/"), admin, Map.of("parentId", page, "name", "b" + s, "type", 3, "visible", true, "permission", "sys:x" + s), OK);

        // The keyword matches all three, and the tree returns a single root, the catalog, with the
        // button two levels down.
        JsonNode tree = send(get("/api/menu/?keyword=" + s), admin, null, OK);
        assertThat(tree).hasSize(1);
        assertThat(tree.get(0).get("children").get(0).get("children").get(0).get("name").asText()).isEqualTo("b" + s);
        // A keyword that matches only the page returns the page alone as a root, without its
        // catalog.
        JsonNode byName = send(get("/api/menu/?keyword=p" + s), admin, null, OK);
        assertThat(byName).hasSize(1);
        assertThat(byName.get(0).get("name").asText()).isEqualTo("p" + s);

        send(put("/api/menu/" + page), admin, Map.of("parentId", catalog, "name", "p" + s, "title", "Edited", "path", "p", "type", 2, "visible", true), OK);
        // visible/0 hides the page; the visible=0 search then returns it alone, with its edited
        // title.
        send(patch("/api/menu/" + page + "/visible/0"), admin, null, OK);
        JsonNode hidden = send(get("/api/menu/?visible=0&keyword=" + s), admin, null, OK);
        assertThat(hidden).hasSize(1);
        assertThat(hidden.get(0).get("title").asText()).isEqualTo("Edited");

        JsonNode route = null;
        // Looks through all routers for the catalog by name; if several match, the last one wins.
        for (JsonNode router : send(get("/api/menu/routers"), admin, null, OK)) {
            if (router.get("name").asText().equals("c" + s)) {
                route = router;
            }
        }
        assertThat(route).isNotNull();
        JsonNode child = route.get("children").get(0);
        // The hidden page still appears as a child route with meta.hidden set and no children, and
        // ADMIN is the first role in its meta.
        assertThat(child.get("meta").get("hidden").asBoolean()).isTrue();
        assertThat(child.get("children")).isEmpty();
        assertThat(child.get("meta").get("roles").get(0).asText()).isEqualTo("ADMIN");

        // Deletes the catalog and the page through one comma-separated path. The button remains
        // and is then returned first by the keyword search.
        send(delete("/api/menu/" + catalog + "," + page), admin, null, OK);
        assertThat(send(get("/api/menu/?keyword=" + s), admin, null, OK).get(0).get("name").asText()).isEqualTo("b" + s);
    }

    @Test
    void permissionsFollowTheRolesMenusAndEachRequestItsOwnUser() throws Exception {
        String s = unique();
        // A type-3 button carries sys:user:add; the new role gets only this menu, and only the
        // writer gets that role.
        long button = send(post("/api/menu/"), admin, Map.of("parentId", 0, "name", "add" + s, "type", 3, "visible", true, "permission", "sys:user:add"), OK).get("id").asLong();
        long role = send(post("/api/role/"), admin, Map.of("code", "w" + s, "name", "W", "status", true), OK).get("id").asLong();
        send(put("/api/role/" + role + "/menus"), admin, List.of(button), OK);
        long writer = createUser("w" + s, List.of(role)).get("id").asLong();
        long reader = createUser("r" + s, null).get("id").asLong();
        // Both users get a known password so that they can sign in.
        send(patch("/api/user/reset-password/user/" + writer), admin, Map.of("password", "pw"), OK);
        send(patch("/api/user/reset-password/user/" + reader), admin, Map.of("password", "pw"), OK);
        String writerToken = login("w" + s, "pw");
        String readerToken = login("r" + s, "pw");

        // The writer may create users and sees the permission in /me, while the reader, created
        // without roles, is refused with 403.
        send(post("/api/user/"), writerToken, Map.of("username", "n" + s, "email", "n" + s + "@test.local"), OK);
        assertThat(send(get("/api/auth/me"), writerToken, null, OK).get("perms").toString()).contains("sys:user:add");
        send(post("/api/user/"), readerToken, Map.of("username", "m" + s, "email", "m" + s + "@test.local"), status().isForbidden());
        // /me returns the caller's own user for each token, so the three sessions are kept apart.
        assertThat(send(get("/api/auth/me"), admin, null, OK).get("username").asText()).isEqualTo("admin");
        assertThat(send(get("/api/auth/me"), readerToken, null, OK).get("username").asText()).isEqualTo("r" + s);
    }
}
