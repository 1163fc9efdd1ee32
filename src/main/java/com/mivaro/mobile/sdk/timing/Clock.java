package com.mivaro.mobile.sdk.timing;

/**
 * Time source in milliseconds; TimeBase reads time only through this interface.
 */
public interface Clock {
    /**
     * 获取当前时间
     * @return 毫秒形式
     */
    long currentTime();
}
