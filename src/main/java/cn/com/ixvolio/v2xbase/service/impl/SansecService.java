/*
 * Fetches the key list of a crypto engine over plain HTTP and turns each reply line into a map.
 * The engine's address and port form the endpoint, and its password goes into a request header.
 * Connection failures and non-200 replies both surface as BusinessException naming the target.
 */
package cn.com.ixvolio.v2xbase.service.impl;

import cn.com.ixvolio.v2xbase.entity.po.Engine;
import cn.com.ixvolio.v2xbase.exception.BusinessException;
import cn.com.ixvolio.v2xbase.service.ISansecService;
import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class SansecService implements ISansecService {
    private static final Logger log = LoggerFactory.getLogger(SansecService.class);

    /**
     * One client serves every call on this service. Connecting may take at most 5 seconds, and
     * each request adds its own 10-second limit.
     */
    private final HttpClient client = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(5)).build();

    @Override
    public List<Map<String, Object>> getAllKeyList(Engine engine) throws Exception {
        String target = engine.getAddress() + ":" + engine.getPort();
        HttpResponse<String> rsp;
        try {
            rsp = client.send(HttpRequest.newBuilder(URI.create("http://" + target + "/keys"))
                    .header("X-Engine-Password", Objects.toString(engine.getPassword(), ""))
                    .timeout(Duration.ofSeconds(10)).build(), HttpResponse.BodyHandlers.ofString());
        } catch (IOException e) {
            log.warn("crypto engine {} not reachable: {}", target, e.toString());
            throw new BusinessException("加密引擎连接失败: " + target);
        }
        // Any status other than 200 is refused, including other 2xx codes.
        if (rsp.statusCode() != 200) {
            throw new BusinessException("加密引擎拒绝访问: " + target + " (" + rsp.statusCode() + ")");
        }
        // Each body line is read as index,algorithm, so "3,SM2" becomes {index=3, algorithm=SM2}.
        // Fields after the second comma are ignored.
        return rsp.body().lines().map(l -> l.split(","))
                .map(p -> Map.<String, Object>of("index", Integer.parseInt(p[0]), "algorithm", p[1]))
                .collect(Collectors.toList());
    }
}
