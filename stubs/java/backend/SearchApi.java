package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The stand-in's paths for categories and search. */
class SearchApi {

    /** Commodities in one page of a list. */
    static final int PAGE_SIZE = 3;

    private static final Comparator<JSONObject> BY_SALES =
            (a, b) -> Integer.compare(b.getIntValue("saleCount"), a.getIntValue("saleCount"));
    private static final Comparator<JSONObject> NEWEST =
            (a, b) -> b.getString("createTime").compareTo(a.getString("createTime"));
    private static final Comparator<JSONObject> CHEAPEST =
            (a, b) -> Double.compare(a.getDoubleValue("commodityDiscountPrice"), b.getDoubleValue("commodityDiscountPrice"));

    static void register(final Backend backend) {
        backend.on("commodity/firstClassList", params -> Backend.ok(backend.catalogue.getJSONArray("firstClasses")));

        backend.on("commodity/secondClassList", params -> {
            String firstId = params.get("firstClassId");
            boolean known = false;
            for (Object o : backend.catalogue.getJSONArray("firstClasses")) {
                known |= ((JSONObject) o).getString("id").equals(firstId);
            }
            if (!known) {
                return Backend.fail("201", "分类不存在");
            }
            JSONArray seconds = new JSONArray();
            for (Object o : backend.catalogue.getJSONArray("secondClasses")) {
                if (((JSONObject) o).getString("classifyFirstId").equals(firstId)) {
                    seconds.add(o);
                }
            }
            return Backend.ok(seconds);
        });

        // sortType: 0 as listed, 1 by sales, 2 newest first, 3 cheapest first, 4 dearest first;
        // screenType 1: in stock only; discount 1: on promotion only
        backend.on("commodity/classificationQuery", params -> {
            List<JSONObject> rows = new ArrayList<>();
            Set<String> brands = ids(params.get("brandId"));
            for (JSONObject c : onSale(backend)) {
                if (is(params, "classifyFirstId", c) && is(params, "classifySecondId", c)
                        && (brands.isEmpty() || brands.contains(c.getString("brandId")))
                        && (!"1".equals(params.get("screenType")) || c.getIntValue("commodityExitCount") > 0)
                        && (!"1".equals(params.get("discount")) || !c.getString("promotion").isEmpty())) {
                    rows.add(c);
                }
            }
            String sortType = params.get("sortType");
            Comparator<JSONObject> order = "1".equals(sortType) ? BY_SALES : "2".equals(sortType) ? NEWEST
                    : "3".equals(sortType) ? CHEAPEST : "4".equals(sortType) ? CHEAPEST.reversed() : null;
            if (order == null && sortType != null && !sortType.isEmpty() && !"0".equals(sortType)) {
                return Backend.fail("201", "排序方式不正确");
            }
            return page(rows, order, params.get("pageNo"));
        });

        // brand and classify: comma-joined ids; promotion 1: on promotion only; one of saleCount 1,
        // newProduct 1, price 1 (cheapest first) or price 0 (dearest first) sorts, else as listed
        backend.on("commodity/searchCommodity", params -> {
            String key = params.get("searchKey") == null ? "" : params.get("searchKey").trim();
            Set<String> brands = ids(params.get("brand"));
            Set<String> classes = ids(params.get("classify"));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : onSale(backend)) {
                if (c.getString("commodityName").contains(key)
                        && (brands.isEmpty() || brands.contains(c.getString("brandId")))
                        && (classes.isEmpty() || classes.contains(c.getString("classifySecondId")))
                        && (!"1".equals(params.get("promotion")) || !c.getString("promotion").isEmpty())) {
                    rows.add(c);
                }
            }
            Comparator<JSONObject> order = "1".equals(params.get("saleCount")) ? BY_SALES
                    : "1".equals(params.get("newProduct")) ? NEWEST
                    : "1".equals(params.get("price")) ? CHEAPEST
                    : "0".equals(params.get("price")) ? CHEAPEST.reversed() : null;
            return page(rows, order, params.get("pageNo"));
        });

        // The brands and second classes of the commodities on sale that match searchKey: a word in
        // the name, or (opened from a home class) that second class's id
        backend.on("commodity/getPromotion", params -> {
            String key = params.get("searchKey") == null ? "" : params.get("searchKey").trim();
            Set<String> brandIds = new HashSet<>();
            Set<String> classIds = new HashSet<>();
            for (JSONObject c : onSale(backend)) {
                if (c.getString("commodityName").contains(key) || c.getString("classifySecondId").equals(key)) {
                    brandIds.add(c.getString("brandId"));
                    classIds.add(c.getString("classifySecondId"));
                }
            }
            JSONArray brandList = new JSONArray();
            for (Object o : backend.catalogue.getJSONArray("brands")) {
                if (brandIds.contains(((JSONObject) o).getString("brandId"))) {
                    brandList.add(o);
                }
            }
            JSONArray promotionList = new JSONArray();
            for (Object o : backend.catalogue.getJSONArray("secondClasses")) {
                JSONObject second = (JSONObject) o;
                if (classIds.contains(second.getString("id"))) {
                    JSONObject item = new JSONObject(true);
                    item.put("classifySecondId", second.getString("id"));
                    item.put("classifySecondName", second.getString("commodityClassifyName"));
                    promotionList.add(item);
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("brandList", brandList);
            data.put("promotionList", promotionList);
            return Backend.ok(data);
        });
    }

    private static List<JSONObject> onSale(Backend backend) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : backend.catalogue.getJSONArray("commodities")) {
            if (((JSONObject) o).getIntValue("commodityStatus") == 1) {
                rows.add((JSONObject) o);
            }
        }
        return rows;
    }

    /** Whether a commodity has the id a parameter asks for; an empty parameter asks for any. */
    private static boolean is(Map<String, String> params, String field, JSONObject commodity) {
        String wanted = params.get(field);
        return wanted == null || wanted.isEmpty() || wanted.equals(commodity.getString(field));
    }

    /** The ids in a comma-joined list such as ",12,7"; empty for none. */
    private static Set<String> ids(String list) {
        Set<String> ids = new HashSet<>();
        for (String id : list == null ? new String[0] : list.split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    /** One page (pageNo from 1) of the rows, sorted; past the last page the data is null. */
    private static String page(List<JSONObject> rows, Comparator<JSONObject> order, String pageNo) {
        int page;
        try {
            page = Integer.parseInt(pageNo);
        } catch (NumberFormatException e) {
            page = 0;
        }
        if (page < 1) {
            return Backend.fail("201", "页码不正确");
        }
        if (order != null) {
            rows.sort(order);
        }
        int from = (page - 1) * PAGE_SIZE;
        if (page > 1 && from >= rows.size()) {
            return Backend.ok(null);
        }
        return Backend.ok(new JSONArray(new ArrayList<Object>(rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE)))));
    }
}
