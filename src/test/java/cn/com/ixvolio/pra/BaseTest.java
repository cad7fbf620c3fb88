/*
 * Shared base for the integration tests. It starts the Spring Boot context with MockMvc and a
 * JdbcTemplate and lets subclasses empty tables before a test. It also sends requests through
 * MockMvc and parses each UTF-8 response body as a fastjson object. json builds a request from a
 * method name, a URL and an optional body and passes it to call, so both request helpers end in
 * the same parse.
 */
package cn.com.ixvolio.pra;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import java.nio.charset.StandardCharsets;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.request;

@SpringBootTest
@AutoConfigureMockMvc
public abstract class BaseTest {

    @Autowired
    protected MockMvc mvc;

    @Autowired
    protected JdbcTemplate jdbc;

    /**
     * Table names are concatenated straight into the SQL text, so only fixed names from test code
     * belong here; tables are emptied one at a time in the order given.
     */
    protected void truncate(String... tables) {
        for (String table : tables) {
            jdbc.execute("TRUNCATE TABLE " + table);
        }
    }

    protected JSONObject call(MockHttpServletRequestBuilder builder) throws Exception {
        // Decoding the body explicitly as UTF-8 keeps the non-ASCII msg values that subclasses
        // compare against readable.
        return JSON.parseObject(mvc.perform(builder).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8));
    }

    protected JSONObject json(String method, String url, Object body) throws Exception {
        // Callers pass upper-case names such as "GET", "PUT" and "DELETE"; with a null body
        // neither a content type nor content is set, which is how the GET and DELETE calls are
        // sent.
        MockHttpServletRequestBuilder builder = request(org.springframework.http.HttpMethod.valueOf(method), url);
        if (body != null) {
            builder.contentType(MediaType.APPLICATION_JSON).content(JSON.toJSONString(body));
        }
        return call(builder);
    }
}
