package cn.com.ixvolio.rabase.service;

import cn.com.ixvolio.rabase.entity.param.LaQueryParam;
import cn.com.ixvolio.rabase.entity.po.La;
import cn.com.ixvolio.rabase.entity.vo.LaVo;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import java.util.List;

public interface ILaService {
    boolean add(La la);

    boolean delete(String id);

    boolean batchDelete(List<String> ids);

    LaVo get(String id);

    IPage<LaVo> query(Page page, LaQueryParam param);

    boolean update(La la);
}
