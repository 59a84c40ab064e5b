/*
 * Server stand-in: the start frame's own endpoints (categories and the product search within them,
 * popup ads, further module pages, hot-fix patches per app version) and
 * the image host cdn.example, which answers each image the data files name with a plain
 * one-colour PNG.
 */
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

final class FrameHandlers {
    private static JSONObject data;

    private FrameHandlers() {
    }

    static void register() {
        try (InputStream in = FrameHandlers.class.getResourceAsStream("/frame.json")) {
            data = JSON.parseObject(new String(in.readAllBytes(), "UTF-8"));
        } catch (Exception e) {
            throw new IllegalStateException("frame.json", e);
        }
        StubServer.route("/hy-product/api/category/list", r -> {
            JSONArray list = new JSONArray();
            for (JSONObject c : data.getJSONArray("categories").toJavaList(JSONObject.class)) {
                JSONObject big = new JSONObject(true);
                big.putAll(c);
                big.remove("small");
                list.add(big);
            }
            return Reply.data(list);
        });
        StubServer.route("/hy-product/api/category/subList", r -> {
            for (JSONObject c : data.getJSONArray("categories").toJavaList(JSONObject.class)) {
                if (c.getString("cid").equals(r.param("cid"))) {
                    JSONArray list = new JSONArray();
                    for (JSONObject s : c.getJSONArray("small").toJavaList(JSONObject.class)) {
                        JSONObject small = new JSONObject(true);
                        small.putAll(s);
                        small.put("parentCategId", c.getString("cid"));
                        small.remove("items");
                        list.add(small);
                    }
                    return Reply.data(list);
                }
            }
            return Reply.fail(40004, "分类不存在");
        });
        StubServer.route("/hy-content/api/popup/showPopupAd", r -> {
            JSONArray ads = data.getJSONObject("popups").getJSONArray(r.param("location", ""));
            return Reply.data(ads == null ? new JSONArray() : ads);
        });
        StubServer.route("/hy-product/api/product/search", FrameHandlers::search);
        StubServer.route("/hy-content/api/config/patch", r -> Reply.data(data.getJSONObject("patches").getJSONObject(r.param("version", ""))));
        StubServer.route("/hy-content/api/module/products", FrameHandlers::moduleProducts);
        Matcher images = Pattern.compile("http://cdn\\.example(/[^\"]+)").matcher(data.toJSONString() + ShopHandlers.seed().toJSONString());
        while (images.find()) {
            final String path = images.group(1);
            StubServer.route(path, r -> StubServer.IMAGE + image(path));
        }
    }

    /** Products whose title holds the words, within a top-level or small category when one is given. */
    private static String search(Request r) {
        String words = r.param("qryText", "");
        String category = r.param("categoryId", "");
        List<Object> codes = new ArrayList<>();
        for (JSONObject c : data.getJSONArray("categories").toJavaList(JSONObject.class)) {
            for (JSONObject s : c.getJSONArray("small").toJavaList(JSONObject.class)) {
                if (category.isEmpty() || category.equals(c.getString("cid")) || category.equals(s.getString("scid"))) {
                    for (Object code : s.getJSONArray("items")) {
                        if (!codes.contains(code) && Store.get().catalog.product((String) code).itemTitle.contains(words)) {
                            codes.add(code);
                        }
                    }
                }
            }
        }
        return Reply.data(Catalog.page(ShopHandlers.items(new JSONArray(codes)), r.intParam("startNum", 0), r.intParam("pageSize", 10)));
    }

    /** A page of the asked module's products (the modules of shop.json). */
    private static String moduleProducts(Request r) {
        for (JSONObject m : ShopHandlers.seed().getJSONArray("modules").toJavaList(JSONObject.class)) {
            if (m.getString("moduleCode").equals(r.param("moduleCode"))) {
                return Reply.data(Catalog.page(ShopHandlers.items(m.getJSONArray("items")), r.intParam("startNum", 0), r.intParam("pageSize", 10)));
            }
        }
        return Reply.fail(40004, "模块不存在");
    }

    /** A 64x64 PNG in one colour taken from the path, base64-coded. */
    private static String image(String path) throws Exception {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                img.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
