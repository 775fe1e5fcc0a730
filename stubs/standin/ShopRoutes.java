/*
 * Part of the stand-in backend (see StandInServer): the paths of the shop — goods (search by name),
 * exchange (checks level, stock and the player's gold / diamonds / crystals, takes them and the stock,
 * makes an order), orders and confirming receipt, delivery addresses with province and city.
 *
 * Store: "goods" (the fields of ShopMainListBean), "citys" (id, name, parentId "0" for a province),
 * "addresses" (playerId, isDefault "1"/"0" and the fields of ShopAddressItemBean, sheng / shi / qu as
 * {id, name}), "orders" (playerId and the fields of ShopOrderItemBean; status "1" waiting for shipment,
 * "2" shipped, "3" cancelled, "4" received; product: the good as it was).
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import cn.obvato.util.Static;

class ShopRoutes {

    static void register(StandInServer server) {
        // The goods and orders paths carry their paging in the query the template holds.
        server.on("POST", path(Static.urlShopMainList), req -> {
            if (req.user() == null) {
                return AccountRoutes.expired();
            }
            List<JSONObject> goods = new ArrayList<>();
            for (int i = 0; i < req.store.list("goods").size(); i++) {
                JSONObject good = req.store.list("goods").getJSONObject(i);
                if (good.getString("name").contains(req.param("name"))) {
                    goods.add(good);
                }
            }
            return ok(new JSONObject(true).fluentPut("page", page(req, goods))
                    .fluentPut("address", defaultAddress(req)), new JSONArray());
        });
        server.on("POST", path(Static.urlShopExchangeBuy), req -> {
            JSONObject good = req.store.find("goods", "id", req.param("productId"));
            String refusal = refusal(req, good);
            return refusal != null ? refuse(req, refusal)
                    : ok(new JSONObject().fluentPut("address", defaultAddress(req)), new JSONArray());
        });
        server.on("POST", Static.urlShopSubmit, req -> {
            JSONObject good = req.store.find("goods", "id", req.param("productId"));
            JSONObject address = mine(req, "addresses", req.param("addressId"));
            String refusal = refusal(req, good);
            if (refusal != null || address == null) {
                return refuse(req, refusal != null ? refusal : "请选择收货地址");
            }
            JSONObject user = req.user();
            for (String coin : new String[]{"Gold", "Diamond", "Crystal"}) {
                MeRoutes.changeBalance(req, user, "current" + coin, -num(good, coin.toLowerCase()), "兑换商品");
            }
            good.put("storeNum", String.valueOf(num(good, "storeNum") - 1));
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            req.store.add("orders", new JSONObject(true).fluentPut("playerId", req.userId())
                    .fluentPut("orderNumber", "NO" + System.currentTimeMillis()).fluentPut("status", "1")
                    .fluentPut("createDate", now).fluentPut("modifyDate", "").fluentPut("orderNum", "1")
                    .fluentPut("gold", good.getString("gold")).fluentPut("diamond", good.getString("diamond"))
                    .fluentPut("crystal", good.getString("crystal")).fluentPut("receiver", address.getString("receiver"))
                    .fluentPut("phone", address.getString("phone")).fluentPut("address", text(address))
                    .fluentPut("expressDelivery", "").fluentPut("deliveryNo", "").fluentPut("product", good.clone()));
            return Reply.ok(new JSONArray());
        });
        server.on("POST", path(Static.urlShopOrderList), req -> {
            if (req.user() == null) {
                return AccountRoutes.expired();
            }
            List<JSONObject> orders = new ArrayList<>();
            for (JSONObject order : req.store.where("orders", "playerId", req.userId())) {
                if (req.param("status").equals("0") || req.param("status").equals(order.getString("status"))) {
                    orders.add(0, order);
                }
            }
            return ok(new JSONObject().fluentPut("page", page(req, orders)), new JSONArray());
        });
        server.on("POST", Static.urlShopUpdateOrderStatus, req -> {
            JSONObject order = mine(req, "orders", req.arg(0));
            if (order == null || !order.getString("status").equals("2")) {
                return refuse(req, "订单尚未发货");
            }
            order.put("status", "4");
            return Reply.ok(new JSONArray());
        });

        server.on("GET", Static.urlShopAddressList, req -> req.user() == null ? AccountRoutes.expired()
                : ok(new JSONObject().fluentPut("addressList", req.store.where("addresses", "playerId", req.userId())),
                new JSONArray()));
        server.on("POST", Static.urlShopAddAddress, req -> {
            if (req.user() == null) {
                return AccountRoutes.expired();
            }
            JSONObject address = new JSONObject(true).fluentPut("playerId", req.userId())
                    .fluentPut("isDefault", req.store.where("addresses", "playerId", req.userId()).isEmpty() ? "1" : "0");
            return fill(req, address) ? Reply.ok(req.store.add("addresses", address)) : Reply.fail("请填写完整的收货信息");
        });
        server.on("POST", Static.urlShopUpdateAddress, req -> {
            JSONObject address = mine(req, "addresses", req.arg(0));
            return address != null && fill(req, address) ? Reply.ok(address) : refuse(req, "收货地址不存在或信息不完整");
        });
        server.on("POST", Static.urlShopDelAddress, req -> {
            JSONObject address = mine(req, "addresses", req.arg(0));
            if (address == null) {
                return refuse(req, "收货地址不存在");
            }
            req.store.list("addresses").remove(address);
            return Reply.ok(new JSONArray());
        });
        server.on("POST", Static.urlShopSetDefaultAddress, req -> {
            JSONObject address = mine(req, "addresses", req.arg(0));
            if (address == null) {
                return refuse(req, "收货地址不存在");
            }
            for (JSONObject other : req.store.where("addresses", "playerId", req.userId())) {
                other.put("isDefault", other == address ? "1" : "0");
            }
            return Reply.ok(new JSONArray());
        });
        // The city lists are the first element of "d".
        server.on("GET", Static.urlShopGetCitysSheng, req ->
                Reply.ok(Collections.singletonList(req.store.where("citys", "parentId", "0"))));
        server.on("GET", Static.urlShopGetCitysShi, req ->
                Reply.ok(Collections.singletonList(req.store.where("citys", "parentId", req.arg(0)))));
    }

    /** The path of a template whose query holds values; those are read as parameters. */
    static String path(String template) {
        return template.substring(0, template.indexOf('?'));
    }

    /** Success with extra fields in "r" besides code, desc and count. */
    static Reply ok(JSONObject r, Object d) {
        return Reply.okWith(d, Reply.count(d), r);
    }

    /** A refusal, or the login answer when the request has no session. */
    static Reply refuse(Request req, String desc) {
        return req.user() == null ? AccountRoutes.expired() : Reply.fail(desc);
    }

    static int num(JSONObject o, String key) {
        String v = o.getString(key);
        return v == null || v.isEmpty() ? 0 : Integer.parseInt(v);
    }

    /** The user's own record of a collection by id, or null. */
    private static JSONObject mine(Request req, String name, String id) {
        JSONObject rec = req.store.find(name, "id", id);
        return rec != null && rec.getString("playerId").equals(req.userId()) ? rec : null;
    }

    /** Page "number" (from 0) of "size" records, as JsonParse reads r.page. */
    private static JSONObject page(Request req, List<JSONObject> all) {
        int size = Integer.parseInt(req.param("size"));
        return new JSONObject(true).fluentPut("content", Store.page(all, Integer.parseInt(req.param("number")) + 1, size))
                .fluentPut("totalElements", String.valueOf(all.size()));
    }

    private static JSONObject defaultAddress(Request req) {
        for (JSONObject address : req.store.where("addresses", "playerId", req.userId())) {
            if ("1".equals(address.getString("isDefault"))) {
                return address;
            }
        }
        return null;
    }

    /** Why the user may not exchange the good, or null when he may. */
    private static String refusal(Request req, JSONObject good) {
        JSONObject user = req.user();
        if (user == null || good == null) {
            return "商品不存在";
        }
        if (num(good, "storeNum") <= 0) {
            return "商品库存不足";
        }
        if (num(user, "level") < num(good, "buyLevel")) {
            return "等级不足，无法兑换";
        }
        if (num(user, "currentGold") < num(good, "gold")) {
            return "金币不足，无法兑换";
        }
        if (num(user, "currentDiamond") < num(good, "diamond") || num(user, "currentCrystal") < num(good, "crystal")) {
            return "钻石或水晶不足，无法兑换";
        }
        return null;
    }

    /** Sets an address's fields from the request; false when one is missing or the city is unknown. */
    private static boolean fill(Request req, JSONObject address) {
        JSONObject sheng = req.store.find("citys", "id", req.param("shengId"));
        JSONObject shi = req.store.find("citys", "id", req.param("shiId"));
        if (sheng == null || shi == null || req.param("receiver").isEmpty() || req.param("phone").isEmpty()
                || req.param("detailed").isEmpty()) {
            return false;
        }
        address.fluentPut("receiver", req.param("receiver")).fluentPut("phone", req.param("phone"))
                .fluentPut("detailed", req.param("detailed")).fluentPut("sheng", sheng).fluentPut("shi", shi)
                .fluentPut("qu", new JSONObject().fluentPut("name", ""));
        return true;
    }

    private static String text(JSONObject address) {
        return address.getJSONObject("sheng").getString("name") + address.getJSONObject("shi").getString("name")
                + address.getString("detailed");
    }
}
