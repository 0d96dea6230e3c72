// Part of the com.zxw.arealibrary stand-in: the province -> city -> district tree from the asset pca.json (see
// assets/NOTICE). Ids are positional, two digits a level ("03" the 3rd province, "0301" its 1st city, "030101" ...).
package com.zxw.arealibrary.until;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class AreaData {
    private static List<Area> provinces;

    public static final class Area {
        public final String name;
        public final String id;
        public final List<Area> children = new ArrayList<>();

        Area(String name, Area parent, List<Area> siblings) {
            this.name = name;
            this.id = (parent == null ? "" : parent.id) + String.format("%02d", siblings.size() + 1);
            siblings.add(this);
        }
    }

    /** The provinces in the order of the data; empty (never null) when the asset cannot be read. */
    public static synchronized List<Area> provinces(Context context) {
        if (provinces != null) return provinces;
        List<Area> result = new ArrayList<>();
        try (InputStream in = context.getAssets().open("pca.json")) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[16 * 1024];
            for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
            JSONObject root = JSON.parseObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8), Feature.OrderedField);
            for (Map.Entry<String, Object> p : root.entrySet()) {
                Area province = new Area(p.getKey(), null, result);
                for (Map.Entry<String, Object> c : ((JSONObject) p.getValue()).entrySet()) {
                    Area city = new Area(c.getKey(), province, province.children);
                    for (Object d : (JSONArray) c.getValue()) new Area(String.valueOf(d), city, city.children);
                }
            }
        } catch (Exception e) {
            return Collections.emptyList();
        }
        return provinces = Collections.unmodifiableList(result);
    }

    /** By name, trimmed; failing an exact match, the first whose name starts with the other ("北京" finds "北京市"). */
    public static Area find(List<Area> areas, String name) {
        if (areas == null || name == null || name.trim().isEmpty()) return null;
        String key = name.trim();
        for (Area a : areas) if (a.name.equals(key)) return a;
        for (Area a : areas) if (a.name.startsWith(key) || key.startsWith(a.name)) return a;
        return null;
    }
}
