/*
 * Copies a form's same-named properties onto a new instance of a target class built with its
 * no-argument constructor.
 */
package com.springboot.cloud.common.core.entity.form;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapperImpl;

public class BaseForm {
    public <T> T toPo(Class<T> clazz) {
        T po = BeanUtils.instantiateClass(clazz);
        BeanUtils.copyProperties(this, po);
        return po;
    }

    public <T> T toPo(String id, Class<T> clazz) {
        T po = toPo(clazz);
        // The target needs a writable id property, or this call throws.
        new BeanWrapperImpl(po).setPropertyValue("id", id);
        return po;
    }
}
