/*
 * Shows the four service categories in a ListView built in code, with no layout file. A tap opens
 * ServiceCompanyActivity with the category name as its title and a type number based on the
 * position.
 */
package com.app.zsha.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.library.activity.BaseFragment;
import com.app.zsha.activity.ServiceCompanyActivity;

/**
 * 增值服务：法律、金融、知识产权、会计四类服务商，点开对应的服务商列表（extra:serviceCompanyType 1-4）
 */
public class ChargeServiceFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * The order matters, because the position plus one becomes the type. For example, index 0
     * sends 1 and index 3 sends 4, so reordering changes the types that are sent.
     */
    private static final String[] SERVICES = {"法律服务", "金融服务", "知识产权", "会计服务"};

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String from) {
        // The whole view is built here, which is why findView and initialize are empty.
        ListView listView = new ListView(inflater.getContext());
        listView.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, SERVICES));
        listView.setOnItemClickListener(this);
        return listView;
    }

    @Override
    protected void findView() {
    }

    @Override
    protected void initialize() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), ServiceCompanyActivity.class);
        intent.putExtra("extra:title", SERVICES[position]);
        // For example, "知识产权" at position 2 sends type 3.
        intent.putExtra("extra:serviceCompanyType", position + 1);
        startActivity(intent);
    }
}
