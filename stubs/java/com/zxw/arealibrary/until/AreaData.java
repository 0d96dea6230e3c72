// Part of the com.zxw.arealibrary stand-in: the province -> city -> district tree, read once from the asset pca.json
// (china-division 2.7.0, see assets/NOTICE). The data has names only, so ids are positional: two digits per level
// ("03" = the 3rd province, "0301" its 1st city, "030101" that city's 1st district).
package com.zxw.arealibrary.until;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class AreaData {
    private static List<Area> provinces;

    private AreaData() {
    }

    public static final class Area {
        public final String name;
        public final String id;
        public final List<Area> children = new ArrayList<>();

        Area(String name, String id) {
            this.name = name;
            this.id = id;
        }
    }

    /** The 31 provinces in the order of the data; an empty list (never null) when the asset cannot be read. */
    public static synchronized List<Area> provinces(Context context) {
        if (provinces != null) return provinces;
        List<Area> result = new ArrayList<>();
        try (InputStream in = context.getAssets().open("pca.json")) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[16 * 1024];
            for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
            JSONObject root = JSON.parseObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8), Feature.OrderedField);
            for (Map.Entry<String, Object> p : root.entrySet()) {
                Area province = new Area(p.getKey(), String.format("%02d", result.size() + 1));
                for (Map.Entry<String, Object> c : ((JSONObject) p.getValue()).entrySet()) {
                    Area city = new Area(c.getKey(), province.id + String.format("%02d", province.children.size() + 1));
                    for (Object d : (JSONArray) c.getValue()) {
                        city.children.add(new Area(String.valueOf(d), city.id + String.format("%02d", city.children.size() + 1)));
                    }
                    province.children.add(city);
                }
                result.add(province);
            }
        } catch (IOException | RuntimeException e) {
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
