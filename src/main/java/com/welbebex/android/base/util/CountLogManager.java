/*
 * Records user actions as CountLog entries (sid, type, content, source "android" and a timestamp)
 * in one of three stores, and fetches the home page channel list from the server.
 * saveLogToPreferences keeps a JSON array string under the "log" preference key.
 * appendLogToJsonFile rewrites countlog.txt as one JSON array, while appendLogLineToFile appends
 * one JSON object per line to that same file. readLogFile and deleteLogFile work on that file.
 * requestAllChannels delivers its result only by posting a HomeSignOn to EventBus.
 */
package com.welbebex.android.base.util;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.welbebex.lib.module.home.bean.HomeSignOn;
import com.welbebex.lib.module.user.bean.CountLog;
import com.welbebex.lib.module.user.util.UserPreferences;
import com.welbebex.lib.base.util.Logger;
import com.welbebex.lib.net.config.AppConfig;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 保存用户操作日志的工具类
 */
public class CountLogManager {
    private static final String TAG = CountLogManager.class.getSimpleName();
    /**
     * A folder in the app's private files. Every file method here reads or writes the same
     * countlog.txt under it.
     */
    public static final String LOG_DIR = "shopapp/log/";
    public static final String COUNT_LOG_FILE_NAME = "countlog.txt";
    //首页所有渠道接口地址
    public final static String ALL_CHANNEL_URL = "https://m.shop.example/api/product/getAllChannel.jsp";

    //请求超时
    private final int TIMEOUT_MS = 10 * 1000;

    public static final String CHANNEL_HOME="home";
    public static final String CHANNEL_SEARCH="search";
    public static final String CHANNEL_ACTIVE="active";
    public static final String CHANNEL_GOODS = "goods";
    public static final String CHANNEL_CATEGORY = "category";

    /**
     * Every stored entry is built here, so all three stores share one shape. datetime is the
     * current epoch time in milliseconds, written as a decimal string.
     */
    private CountLog buildCountLog(Context context, String type, String hit) {
        CountLog log = new CountLog();
        log.user = UserPreferences.getInstance(context).getSid();
        log.type = type;
        log.content = hit;
        log.from = "android";
        log.datetime = System.currentTimeMillis() + "";
        return log;
    }

    /**
     * 将日志追加到UserPref中保存的json数组
     *
     * @param type
     * @param hit
     */
    public void saveLogToPreferences(Context context, String type, String hit) {
        CountLog log = buildCountLog(context, type, hit);
        //首先从UserPref中读取已保存的log
        String logsStr = UserPreferences.getInstance(context).getString("log", "");
        JSONArray jsonStrs;
        // A missing preference defaults to "" and starts a new array. Otherwise the stored string
        // has to parse to a JSON array for the cast to succeed.
        if (logsStr.length() <= 0) {
            jsonStrs = new JSONArray();
            jsonStrs.add(log);
        } else {
            jsonStrs = (JSONArray) (JSON.parse(logsStr));
            jsonStrs.add(log);
        }
        // The whole array is serialised again and stored on every call, so the stored string grows
        // by one entry per logged action.
        logsStr = JSON.toJSONString(jsonStrs);
        Logger.d(hit, "UserPref length =" + logsStr.length());
        UserPreferences.getInstance(context).putString("log", logsStr);
    }

