/*
 * Declares no methods; CaRaServiceImpl implements it as an empty Spring bean.
 */
package cn.com.ixvolio.rabase.service;

public interface ICaRaService {
}
