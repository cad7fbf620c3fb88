package cn.com.ixvolio.rabase.service;

import cn.com.ixvolio.rabase.entity.param.LaGroupQueryParam;
import cn.com.ixvolio.rabase.entity.po.LaGroup;
import cn.com.ixvolio.rabase.entity.vo.LaGroupVo;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import java.util.List;

public interface ILaGroupService {
    boolean add(LaGroup laGroup);

    boolean delete(String id);

    boolean batchDelete(List<String> ids);

    LaGroupVo get(String id);

    IPage<LaGroupVo> query(Page page, LaGroupQueryParam param);

    boolean update(LaGroup laGroup);

    LaGroupVo getByRaId(String raId);
}
