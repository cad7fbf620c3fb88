/*
 * Shared OkHttp client, reached through getInstances, for posting raw bytes and for GET requests
 * with headers. Both methods catch every exception and report failure through their return value:
 * postBytes returns null and getWithHeader returns a V2XResult status. Each response is closed by
 * try-with-resources after its body is read.
 */
package com.springboot.cloud.common.web.utils;

import com.springboot.cloud.common.core.entity.vo.V2XResult;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OkHttpUtils {
    private static final Logger log = LoggerFactory.getLogger(OkHttpUtils.class);
    private static final OkHttpUtils INSTANCE = new OkHttpUtils();
    private static final MediaType OCTETS = MediaType.get("application/octet-stream");
    /**
     * Connecting may take 10 seconds and each read 60 seconds.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();

    public static OkHttpUtils getInstances() {
        return INSTANCE;
    }

    public byte[] postBytes(String url, byte[] body) {
        try (Response response = client.newCall(new Request.Builder().url(url).post(RequestBody.create(body, OCTETS)).build()).execute()) {
            ResponseBody rb = response.body();
            // Any 2xx reply with a body counts as success here, while getWithHeader accepts only
            // 200.
            if (response.isSuccessful() && rb != null) return rb.bytes();
            log.error("POST {} answered {}", url, response.code());
        } catch (Exception e) {
            log.error("POST {} failed: {}", url, e.getMessage());
        }
        return null;
    }

    public V2XResult getWithHeader(String url, Map<String, String> headers) {
        try (Response response = client.newCall(new Request.Builder().url(url).headers(Headers.of(headers)).build()).execute()) {
            ResponseBody rb = response.body();
            // A 200 without a body still succeeds, with an empty array as data.
            return response.code() == 200 ? V2XResult.success(rb == null ? new byte[0] : rb.bytes()) : V2XResult.fail(response.code());
        } catch (Exception e) {
            log.error("GET {} failed: {}", url, e.getMessage());
            // Transport errors are reported as status 500.
            return V2XResult.fail(500);
        }
    }
}
