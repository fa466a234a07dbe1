package com.pelrolor.luna.ui.reader;

import android.view.View;
import android.view.ViewGroup;

/**
 * Lifecycle per row view: createView, then initViews once, then bindData for each item shown in
 * it.
 */
public interface ItemDelegate<T> {
    /**
     * 创建一个View
     *
     * @param parent ViewGroup
     * @return View
     */
    View createView(ViewGroup parent);

    /**
     * 初始化里面管理的控件
     * 一般使用findViewById获取控件。例：
     * tvTitle = (TextView) findViewById(R.id.tv_title);
     */
    void initViews();

    /**
     * 给holder进行数据绑定
     *
     * @param data 实体
     * @param i
     */
    void bindData(T data, int i);

    /**
     * 如果给Item设置了点击事件
     * 必须手动调用该方法
     */
    void onItemClick();
}
