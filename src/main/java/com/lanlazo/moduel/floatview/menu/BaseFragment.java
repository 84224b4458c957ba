package com.lanlazo.moduel.floatview.menu;

import android.app.Fragment;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanlazo.util.ViewUtils;

/**
 * 基础 fragment
 */
public abstract class BaseFragment extends Fragment {
    protected View rootView;

    private boolean viewCreated;
    private boolean userVisible = true;
    private boolean dataLoaded = true;

    private SparseArray<View> viewCache;

    /**
     * 获取布局文件ID
     */
    public abstract int getLayoutId();

    /**
     * 获取控件
     *
     * @param name 控件的ID
     */
    public <T extends View> T findView(String name) {
        int viewId = ViewUtils.getIdResId(getActivity(), name);
        // Only valid once onCreateView has inflated rootView. A wrong type fails at the caller's
        // assignment.
        return rootView.findViewById(viewId);
    }

    protected int getLayoutResId(String resName) {
        return ViewUtils.getLayoutResId(getActivity(), resName);
    }

    /**
     * 初始化控件
     */
    public abstract void initViews();

    /**
     * 绑定监听器
     */
    public abstract void bindListeners();

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 加载数据
     */
    protected void loadData() {
        // Listeners are bound on every call once the view exists, even when the guard returns early.
        if (viewCreated) {
            bindListeners();
        }
        // 没创建View 或者 没显示出来
        if (!viewCreated || !userVisible) {
            return;
        }
        initData();
        dataLoaded = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewCache = new SparseArray<>();
        // Views are found before loadData binds listeners. userVisible starts true, so data loads
        // even if no hint is ever set.
        rootView = inflater.inflate(getLayoutId(), container, false);
        initViews();
        viewCreated = true;
        loadData();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each true hint after creation runs initData again.
        if (isVisibleToUser) {
            userVisible = true;
            loadData();
        } else {
            userVisible = false;
        }
    }

}
