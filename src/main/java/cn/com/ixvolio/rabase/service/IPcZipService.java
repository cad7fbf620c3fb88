/*
 * Plain MyBatis-Plus IService for pc_zip rows, adding no methods.
 */
package cn.com.ixvolio.rabase.service;

import cn.com.ixvolio.rabase.entity.po.PcZip;
import com.baomidou.mybatisplus.extension.service.IService;

public interface IPcZipService extends IService<PcZip> {
}
