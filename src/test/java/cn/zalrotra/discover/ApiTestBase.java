/*
 * Shared base for the API tests. It boots the full application under the test profile and injects
 * MockMvc. It offers helpers to log in, send authorized JSON requests, make unique names and parse
 * response bodies. A test calls login first and passes the returned token to send.
 */
package cn.zalrotra.discover;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.ResultMatcher;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * Runs the whole service, security chain included, against the test database.
 */
@SpringBootTest
@AutoConfigureMockMvc
@ActiveProfiles("test")
abstract class ApiTestBase {

    @Autowired
    protected MockMvc mvc;

    /**
     * A plain ObjectMapper, not the application's configured one, so request bodies and answers
     * use Jackson defaults.
     */
    protected final ObjectMapper mapper = new ObjectMapper();

    protected String login(String username, String password) throws Exception {
        // Fails the test unless the login answers 200, then reads the token field of the body; an
        // answer without that field throws NullPointerException.
        return json(mvc.perform(post("/api/auth/login").contentType("application/json")
                        .content(mapper.writeValueAsString(Map.of("username", username, "password", password))))
                .andExpect(status().isOk())).get("token").asText();
    }

    /**
     * Sends the request as the token's user, with the body as JSON when one is given, and reads
     * the answer after checking its status.
     */
    protected JsonNode send(MockHttpServletRequestBuilder request, String token, Object body, ResultMatcher expected) throws Exception {
        // The header is added to the builder the caller passed in, so a builder reused across
        // calls keeps it.
        request.header("Authorization", "Bearer " + token);
        if (body != null) {
            // A String body goes out as is, as ready JSON. Any other object is serialised first,
            // so tests can pass either raw JSON or maps and nodes.
            request.contentType("application/json").content(body instanceof String text ? text : mapper.writeValueAsString(body));
        }
        return json(mvc.perform(request).andExpect(expected));
    }

    protected static String unique() {
        // Base-36 text of the nanosecond clock; for example, 1000000 gives "lfls". Tests put it in
        // names so that rows from other tests and runs do not match their keyword.
        return Long.toString(System.nanoTime(), 36);
    }

    protected JsonNode json(ResultActions result) throws Exception {
        String content = result.andReturn().getResponse().getContentAsString();
        // An empty body, such as a 200 with no content, becomes a null node instead of a parse
        // error.
        return content.isEmpty() ? mapper.nullNode() : mapper.readTree(content);
    }
}
