package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** The stand-in's paths for home, promotions and commodity detail. */
class CatalogueApi {

    /** Commodities per page of commodity/activityPromotion. */
    static final int PROMOTION_PAGE = 3;
    /** Cells in each of the home screen's two commodity grids. */
    static final int HOME_GRID = 4;

    static void register(final Backend backend) {
        // the home screen: hot classes, newest arrivals and best sellers among the commodities on sale
        backend.on("commodity/classList", params -> {
            JSONArray hotClasses = new JSONArray();
            for (Object o : backend.catalogue.getJSONArray("secondClasses")) {
                JSONObject secondClass = (JSONObject) o;
                if ("1".equals(secondClass.getString("classifyHot"))) {
                    JSONObject cell = new JSONObject(true);
                    cell.putAll(secondClass);
                    cell.put("classifySecondId", secondClass.getIntValue("id"));
                    hotClasses.add(cell);
                }
            }
            List<JSONObject> onSale = new ArrayList<>();
            for (Object o : backend.catalogue.getJSONArray("commodities")) {
                if (((JSONObject) o).getIntValue("commodityStatus") == 1) {
                    onSale.add((JSONObject) o);
                }
            }
            // copies in each list: fastjson would write a commodity in both lists the second time as a $ref
            JSONObject data = new JSONObject(true);
            data.put("hotSaleClassList", hotClasses);
            onSale.sort(Comparator.comparing((JSONObject c) -> c.getString("createTime")).reversed());
            data.put("newsArriveCommodityList", top(onSale));
            onSale.sort(Comparator.comparingInt((JSONObject c) -> c.getIntValue("saleCount")).reversed());
            data.put("hotSaleCommotidyList", top(onSale));
            return Backend.ok(data);
        });

        backend.on("feedBack/getBanner", params -> Backend.ok(backend.catalogue.getJSONArray("banners")));

        // the commodities on sale with a promotion, a page at a time (pageNo from 1); past the last page, none
        backend.on("commodity/activityPromotion", params -> {
            int page = number(params.get("pageNo"));
            if (page < 1) {
                return Backend.fail("201", "页码不正确");
            }
            List<JSONObject> promoted = new ArrayList<>();
            for (Object o : backend.catalogue.getJSONArray("commodities")) {
                JSONObject commodity = (JSONObject) o;
                if (commodity.getIntValue("commodityStatus") == 1 && !commodity.getString("promotion").isEmpty()) {
                    promoted.add(commodity);
                }
            }
            int from = Math.min((page - 1) * PROMOTION_PAGE, promoted.size());
            return Backend.ok(new ArrayList<>(promoted.subList(from, Math.min(from + PROMOTION_PAGE, promoted.size()))));
        });

        backend.on("commodity/commodityInformation", params -> {
            JSONObject commodity = backend.commodity(number(params.get("id")));
            if (commodity == null) {
                return Backend.fail("201", "商品不存在");
            }
            JSONObject data = new JSONObject(true);
            data.put("commodity", commodity);
            return Backend.ok(data);
        });
    }

    /** Copies of the first HOME_GRID commodities. */
    private static JSONArray top(List<JSONObject> commodities) {
        JSONArray top = new JSONArray();
        for (JSONObject commodity : commodities.subList(0, Math.min(HOME_GRID, commodities.size()))) {
            top.add(commodity.clone());
        }
        return top;
    }

    /** A parameter's whole number, or -1 when it is missing or not a number. */
    private static int number(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
