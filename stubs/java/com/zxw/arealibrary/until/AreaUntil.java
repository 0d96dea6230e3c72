// Stand-in for com.zxw.arealibrary's AreaUntil: province, city and district choice dialogs over the bundled China area
// data (assets/pca.json). Cities and districts are looked up by name; each choice goes to the OnAreaClickListener.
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

    /** Shows the province list. */
    public void getProvinceDatas() {
        show("选择省份", AreaData.provinces(activity), Level.PROVINCE);
    }

    /** Shows the cities of the named province. */
    public void getCityDatasName(String provinceName) {
        AreaData.Area province = AreaData.find(AreaData.provinces(activity), provinceName);
        if (province == null) {
            Toast.makeText(activity, "未找到该省份", Toast.LENGTH_SHORT).show();
            return;
        }
        show("选择城市", province.children, Level.CITY);
    }

    /** Shows the districts of the named city of the named province. */
    public void getDistrictDatasName(String provinceName, String cityName) {
        AreaData.Area province = AreaData.find(AreaData.provinces(activity), provinceName);
        AreaData.Area city = province == null ? null : AreaData.find(province.children, cityName);
        if (city == null) {
            Toast.makeText(activity, "未找到该城市", Toast.LENGTH_SHORT).show();
            return;
        }
        show("选择区县", city.children, Level.DISTRICT);
    }

    private enum Level {PROVINCE, CITY, DISTRICT}

    private void show(String title, List<AreaData.Area> areas, Level level) {
        if (activity.isFinishing()) return;
        if (areas.isEmpty()) {
            Toast.makeText(activity, "暂无地区数据", Toast.LENGTH_SHORT).show();
            return;
        }
        String[] names = new String[areas.size()];
        for (int i = 0; i < names.length; i++) names[i] = areas.get(i).name;
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(names, (dialog, which) -> {
                    AreaData.Area a = areas.get(which);
                    if (listener == null) return;
                    switch (level) {
                        case PROVINCE:
                            listener.OnProvinceClickListener(a.name, a.id);
                            break;
                        case CITY:
                            listener.OnCityClickListener(a.name, a.id);
                            break;
                        default:
                            listener.OnCountyClickListener(a.name, a.id);
                            break;
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public interface OnAreaClickListener {
        void OnProvinceClickListener(String name, String id);

        void OnCityClickListener(String name, String id);

        void OnCountyClickListener(String name, String id);
    }
}
