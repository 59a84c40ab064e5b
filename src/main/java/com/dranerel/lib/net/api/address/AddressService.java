/*
 * Sends the address-book requests through the shared Retrofit client: the list, setting a default
 * and deleting. Each method builds one call on the singleton's Service proxy and enqueues it with
 * RetrofitClient.send, so results arrive asynchronously as beans of the class given, never as
 * return values. Addresses are named by the string aid.
 */
package com.dranerel.lib.net.api.address;

import com.dranerel.lib.network.RetrofitClient;
import com.welbebex.android.template.bean.BeanAllAddrResponse;
import com.welbebex.android.template.bean.BeanDeleteAddrResult;
import com.welbebex.android.template.bean.BeanSetDefaultAddrResponse;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The user's address book.
 */
public class AddressService {
    private static AddressService instance;
    private final Service service = RetrofitClient.create(Service.class);

    public interface Service {
        @POST("hy-user/api/address/list")
        Call<BeanAllAddrResponse> list();

        @POST("hy-user/api/address/setDefault")
        Call<BeanSetDefaultAddrResponse> setDefault(@Query("aid") String aid);

        @POST("hy-user/api/address/delete")
        Call<BeanDeleteAddrResult> delete(@Query("aid") String aid);
    }

    /**
     * Synchronized lazy creation keeps a single instance for all callers.
     */
    public static synchronized AddressService getInstance() {
        if (instance == null) {
            instance = new AddressService();
        }
        return instance;
    }

    public void queryAllAddress() {
        RetrofitClient.send(service.list(), BeanAllAddrResponse.class);
    }

    public void setDefaultAddress(String aid) {
        // The aid string is sent unchanged as a query parameter; the outcome arrives as a
        // BeanSetDefaultAddrResponse.
        RetrofitClient.send(service.setDefault(aid), BeanSetDefaultAddrResponse.class);
    }

    public void deleteAddress(String aid) {
        RetrofitClient.send(service.delete(aid), BeanDeleteAddrResult.class);
    }
}
