package com.telnolix.fox.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base fragment: inflates the layout that setContentView() names, binds it with Butterknife, and
 * runs lazyLoad() once per created view, as soon as the view exists and the fragment is visible
 * to the user. A view created again (e.g. when the fragment comes back from the back stack) is
 * loaded again. The views stay bound after onDestroyView: WorkFragment.onDestroy still uses them.
 */
public abstract class LazyFragment extends Fragment {

    /**
     * True once lazyLoad has run for the current view; cleared in onDestroyView.
     */
    private boolean isLoaded = false;

    /**
     * @return the layout id of this fragment
     */
    protected abstract int setContentView();

    /**
     * First load of the data; the bound views exist when it runs.
     */
    protected abstract void lazyLoad();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(setContentView(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Runs after onViewCreated, so a subclass's view setup there comes before lazyLoad.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadIfVisible();
    }

    private void loadIfVisible() {
        if (!isLoaded && getView() != null && getUserVisibleHint()) {
            isLoaded = true;
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isLoaded = false;
    }
}
