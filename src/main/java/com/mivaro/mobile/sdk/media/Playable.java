package com.mivaro.mobile.sdk.media;

/**
 * 可播放对象的标记接口
 */
public interface Playable {}
