package com.c3733.sdk.entity;

/**
 * 3733游戏设置，由{@link com.c3733.sdk.GameSDK#setMetaData(MetaData)}保存
 */
public class MetaData {
}
