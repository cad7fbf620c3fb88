/*
 * Paging form that defaults to page 1 with 10 rows. It can build a MyBatis-Plus Page or copy its
 * same-named properties into a new query parameter object.
 */
package com.springboot.cloud.common.core.entity.form;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import lombok.Data;
import org.springframework.beans.BeanUtils;

@Data
public class BaseQueryForm {
    private long current = 1;
    private long size = 10;

    public Page getPage() {
        return new Page(current, size);
    }

    public <P> P toParam(Class<P> clazz) {
        P param = BeanUtils.instantiateClass(clazz);
        BeanUtils.copyProperties(this, param);
        return param;
    }
}