    /**
     * 追加日志到文件，文件保存格式为json数组
     *
     * @param type
     * @param hit
     */
    public void appendLogToJsonFile(Context context, String type, String hit) {
        CountLog log = buildCountLog(context, type, hit);
        // The file sits at filesDir/shopapp/log/countlog.txt, the same path that
        // appendLogLineToFile and deleteLogFile use.
        File file = new File(context.getFilesDir(), LOG_DIR + COUNT_LOG_FILE_NAME);
        JSONArray jsonStrs;
        if (!file.exists()) {
            try {
                // The shopapp/log directory is created first, because createNewFile cannot create
                // a file whose parent directory does not exist.
                new File(context.getFilesDir(), LOG_DIR).mkdirs();
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

            jsonStrs = new JSONArray();
            jsonStrs.add(log);

        } else {
            // Content that is not a single JSON array starts a fresh array. appendLogLineToFile
            // writes one object per line to the same file name, so the two formats cannot share it.
            String logsStr = readLogFile(file);
            Object parsed = null;
            try {
                parsed = JSON.parse(logsStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Content that is not an array is lost here, because the new array overwrites the file
            // below.
            jsonStrs = parsed instanceof JSONArray ? (JSONArray) parsed : new JSONArray();
            jsonStrs.add(log);
        }
        //把jsonStrs写入到文件file
        String logsStr = JSON.toJSONString(jsonStrs);
        Logger.d(hit, "file length =" + logsStr.length());

        FileWriter fw = null;
        try {
            // FileWriter without append truncates the file, so on every call the full array
            // replaces whatever the file held.
            fw = new FileWriter(file);
            fw.write(logsStr);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fw);
        }
    }

    /**
     * 追加日志到文件，每次追加后换行.
     * 文件保存格式为每行一个json对象
     *
     * @param type
     * @param hit
     */
    public void appendLogLineToFile(Context context, String type, String hit) {
        CountLog log = buildCountLog(context, type, hit);
        File file = new File(context.getFilesDir(), LOG_DIR + COUNT_LOG_FILE_NAME);
        if (!file.exists()) {
            try {
                new File(context.getFilesDir(), LOG_DIR).mkdirs();
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        //把log写入到文件file
        String logsStr = JSON.toJSONString(log);
        Logger.d(hit, "file length =" + logsStr.length());
        FileWriter fw = null;
        try {
            // Append mode adds one serialised object plus CRLF after the existing content. For
            // example, two calls on an empty file leave two lines, each holding one JSON object.
            fw = new FileWriter(file, true);
            fw.write(logsStr + "\r\n");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fw);
        }
    }

    /**
     * Shared cleanup for readers and writers. A null argument is skipped, so it can run in finally
     * blocks where opening the stream failed.
     */
    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns false when the file does not exist or cannot be removed. Only the file is deleted;
     * the shopapp/log directory stays.
     */
    public static boolean deleteLogFile(Context context) {
        File file = new File(context.getFilesDir(), LOG_DIR + COUNT_LOG_FILE_NAME);
        return file.delete();
    }

    /**
     * Puts a newline before each line, so the lines a and b come back as newline, a, newline, b,
     * and CRLF endings become LF. A missing or unreadable file returns what was read before the
     * failure, or "" if nothing was read.
     */
    public static String readLogFile(File file) {
        String result = "";
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(file));
            String s = null;
            while ((s = br.readLine()) != null) {
                result = result + "\n" + s;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(br);
        }
        return result;
    }

    /**
     * 向服务器发送请求，获取首页所有栏目渠道数据
     *
     * @param mContext
     */
    public void requestAllChannels(final Context mContext) {

        // A new client is created for each request. AppConfig.addSessionHeader returns the client
        // to use, which is why the variable is reassigned.
        AsyncHttpClient sAsyncHttpClient = new AsyncHttpClient();
        sAsyncHttpClient.addHeader("A-UA", AppConfig.getUserAgent(mContext));
        sAsyncHttpClient = AppConfig.addSessionHeader(mContext, sAsyncHttpClient);
        RequestParams params = AppConfig.createParams(mContext);
        // op is set to "1" on top of the common parameters from AppConfig.createParams.
        params.put("op", "1");

        // The connect timeout is TIMEOUT_MS, which is 10 000 ms.
        sAsyncHttpClient.setConnectTimeout(TIMEOUT_MS);
        sAsyncHttpClient.get(mContext,
                ALL_CHANNEL_URL,
                params,
                new JsonHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        // The session carried in the response headers is saved before the body is
                        // examined.
                        AppConfig.saveSessionFromHeaders(headers);//save session
                        HomeSignOn bean;
                        String responseString = response.toString();
                        // Only errCode 0 with a non-empty obj is parsed into a full HomeSignOn.
                        // For example, errCode 0 with an empty obj, or errCode 3 with errMsg x,
                        // gives a bean holding just that errCode and errMsg.
                        if (response != null && response.optInt("errCode") == 0 && !TextUtils.isEmpty(response.optString("obj"))) {

                            bean = JSON.parseObject(responseString,HomeSignOn.class);

                        } else {
                            bean = new HomeSignOn();

                            bean.errCode = response.optInt("errCode");

                            bean.errMsg = response.optString("errMsg");
                        }
                        Logger.d(TAG, " sign success = " + responseString);
                        // Subscribers get the result only through this EventBus post; the failure
                        // callbacks below post nothing.
                        EventBus.getDefault().post(bean);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // The string-body failure is routed to the JSON overload with an empty
                        // JSONObject, so both kinds of failure end in the library's default
                        // handling.
                        onFailure(statusCode, headers, throwable, new JSONObject());

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                    }
                });
    }
}
