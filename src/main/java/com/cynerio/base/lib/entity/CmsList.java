package com.cynerio.base.lib.entity;

import com.cynerio.base.lib.api.cms.GetColumnNodeInfo;

/**
 * 栏目信息: the body of GetColumnNodeInfo, its news list included.
 */
public class CmsList extends GetColumnNodeInfo.Rsp {
}
