// Stand-in for com.zxw.arealibrary's AreaUntil: province, city and district choice dialogs over AreaData (cities and
// districts looked up by name); each choice goes to the OnAreaClickListener.
package com.zxw.arealibrary.until;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Toast;

import java.util.List;

public class AreaUntil {
    private final Activity activity;
    private OnAreaClickListener listener;

    public AreaUntil(Activity activity) {
        this.activity = activity;
    }

    public void setOnAreaClickListener(OnAreaClickListener listener) {
        this.listener = listener;
    }

    public void getProvinceDatas() {
        show("选择省份", AreaData.provinces(activity), 0);
    }

    public void getCityDatasName(String provinceName) {
        AreaData.Area province = AreaData.find(AreaData.provinces(activity), provinceName);
        if (province == null) {
            Toast.makeText(activity, "未找到该省份", Toast.LENGTH_SHORT).show();
            return;
        }
        show("选择城市", province.children, 1);
    }

    public void getDistrictDatasName(String provinceName, String cityName) {
        AreaData.Area province = AreaData.find(AreaData.provinces(activity), provinceName);
        AreaData.Area city = province == null ? null : AreaData.find(province.children, cityName);
        if (city == null) {
            Toast.makeText(activity, "未找到该城市", Toast.LENGTH_SHORT).show();
            return;
        }
        show("选择区县", city.children, 2);
    }

    private void show(String title, List<AreaData.Area> areas, int level) {
        if (activity.isFinishing()) return;
        if (areas.isEmpty()) {
            Toast.makeText(activity, "暂无地区数据", Toast.LENGTH_SHORT).show();
            return;
        }
        String[] names = new String[areas.size()];
        for (int i = 0; i < names.length; i++) names[i] = areas.get(i).name;
        new AlertDialog.Builder(activity).setTitle(title).setItems(names, (dialog, which) -> {
            AreaData.Area a = areas.get(which);
            if (listener == null) return;
            if (level == 0) listener.OnProvinceClickListener(a.name, a.id);
            else if (level == 1) listener.OnCityClickListener(a.name, a.id);
            else listener.OnCountyClickListener(a.name, a.id);
        }).setNegativeButton("取消", null).show();
    }

    public interface OnAreaClickListener {
        void OnProvinceClickListener(String name, String id);

        void OnCityClickListener(String name, String id);

        void OnCountyClickListener(String name, String id);
    }
}
