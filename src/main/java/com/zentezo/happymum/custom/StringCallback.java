package com.zentezo.happymum.custom;

/**
 * 字符串结果回调
 */
public interface StringCallback {
    
    /**
     * 返回字符串结果
     * @param str
     */
    public void onStringResult(String str);

}
