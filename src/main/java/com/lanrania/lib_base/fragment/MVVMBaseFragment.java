package com.lanrania.lib_base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.lanrania.lib_base.viewmodel.BaseViewModel;

/**
 * Base of the tab fragments: creates the view model and the view binding in onCreateView, then
 * runs initView(root) and initData once the view exists. The View parameter of initView carries
 * no nullability annotation, so Kotlin subclasses may override it as View or View?.
 */
public abstract class MVVMBaseFragment<VM extends BaseViewModel, VB extends ViewBinding> extends Fragment {

    private VM viewModel;

    private VB binding;

    protected abstract VM createViewModel();

    protected abstract VB createViewBinding();

    protected abstract void initView(View containerView);

    protected abstract void initData();

    public VB getBinding() {
        return binding;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        viewModel = createViewModel();
        binding = createViewBinding();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }
}
