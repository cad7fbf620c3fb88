package cn.com.ixvolio.rabase.service;

import cn.com.ixvolio.rabase.entity.param.RaGroupQueryParam;
import cn.com.ixvolio.rabase.entity.po.RaGroup;
import cn.com.ixvolio.rabase.entity.vo.RaGroupVo;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import java.util.List;

public interface IRaGroupService {
    boolean add(RaGroup raGroup);

    boolean delete(String id);

    boolean batchDelete(List<String> ids);

    RaGroupVo get(String id);

    IPage<RaGroupVo> query(Page page, RaGroupQueryParam param);

    boolean update(RaGroup raGroup);
}
