/*
 * Checks the authentication endpoints end to end with the admin account of the test database. A
 * login token reaches the current user and a protected list, and refresh issues a second token
 * that also works. Logout accepts the token, and a wrong password or a missing token get 401.
 */
package cn.zalrotra.discover;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.jupiter.api.Test;

class AuthControllerTest extends ApiTestBase {

    @Test
    void loginGivesATokenThatSignsTheUserIn() throws Exception {
        String token = login("admin", "zalrotra");
        mvc.perform(get("/api/auth/me").header("Authorization", "Bearer " + token))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.username").value("admin"))
                .andExpect(jsonPath("$.roles[0]").value("ADMIN"));
        String refreshed = json(mvc.perform(post("/api/auth/refresh").header("Authorization", "Bearer " + token))
                .andExpect(status().isOk())).get("token").asText();
        // Only the refreshed token is sent here, so this shows it is accepted on its own.
        mvc.perform(get("/api/user/").header("Authorization", "Bearer " + refreshed)).andExpect(status().isOk());
        // Logout is called with the first token after the refresh; the test checks only that it
        // answers 200.
        mvc.perform(post("/api/auth/logout").header("Authorization", "Bearer " + token)).andExpect(status().isOk());
    }

    @Test
    void wrongPasswordAndMissingTokenAreRefused() throws Exception {
        mvc.perform(post("/api/auth/login").contentType("application/json")
                        .content("{\"username\":\"admin\",\"password\":\"wrong\"}"))
                .andExpect(status().isUnauthorized())
                .andExpect(jsonPath("$.token").doesNotExist());
        // With no Authorization header, the resource server answers 401 rather than 403.
        mvc.perform(get("/api/user/")).andExpect(status().isUnauthorized());
    }
}
