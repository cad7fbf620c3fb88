/*
 * Contract for the GlobalConfig row; get takes no id or filter and returns one GlobalConfig.
 */
package cn.com.ixvolio.v2xbase.service;

import cn.com.ixvolio.v2xbase.entity.po.GlobalConfig;
import com.baomidou.mybatisplus.extension.service.IService;

public interface IGlobalConfigService extends IService<GlobalConfig> {

    boolean add(GlobalConfig globalConfig);

    GlobalConfig get();

    boolean update(GlobalConfig globalConfig);
}
