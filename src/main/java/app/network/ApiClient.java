package app.network;

import b.d.b.e_2;
import b.d.b.q;

import e.s;
import e.w;

import g.b_2;
import g.l;
import g.o;
import g.s.c_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class ApiClient {
    /**
     * Null until createClient runs; each call replaces it with a new instance.
     */
    public static o client = null;

    public interface ApiService{
        @g.s.e_2
        @g.s.o("master/api/GetSingleCagoryFrame")
        b_2<q> getSingleCategoryFrame(@c_2("FrameCategory_Id") String stringId, @c_2("Horizontal") String horizontal);

    }

    public static o createClient(){

        l platform = l.a;

        String API_BASE_URL = "http://frames.example/";

        ArrayList converterFactories = new ArrayList<>();
        ArrayList callAdapterFactories = new ArrayList<>();

        converterFactories.add(new g.a_2());

        // Parse the base URL; it must be valid and end in a slash.
        s.a_2 builder = new s.a_2();
        // A result other than SUCCESS leaves baseUrl null, which the check below rejects with
        // IllegalArgumentException.
        s baseUrl = builder.e(null, API_BASE_URL) == s.a_2.a_3.SUCCESS ? builder.a() : null;

        if (baseUrl == null) {
            throw new IllegalArgumentException("Illegal URL: " + API_BASE_URL);
        }
        List<String> pathSegments = baseUrl.f;
        // Per the check's message, the last path segment is empty only when the URL ends in '/'.
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }


        // Make a GSON instance and add it as the converter for the client.
        e_2 gson = new e_2();
        converterFactories.add(new g.r.a.a_2(gson));

        w callFactory = new w();
        Executor callbackExecutor = platform.b();
        // Passed as copies, so later changes to the local lists do not reach the built client.
        ArrayList callAdapterFactories2 = new ArrayList<>(callAdapterFactories);
        callAdapterFactories2.add(platform.a(callbackExecutor));
        ArrayList converterFactories2 = new ArrayList<>(converterFactories);
        o retrofit = new o(callFactory, baseUrl, converterFactories2, callAdapterFactories2, callbackExecutor, false);


        // Updating the static global client
        ApiClient.client = retrofit;

        return retrofit;
    }

}
