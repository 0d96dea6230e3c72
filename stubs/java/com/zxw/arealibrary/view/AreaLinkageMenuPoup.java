// Stand-in for com.zxw.arealibrary's AreaLinkageMenuPoup: a drop-down area filter with linked province / city / district
// columns. The first province is 全国 (nationwide); "全部" atop the city or district column picks the province or city.
package com.zxw.arealibrary.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zxw.arealibrary.until.AreaData;

import java.util.ArrayList;
import java.util.List;

public class AreaLinkageMenuPoup extends PopupWindow {
    public static final String NATIONWIDE = "全国";
    private static final String ALL = "全部";

    private final Activity activity;
    private final ImageView arrow;
    private final List<AreaData.Area> provinces;
    private final Column provinceColumn, cityColumn, districtColumn;
    private AreaData.Area province, city;
    private OnAreaLinkageMenuClickListener listener;

    public AreaLinkageMenuPoup(Activity activity, ImageView arrow) {
        this.activity = activity;
        this.arrow = arrow;
        this.provinces = AreaData.provinces(activity);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout columns = new LinearLayout(activity);
        columns.setOrientation(LinearLayout.HORIZONTAL);
        columns.setBackgroundColor(Color.WHITE);
        root.addView(columns, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 7));
        View rest = new View(activity);
        rest.setOnClickListener(v -> dismiss());
        root.addView(rest, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 3));

        provinceColumn = new Column(columns, Color.parseColor("#F2F2F2"));
        cityColumn = new Column(columns, Color.parseColor("#F8F8F8"));
        districtColumn = new Column(columns, Color.WHITE);

        List<String> names = new ArrayList<>();
        names.add(NATIONWIDE);
        for (AreaData.Area p : provinces) names.add(p.name);
        provinceColumn.setItems(names);
        provinceColumn.list.setOnItemClickListener((parent, view, position, id) -> onProvince(position));
        cityColumn.list.setOnItemClickListener((parent, view, position, id) -> onCity(position));
        districtColumn.list.setOnItemClickListener((parent, view, position, id) -> onDistrict(position));

        setContentView(root);
        setWidth(activity.getResources().getDisplayMetrics().widthPixels);
        setHeight(activity.getResources().getDisplayMetrics().heightPixels * 3 / 5);
        setBackgroundDrawable(new ColorDrawable(0x55000000));
        setTouchable(true);
        setOutsideTouchable(false);
        setFocusable(true);
    }

    public void setOnAreaPopClickListener(OnAreaLinkageMenuClickListener listener) {
        this.listener = listener;
    }

    private void onProvince(int position) {
        provinceColumn.select(position);
        districtColumn.setItems(new ArrayList<>());
        city = null;
        if (position == 0) {
            province = null;
            cityColumn.setItems(new ArrayList<>());
            choose("", NATIONWIDE);
            return;
        }
        province = provinces.get(position - 1);
        cityColumn.setItems(withAll(province.children));
    }

    private void onCity(int position) {
        if (province == null) return;
        cityColumn.select(position);
        if (position == 0) {
            city = null;
            districtColumn.setItems(new ArrayList<>());
            choose(province.id, province.name);
            return;
        }
        city = province.children.get(position - 1);
        districtColumn.setItems(withAll(city.children));
    }

    private void onDistrict(int position) {
        if (city == null) return;
        districtColumn.select(position);
        if (position == 0) {
            // "市辖区", "县" etc. are no place names: the province stands for them.
            boolean named = city.name.endsWith("市") || city.name.endsWith("州") || city.name.endsWith("盟") || city.name.endsWith("地区");
            choose(city.id, named ? city.name : province.name);
            return;
        }
        AreaData.Area district = city.children.get(position - 1);
        choose(district.id, district.name);
    }

    private void choose(String areaCode, String district) {
        if (listener != null) listener.OnLinkageMenuClickListener(areaCode, district);
    }

    private static List<String> withAll(List<AreaData.Area> areas) {
        List<String> names = new ArrayList<>();
        names.add(ALL);
        for (AreaData.Area a : areas) names.add(a.name);
        return names;
    }

    public void show(View anchor, int xoff, int yoff) {
        if (isShowing()) return;
        if (Build.VERSION.SDK_INT >= 24) {
            Rect visible = new Rect();
            anchor.getGlobalVisibleRect(visible);
            setHeight(anchor.getResources().getDisplayMetrics().heightPixels - visible.bottom - 1);
        }
        rotateArrow(0, 180);
        showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void dismiss() {
        rotateArrow(-180, 0);
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);
        super.dismiss();
    }

    private void rotateArrow(float from, float to) {
        if (arrow == null) return;
        RotateAnimation rotate = new RotateAnimation(from, to, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(50);
        rotate.setFillAfter(true);
        arrow.startAnimation(rotate);
    }

    private final class Column extends BaseAdapter {
        final ListView list;
        final int background;
        List<String> items = new ArrayList<>();
        int selected = -1;

        Column(LinearLayout parent, int background) {
            this.background = background;
            list = new ListView(activity);
            list.setBackgroundColor(background);
            list.setDividerHeight(0);
            list.setAdapter(this);
            parent.addView(list, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }

        void setItems(List<String> items) {
            this.items = items;
            selected = -1;
            notifyDataSetChanged();
            list.setSelection(0);
        }

        void select(int position) {
            selected = position;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public String getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv = (TextView) convertView;
            if (tv == null) {
                tv = new TextView(activity);
                int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, activity.getResources().getDisplayMetrics());
                tv.setPadding(pad, pad, pad, pad);
                tv.setGravity(Gravity.CENTER_VERTICAL);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv.setSingleLine(true);
            }
            tv.setText(items.get(position));
            boolean chosen = position == selected;
            tv.setTextColor(chosen ? Color.parseColor("#2A7BF6") : Color.parseColor("#333333"));
            tv.setBackgroundColor(chosen ? Color.WHITE : background);
            return tv;
        }
    }

    public interface OnAreaLinkageMenuClickListener {
        void OnLinkageMenuClickListener(String areaCode, String district);
    }
}
