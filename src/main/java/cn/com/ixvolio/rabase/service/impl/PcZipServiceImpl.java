/*
 * Spring bean giving pc_zip rows the stock MyBatis-Plus service operations, with nothing added.
 */
package cn.com.ixvolio.rabase.service.impl;

import cn.com.ixvolio.rabase.dao.PcZipMapper;
import cn.com.ixvolio.rabase.entity.po.PcZip;
import cn.com.ixvolio.rabase.service.IPcZipService;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import org.springframework.stereotype.Service;

@Service
public class PcZipServiceImpl extends ServiceImpl<PcZipMapper, PcZip> implements IPcZipService {
}
