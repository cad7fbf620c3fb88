package cn.com.ixvolio.v2xbase.service.impl;

import cn.com.ixvolio.v2xbase.entity.po.Engine;
import cn.com.ixvolio.v2xbase.service.ISansecService;
import java.util.List;
import org.springframework.stereotype.Service;

@Service
public class SansecService implements ISansecService {

    @Override
    public List<String> getAllKeyList(Engine engine) throws Exception {
        throw new UnsupportedOperationException("see issue 11");
    }
}
