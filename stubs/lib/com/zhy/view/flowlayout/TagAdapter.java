package com.zhy.view.flowlayout;

import android.view.View;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for TagAdapter of the hongyangAndroid flowlayout library (not served by any registry):
 * supplies the tag views of a {@link TagFlowLayout} and the positions that start selected.
 */
public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;

    private final Set<Integer> mCheckedPosList = new HashSet<>();

    /** The layout showing this adapter, told when the pre-selected positions change. */
    TagFlowLayout mLayout;

    public TagAdapter(T[] datas) {
        mTagDatas = Arrays.asList(datas);
    }

    int getCount() {
        return mTagDatas.size();
    }

    T getItem(int position) {
        return mTagDatas.get(position);
    }

    Set<Integer> getPreCheckedList() {
        return mCheckedPosList;
    }

    /**
     * Selects exactly the given positions, replacing any selection the layout holds.
     */
    public void setSelectedList(Set<Integer> set) {
        mCheckedPosList.clear();
        mCheckedPosList.addAll(set);
        if (mLayout != null) {
            mLayout.changeAdapter();
        }
    }

    /**
     * Creates the view of one tag.
     */
    public abstract View getView(FlowLayout parent, int position, T t);

    /**
     * Whether the tag at position starts selected; none does unless overridden.
     */
    public boolean setSelected(int position, T t) {
        return false;
    }
}
