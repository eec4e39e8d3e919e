package com.soldelix.mobile.widget;

/**
 * 列表视图底部状态定义.
 */
public class FooterState {

    /**
     * 普通状态
     */
    public final static int STATE_NORMAL = 0;
    /**
     * 准备状态
     */
    public final static int STATE_READY = 1;
    /**
     * 加载状态
     */
    public final static int STATE_LOADING = 2;
}
