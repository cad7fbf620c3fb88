package cn.com.ixvolio.rabase.service.impl;

import cn.com.ixvolio.rabase.service.IMa2PRAService;
import com.springboot.cloud.common.core.entity.vo.V2XResult;
import org.springframework.stereotype.Service;

@Service
public class Ma2PRAServiceImpl implements IMa2PRAService {
    @Override
    public V2XResult maRequest(String id, byte[] data) {
        throw new UnsupportedOperationException("see issue 10");
    }
}
