/*
 * Boots the full application context, then checks that the /online probe answers code "0" and that
 * /api/v2/test returns its fixed text body.
 */
package cn.com.ixvolio.pra;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

class ApplicationTest extends BaseTest {

    @Test
    void startsAndAnswersProbes() throws Exception {
        assertEquals("0", call(get("/online")).getString("code"));
        assertEquals("the test content from pra",
                mvc.perform(get("/api/v2/test")).andReturn().getResponse().getContentAsString());
    }
}
