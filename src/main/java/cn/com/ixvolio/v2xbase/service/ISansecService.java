/*
 * Returns getAllKeyList results as a list of maps for one Engine, and may throw any Exception.
 */
package cn.com.ixvolio.v2xbase.service;

import cn.com.ixvolio.v2xbase.entity.po.Engine;
import java.util.List;
import java.util.Map;

public interface ISansecService {

    List<Map<String, Object>> getAllKeyList(Engine engine) throws Exception;
}
