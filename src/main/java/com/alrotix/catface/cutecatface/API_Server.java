/*
 * Retrofit interface for a single GET request whose JSON body Gson parses into Data.
 */
package com.alrotix.catface.cutecatface;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;

public interface API_Server {
    @GET(".json")
    @Headers({"Content-Type: application/json"})
    Call<Data> getdata();
}
