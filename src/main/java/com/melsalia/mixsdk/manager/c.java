/*
 * Posts role data the same way as its parent: the common parameters for submitExtraData plus the
 * six fields of the UserExtraData given at construction.
 */
package com.melsalia.mixsdk.manager;

import com.melsalia.mixsdk.model.UserExtraData;

import java.util.HashMap;

/**
 * 上报角色数据
 */
class c extends b {

    private final UserExtraData extraData;

    c(TokenManager tokenManager, UserExtraData extraData) {
        super(tokenManager);
        this.extraData = extraData;
    }

    @Override
    HashMap<String, String> params() throws Exception {
        HashMap<String, String> data = tokenManager.commonParams("submitExtraData");
        // dataType is the only int field, so it is sent as its decimal text; for example, 2
        // becomes "2".
        data.put("dataType", String.valueOf(extraData.getDataType()));
        data.put("roleID", extraData.getRoleID());
        data.put("roleName", extraData.getRoleName());
        data.put("roleLevel", extraData.getRoleLevel());
        data.put("serverID", extraData.getServerID());
        data.put("serverName", extraData.getServerName());
        return data;
    }
}
