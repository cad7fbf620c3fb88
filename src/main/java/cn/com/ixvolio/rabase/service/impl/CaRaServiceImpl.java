/*
 * Empty Spring bean implementing ICaRaService, with no behaviour of its own.
 */
package cn.com.ixvolio.rabase.service.impl;

import cn.com.ixvolio.rabase.service.ICaRaService;
import org.springframework.stereotype.Service;

@Service
public class CaRaServiceImpl implements ICaRaService {
}
