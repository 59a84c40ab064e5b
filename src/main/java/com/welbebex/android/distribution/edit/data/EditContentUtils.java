/*
 * Builds, checks and serializes the editor's content, held as a List<JSONObject> whose index 0 is
 * the head item (title and cover image) and whose later entries are typed items with fields such
 * as type, text, pid, price and rate. validateEdit and isEmptyEdit inspect that list.
 * collectProductIds, sumPrices and sumWeightedPrices aggregate its product items. buildItemsJson
 * and buildArticleJson turn it into JSON text. Each list-scanning method assumes the head sits at
 * index 0 and starts its loop at 1. The two notice methods map an action name to a fixed message.
 */
package com.welbebex.android.distribution.edit.data;

import android.content.Context;
import android.text.TextUtils;

import com.welbebex.android.R;
import com.welbebex.lib.base.util.Logger;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditContentUtils {

    /**
     * Marks the head item; buildItemsJson drops any later item with this type, and isEmptyEdit
     * does not count such items as content.
     */
    public static final String TYPE_HEAD = "0";
    //文字
    public static final String TYPE_TEXT = "1";
    //原创文案引用
    public static final String TYPE_GENERIC = "2";
    //精选商品
    public static final String TYPE_PRODUCT = "3";

    /**
     * Fresh head item with empty title and image fields and canQuoted set to "0"; a JSONException
     * is only printed and the object is still returned.
     */
    public static JSONObject createTitleItem() {
        JSONObject object = new JSONObject();
        try {
            object.put("type", TYPE_HEAD);
            object.put("title", "");
            object.put("imgUrl", "");
            object.put("imgUri", "");
            object.put("canQuoted", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    public static JSONObject createTextItem() {
        JSONObject object = new JSONObject();
        try {
            object.put("type", TYPE_HEAD);
            object.put("text", "");
            object.put("imgUrl", "");
            object.put("pid", "");
            object.put("imgUri", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }



    /**
     * Returns "1" when the edit passes, otherwise a user-facing message, checking in order: title,
     * cover (imgUri, falling back to imgUrl), at least one product item, at least one text item
     * longer than 10 characters. Example: title, cover, one product and 11 characters of text
     * gives "1"; with exactly 10 characters it gives the text message. A null or empty list, or
     * any exception, gives the detail-failure message.
     */
    public static String validateEdit(Context context,List<JSONObject> editList) {
        String result = "1";
        try {
            if (editList != null && !editList.isEmpty()) {
                JSONObject head = editList.get(0);
                //验证标题
                if (TextUtils.isEmpty(head.optString("title"))) {
                    result = context.getString(R.string.dist_edit_title_message_empty);
                    //验证图片
                } else {
                    String imgUri = head.optString("imgUri");
                    if (TextUtils.isEmpty(imgUri)) {
                        imgUri = head.optString("imgUrl");
                    }
                    if (TextUtils.isEmpty(imgUri)) {
                        result = context.getString(R.string.dist_edit_title_img_message_empty);
                    } else {
                        boolean isProduct = false;
                        boolean isText = false;
                        List<JSONObject> list = new ArrayList<>();
                        list.addAll(editList);
                        for (int i = 1; i < list.size(); i++) {
                            JSONObject item = list.get(i);
                            Logger.d(" item = " + item);
                            if (item.optString("type").equals(TYPE_PRODUCT)) {
                                isProduct = true;
                            }
                            // Strictly more than 10 characters; a text of exactly 10 does not
                            // count.
                            if (item.optString("type").equals(TYPE_TEXT) && item.optString("text").length() > 10) {
                                isText = true;
                            }
                        }
                        // Products are checked first, so when both products and long text are
                        // absent only the product message is returned.
                        if (!isProduct) {
                            result = context.getString(R.string.dist_edit_product_message_empty);
                        } else if (!isText) {
                            result = context.getString(R.string.dist_edit_text_message_empty);
                        }
                    }
                }

            } else {
                result = context.getString(R.string.dist_edit_get_detail_failure);
            }
        } catch (Exception e) {
            result = context.getString(R.string.dist_edit_get_detail_failure);
        }
        return result;
    }

    /**
     * Parses content as a JSON array and returns the text of the first TYPE_TEXT item, even if
     * that text is empty. Returns null when no such item exists or the string is not a valid JSON
     * array.
     */
    public static String extractFirstText(String content) {
        try {
            JSONArray list = new JSONArray(content);
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                if (item.optString("type").equals(TYPE_TEXT)) {
                    String s = item.optString("text");
                    if (s != null) {
                        return s;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }



    /**
     * 构建文案items的json数据
     */
    public static String buildItemsJson(boolean isClear, List<JSONObject> originList) {
        // Only the list is copied; the JSONObjects are shared, so the imgUri removal and the
        // decoded text written below change the caller's items too.
        List<JSONObject> editList = new ArrayList<>();
        editList.addAll(originList);
        JSONArray list = new JSONArray();
        // Starts at 1 to skip the head; any later head-typed item is skipped by the check below.
        for (int i = 1; i < editList.size(); i++) {
            JSONObject item = editList.get(i);
            if (!item.optString("type").equals(TYPE_HEAD)) {
                if (isClear) {
                    item.remove("imgUri");
                }
                // 空的文字项不输出
                if (!item.optString("type").equals(TYPE_TEXT) || !TextUtils.isEmpty(item.optString("text"))) {
                    try {
                        // URL-decodes the text, turning "+" into a space and %xx escapes into
                        // characters. Items without a text key get an empty "text" field written.
                        // On a decoding error the text is left unchanged and the item is still
                        // added.
                        item.put("text", URLDecoder.decode(item.optString("text"), "UTF-8"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    list.put(item);
                }
            }
        }
        return list.toString();
    }

    /**
     * True only when the head has empty title, imgUri and imgUrl and no later item has a type
     * other than TYPE_HEAD. The list must hold at least the head, since get(0) is called
     * unconditionally.
     */
    public static boolean isEmptyEdit(List<JSONObject> editList) {
        boolean result = false;
        JSONObject head = editList.get(0);
        if (TextUtils.isEmpty(head.optString("title")) && TextUtils.isEmpty(head.optString("imgUri")) && TextUtils.isEmpty(head.optString("imgUrl"))) {
            result = true;
            for (int i = 1; i < editList.size(); i++) {
                JSONObject item = editList.get(i);
                if (!item.optString("type").equals(TYPE_HEAD)) {
                    result = false;
                    break;

                }
            }
        } else {
            result = false;
        }
        return result;
    }


    /**
     * Joins the pid of each product item with commas in list order, e.g. "12,34". Returns "" when
     * there are no product items.
     */
    public static String collectProductIds(List<JSONObject> editList) {
        StringBuilder pids = new StringBuilder();
        for (int i = 1; i < editList.size(); i++) {
            JSONObject item = editList.get(i);

            if (item.optString("type").equals(TYPE_PRODUCT)) {
                String pid = item.optString("pid");
                if (pids.length() != 0) {
                    pids.append(",");
                }
                pids.append(pid);
            }
        }
        Logger.d(pids.toString());
        return pids.toString();
    }

    /**
     * Adds optLong("price") for each product item; a missing or non-numeric price adds 0.
     */
    public static long sumPrices(List<JSONObject> editList) {
        StringBuilder pids = new StringBuilder();
        long price = 0;
        for (int i = 1; i < editList.size(); i++) {
            JSONObject item = editList.get(i);

            if (item.optString("type").equals(TYPE_PRODUCT)) {
                String pid = item.optString("pid");
                if (pids.length() != 0) {
                    pids.append(",");
                }
                pids.append(pid);
                price += item.optLong("price");
            }
        }
        Logger.d(" price = " + price);
        return price;
    }



    /**
     * Adds price times rate per product item, with a rate of 0 replaced by 0.1. Example: price
     * 1000 at rate 0.15 adds 150, at rate 0 adds 100. Each addition is truncated to long: a total
     * of 100 plus 99 × 0.1 = 9.9 becomes 109.
     */
    public static long sumWeightedPrices(List<JSONObject> editList) {
        StringBuilder pids = new StringBuilder();
        long price = 0;
        for (int i = 1; i < editList.size(); i++) {
            JSONObject item = editList.get(i);

            if (item.optString("type").equals(TYPE_PRODUCT)) {
                String pid = item.optString("pid");
                if (pids.length() != 0) {
                    pids.append(",");
                }
                pids.append(pid);
                double rate = item.optDouble("rate");
                if(rate==0){
                    rate = 0.1;
                }
                price += (item.optLong("price")*rate);
            }
        }
        Logger.d(" price = " + price);
        return price;
    }



    /**
     * 构建普通文案的文章json数据
     */
    public static String buildArticleJson(List<JSONObject> editList) {
        // Writes an object with title, title_img, time and content by string building. The cover
        // comes from imgUri, then imgUrl, then title_img. Time is the current local time in
        // yyyy-MM-dd HH:mm:ss. Content is the raw array from buildItemsJson with isClear false, so
        // items keep their imgUri.
        JSONObject head = editList.get(0);
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("\"title\":\"");
        sb.append(head.optString("title") + "\",");
        sb.append("\"title_img\":\"");
        String imgUri = head.optString("imgUri");
        if (TextUtils.isEmpty(imgUri)) {
            imgUri = head.optString("imgUrl");
        }
        if (TextUtils.isEmpty(imgUri)) {
            imgUri = head.optString("title_img");
        }
        sb.append(imgUri + "\",");
        sb.append("\"time\":\"");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sb.append(sdf.format(new Date()) + "\",");
        sb.append("\"content\":");
        sb.append(EditContentUtils.buildItemsJson(false,editList) + "}");
        return sb.toString();
    }











    /**
     * Returns an HTML notice fragment only for "ACTION_INCLUDE", otherwise "". from must not be
     * null, because equals is called on it.
     */
    public static String getIncludeNotice(String from) {
        String notify = "";

        if (from.equals("ACTION_INCLUDE")) {
            notify = "<br/><font color=#787878>原创文案被引用每次奖励2金币</font>";
        }
        return notify;
    }

    /**
     * A null or empty from is treated like "ACTION_NEW". "ACTION_INCLUDE" gets its own text, and
     * any other value keeps the plain success text.
     */
    public static String getSubmitNotice(String from) {
        String notify = "文案提交成功";

        if (TextUtils.isEmpty(from) || from.equals("ACTION_NEW")) {
            notify = "文案提交成功！奖励10个金币！";
        } else if (from.equals("ACTION_INCLUDE")) {
            notify = "文案提交成功！奖励2个金币！";
        }
        return notify;
    }

}
