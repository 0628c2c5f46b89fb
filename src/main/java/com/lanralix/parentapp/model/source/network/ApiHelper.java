package com.lanralix.parentapp.model.source.network;

import com.lanralix.parentapp.model.data.DTO.TokenDTO;
import com.lanralix.parentapp.model.source.preferences.SharedManager;
import com.lanralix.parentapp.utils.Constants;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the REST service on Constants.BASE_URL with Gson and the RxJava 2 adapter.
 */
public class ApiHelper {

    /**
     * The stored "token" is read once, here, and sent as the bearer Authorization header of every
     * call the returned service makes, so DataManager rebuilds the service when the token changes.
     */
    public static SchoolApiService getRetrofit() {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        TokenDTO token = SharedManager.newInstance().getObject(Constants.TOKEN, TokenDTO.class);
        if (token != null && token.getAccess_token() != null) {
            String authorization = "Bearer " + token.getAccess_token();
            client.addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                    .header("Authorization", authorization).build()));
        }
        return new Retrofit.Builder()
                .baseUrl(Constants.BASE_URL)
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(SchoolApiService.class);
    }
}
