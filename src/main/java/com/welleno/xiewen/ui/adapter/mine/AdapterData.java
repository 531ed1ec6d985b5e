package com.welleno.xiewen.ui.adapter.mine;

import java.util.List;

/**
 * 定义一个接口，adapter复用时，需要设置对应的bean类
 * @param <T> bean类型
 */

public interface AdapterData<T>{
    //将javabean属性设置传递给adapter
    public void setBean(List<T> List);
}
