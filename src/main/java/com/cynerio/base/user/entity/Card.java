package com.cynerio.base.user.entity;

import com.cynerio.base.user.api.card.SearchCardInfo;

/**
 * 就诊卡
 */

public class Card extends SearchCardInfo.Rsp {
}
