package app.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import java.util.concurrent.Executor;

public class ApiClient {
    /**
     * Null until createClient runs; each call replaces it with a new instance.
     */
    public static Retrofit client = null;

    public interface ApiService{
        @FormUrlEncoded
        @POST("master/api/GetSingleCagoryFrame")
        Call<JsonObject> getSingleCategoryFrame(@Field("FrameCategory_Id") String categoryId, @Field("Horizontal") String horizontal);

    }

    public static Retrofit createClient(){

        // The frames server; the system property "api.base.url" points it elsewhere.
        String API_BASE_URL = System.getProperty("api.base.url", "http://frames.example/");

        // Make a GSON instance and add it as the converter for the client.
        Gson gson = new Gson();

        // Callbacks run on the main thread, where the fragments change their views.
        Handler mainThread = new Handler(Looper.getMainLooper());
        Executor callbackExecutor = mainThread::post;
        // baseUrl rejects an invalid URL, or one that does not end in '/', with
        // IllegalArgumentException.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(API_BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .callbackExecutor(callbackExecutor)
                .build();


        // Updating the static global client
        ApiClient.client = retrofit;

        return retrofit;
    }

}
