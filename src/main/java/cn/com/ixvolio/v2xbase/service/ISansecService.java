package cn.com.ixvolio.v2xbase.service;

import cn.com.ixvolio.v2xbase.entity.po.Engine;
import java.util.List;

public interface ISansecService {

    List<String> getAllKeyList(Engine engine) throws Exception;
}
