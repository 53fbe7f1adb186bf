/*
 * Shows the config address and the home source name, and edits both through dialogs that write to
 * Hawk. After each write, showValues runs so the labels match the store. The two manager rows only
 * open TextListActivity, with 0 for the site manager and 1 for the parse manager.
 */
package com.github.teltezo.app.ui.fragment;

import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.base.ConfigStore;

import com.github.teltezo.app.base.BaseLazyFragment;
import com.github.teltezo.app.R;
import com.github.teltezo.app.bean.SourceBean;
import com.github.teltezo.app.databinding.FragmentModelBinding;
import com.github.teltezo.app.ui.activity.TextListActivity;
import com.orhanobut.hawk.Hawk;

import java.util.List;

/**
 * The settings page: the config address (Hawk "api_url"), the home source ("home_api"), and the
 * site and parse managers. SettingActivity reopens the main screen when these change.
 */
public class ModelSettingFragment extends BaseLazyFragment {
    private FragmentModelBinding binding;

    public static ModelSettingFragment newInstance() {
        return new ModelSettingFragment();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_model;
    }

    @Override
    public void init() {
        binding = FragmentModelBinding.bind(requireView());
        showValues();
        binding.llApi.setOnClickListener(v -> {
            EditText input = new EditText(mContext);
            // The dialog starts from the stored address, or empty if none is set.
            input.setText(Hawk.get("api_url", ""));
            new AlertDialog.Builder(mContext).setTitle("配置地址").setView(input)
                    .setPositiveButton("确定", (dialog, which) -> {
                        // Surrounding spaces are trimmed before saving, and an empty entry is
                        // saved as the empty string.
                        Hawk.put("api_url", input.getText().toString().trim());
                        showValues();
                    })
                    .setNegativeButton("取消", null).show();
        });
        binding.llHomeApi.setOnClickListener(v -> {
            List<SourceBean> sources = ConfigStore.getInstance().getSourceList();
            // names is built in the same order as sources, so the picked index maps straight back
            // to its source, whose key is then stored.
            String[] names = new String[sources.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = sources.get(i).getName();
            }
            new AlertDialog.Builder(mContext).setTitle("首页数据源").setItems(names, (dialog, which) -> {
                Hawk.put("home_api", sources.get(which).getKey());
                showValues();
            }).show();
        });
        binding.llSiteManager.setOnClickListener(v -> TextListActivity.start(0, requireActivity()));
        binding.llParaseManager.setOnClickListener(v -> TextListActivity.start(1, requireActivity()));
    }

    private void showValues() {
        binding.tvApi.setText(Hawk.get("api_url", ""));
        // The label shows the name of whatever ConfigStore resolves as the home source, not the
        // raw stored key.
        binding.tvHomeApi.setText(ConfigStore.getInstance().getHomeSourceBean().getName());
    }
}
