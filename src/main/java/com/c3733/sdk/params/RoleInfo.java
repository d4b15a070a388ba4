package com.c3733.sdk.params;

/**
 * 游戏角色信息，由{@link com.c3733.sdk.GameSDK#submitRoleInfo(RoleInfo)}交给Core
 */
public class RoleInfo {
}
