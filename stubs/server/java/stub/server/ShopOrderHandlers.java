/*
 * Server stand-in: the shop screens' remaining paths. My orders by state, Alipay's pay parameters,
 * and the older address screens' add/update/remove (region ids named from
 * region.json, the same regions as the app's region.db).
 */
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class ShopOrderHandlers {

    private static JSONObject regions;

    private ShopOrderHandlers() {
    }

    static void register() {
        OrderHandlers.route("/hy-order/api/order/list", (r, u) -> {
            String status = r.param("status", "ALL");
            List<JSONObject> list = new ArrayList<>();
            for (Orders.Order o : Store.get().orders.orders.values()) {
                if (o.user == u && ("ALL".equals(status) || status.equals(o.status))) {
                    list.add(0, OrderHandlers.detail(o).fluentPut("oldSystem", false));
                }
            }
            return Reply.data(Catalog.page(list, r.intParam("startNum", 0), 10));
        });
        OrderHandlers.route("/hy-order/api/pay/aliPay", (r, u) -> {
            Orders.Order o = Store.get().orders.byPayNo(r.param("payNo"));
            String why = o == null || o.user != u ? "订单不存在" : OrderHandlers.unpaid(o);
            if (why != null) {
                return Reply.fail(50006, why);
            }
            // The order string here holds only partner, out_trade_no and total_fee, and the sign
            // is the hex of the string's Java hash code. Alipay's own order string also carries
            // fields such as subject and notify_url, and it is signed with the merchant's RSA
            // private key. So these parameters only look like Alipay's and would not pass Alipay's
            // own checks.
            String prestr = "partner=\"2088000000000000\"&out_trade_no=\"" + o.payNo + "\"&total_fee=\""
                    + Catalog.money(o.needPay()) + "\"";
            JSONObject content = new JSONObject(true).fluentPut("prestr", prestr)
                    .fluentPut("sign", Integer.toHexString(prestr.hashCode()));
            return Reply.data(new JSONObject(true).fluentPut("result_code", "SUCCESS").fluentPut("result_msg", "")
                    .fluentPut("content", content));
        });
        StubServer.route("/api/addr/addAddr.jsp", r -> {
            Store.User u = r.user();
            if (u == null) {
                return Reply.oldError(601, "请先登录");
            }
            JSONObject district = region(r.param("districtId", ""));
            Members.Address a = Store.get().members.addAddress(u, r.param("receiver"), r.param("receiverPhone"),
                    name(r.param("provinceId")), name(r.param("cityId")), district == null ? "" : district.getString("name"),
                    r.param("receiverAddress"));
            fill(a, r);
            return Reply.old(String.valueOf(a.aid));
        });
        StubServer.route("/api/addr/updateAddr.jsp", r -> {
            Members.Address a = r.user() == null ? null : Store.get().members.of(r.user()).address(Long.parseLong(r.param("aid", "0")));
            if (a == null) {
                return Reply.oldError(602, "地址不存在");
            }
            a.receiver = r.param("receiver");
            a.receiverPhone = r.param("receiverPhone");
            a.receiverProvince = name(r.param("provinceId"));
            a.receiverCity = name(r.param("cityId"));
            JSONObject district = region(r.param("districtId", ""));
            a.receiverDistrict = district == null ? "" : district.getString("name");
            a.receiverAddress = r.param("receiverAddress");
            fill(a, r);
            return Reply.old(String.valueOf(a.aid));
        });
        StubServer.route("/api/addr/removeOneAddr.jsp", r -> {
            Members.Member m = r.user() == null ? null : Store.get().members.of(r.user());
            Members.Address a = m == null ? null : m.address(Long.parseLong(r.param("aid", "0")));
            if (a == null) {
                return Reply.oldError(602, "地址不存在");
            }
            m.addresses.remove(a);
            if (m.defaultAid == a.aid) {
                m.defaultAid = m.addresses.isEmpty() ? 0 : m.addresses.get(0).aid;
            }
            return Reply.old(String.valueOf(a.aid));
        });
    }

    private static void fill(Members.Address a, Request r) {
        a.receiverIdcard = r.param("receiverIdcard", "");
        a.receiverZip = r.param("receiverZip", "");
        JSONObject district = region(r.param("districtId", ""));
        JSONObject city = region(r.param("cityId", ""));
        a.regionpath = district != null ? district.getString("path") : city != null ? city.getString("path") : "";
    }

    private static String name(String id) {
        JSONObject region = region(id);
        return region == null ? "" : region.getString("name");
    }

    private static synchronized JSONObject region(String id) {
        if (regions == null) {
            try (InputStream in = ShopOrderHandlers.class.getResourceAsStream("/region.json")) {
                regions = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            } catch (Exception e) {
                throw new IllegalStateException("region.json not readable", e);
            }
        }
        return id == null ? null : regions.getJSONObject(id);
    }
}
