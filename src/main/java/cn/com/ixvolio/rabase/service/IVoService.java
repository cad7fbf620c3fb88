/*
 * Generic CRUD contract over entity T whose single read returns view type V, keyed by string ids.
 */
package cn.com.ixvolio.rabase.service;

import java.util.List;

public interface IVoService<T, V> {
    boolean add(T t);

    boolean delete(String id);

    boolean batchDelete(List<String> ids);

    V get(String id);

    boolean update(T t);
}
