/*
 * Single entry point taking an ma id and request bytes and returning a V2XResult.
 */
package cn.com.ixvolio.rabase.service;

import com.springboot.cloud.common.core.entity.vo.V2XResult;

public interface IMa2PRAService {
    V2XResult maRequest(String id, byte[] data);
}
