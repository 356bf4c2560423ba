package com.cynerio.base.user.widget;

/**
 * Drives both the node bitmap and the arrow bitmap for a point.
 */
enum State {
    NORMAL,//正常状态
    SELECTED,//选中状态
    WRONG//绘制错误手势时改变箭头及小球的状态
}
