package cn.com.ixvolio.rabase.service;

import cn.com.ixvolio.rabase.entity.param.MaQueryParam;
import cn.com.ixvolio.rabase.entity.po.Ma;
import cn.com.ixvolio.rabase.entity.vo.MaVo;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import java.util.List;

public interface IMaService {
    boolean add(Ma ma);

    boolean delete(String id);

    boolean batchDelete(List<String> ids);

    MaVo get(String id);

    IPage<MaVo> query(Page page, MaQueryParam param);

    boolean update(Ma ma);
}
