/*
 * Enables Spring's cache annotations, which VoServiceImpl relies on to clear the ra cache, and
 * defines the generic RedisTemplate.
 */
package cn.com.ixvolio.v2xbase.config;

import org.springframework.cache.annotation.EnableCaching;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.GenericToStringSerializer;
import org.springframework.data.redis.serializer.StringRedisSerializer;

@Configuration
@EnableCaching
public class RedisConfig {

    @Bean
    public RedisTemplate<Object, Object> redisTemplate(RedisConnectionFactory connectionFactory) {
        RedisTemplate<Object, Object> template = new RedisTemplate<>();
        template.setConnectionFactory(connectionFactory);
        template.setKeySerializer(new StringRedisSerializer());
        // Keys are plain strings and values are written as their string form, so entries stay
        // readable text in Redis rather than serialised Java objects.
        template.setValueSerializer(new GenericToStringSerializer<>(Object.class));
        return template;
    }
}
