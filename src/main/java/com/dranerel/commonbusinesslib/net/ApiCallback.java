/*
 * Retrofit callback that turns every outcome into one bean posted on the main thread. A parsed
 * body is posted as it is; a null body or a failed call becomes an error bean carrying CODE_ERROR.
 * deliver attaches extra, then runs the global ResponseManager dispatch before or after the
 * EventBus post, depending on isBefore.
 */
package com.dranerel.commonbusinesslib.net;

import android.os.Handler;
import android.os.Looper;

import com.dranerel.lib.bean.BaseResponse;
import com.dranerel.lib.network.response.ResponseManager;

import de.greenrobot.event.EventBus;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit 的回调：把 {code, desc, data} 回复（已由转换器解析成 beanClass）在主线程投递到 EventBus，
 * 页面的 onEvent(Bean) 接收。没有回复或无法解析时投递一个 code 为 CODE_ERROR 的 beanClass 对象。
 * isBefore 为 true 时全局监听在页面之前收到回复，否则在页面之后。
 */
public class ApiCallback<T extends BaseResponse> implements Callback<T> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Class<T> beanClass;
    private final boolean isBefore;
    private final Object extra;

    public ApiCallback(Class<T> beanClass, boolean isBefore) {
        this(beanClass, isBefore, null);
    }

    public ApiCallback(Class<T> beanClass, boolean isBefore, Object extra) {
        this.beanClass = beanClass;
        this.isBefore = isBefore;
        this.extra = extra;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T bean = response.body();
        if (bean == null) {
            // A null body, for example after a 500 response, becomes an error bean whose desc
            // reads HTTP 500.
            deliver(errorBean("HTTP " + response.code()));
        } else {
            deliver(bean);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        deliver(errorBean(t.getMessage()));
    }

    private T errorBean(String message) {
        try {
            T bean = beanClass.newInstance();
            bean.code = BaseResponse.CODE_ERROR;
            bean.desc = message;
            return bean;
        } catch (Exception e) {
            // Error beans are built by reflection, so beanClass needs an accessible no-argument
            // constructor. Otherwise this exception is thrown on the callback thread and nothing
            // is posted.
            throw new IllegalStateException("bean class " + beanClass.getName() + " needs a no-argument constructor", e);
        }
    }

    private void deliver(final T bean) {
        // Set before posting so subscribers can tell which request the bean belongs to.
        bean.extra = extra;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (isBefore) {
                    ResponseManager.getInstance().dispatch(bean, true);
                }
                EventBus.getDefault().post(bean);
                if (!isBefore) {
                    ResponseManager.getInstance().dispatch(bean, false);
                }
            }
        });
    }
}
