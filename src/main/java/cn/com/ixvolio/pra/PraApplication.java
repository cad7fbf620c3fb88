/*
 * Starts the application either as a standalone Spring Boot process through main or as a WAR
 * inside a servlet container, with JetCache method caching, cache-creation annotations, async
 * execution and MyBatis mapper scanning turned on.
 */
package cn.com.ixvolio.pra;

import com.alicp.jetcache.anno.config.EnableCreateCacheAnnotation;
import com.alicp.jetcache.anno.config.EnableMethodCache;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.web.servlet.support.SpringBootServletInitializer;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.scheduling.annotation.EnableAsync;

@SpringBootApplication
@EnableMethodCache(basePackages = "com.springboot.cloud")
@EnableCreateCacheAnnotation
@EnableAsync
@ComponentScan(basePackages = {"cn.com.ixvolio.v2xbase","cn.com.ixvolio.rabase" ,"cn.com.ixvolio.pra",
        "com.springboot.cloud.common.web.utils"})
@MapperScan(basePackages={"cn.com.ixvolio.v2xbase.dao","cn.com.ixvolio.rabase.dao"})
public class PraApplication extends SpringBootServletInitializer {

    public static void main(String[] args) {
        SpringApplication.run(PraApplication.class, args);
    }

    // A servlet container calls this instead of main when the application runs as a deployed WAR.
    @Override
    protected SpringApplicationBuilder configure(SpringApplicationBuilder builder) {
        // 注意这里要指向原先用main方法执行的Application启动类
        return builder.sources(PraApplication.class);
    }

}
