package io.hetero.receiptmanager.data;

import androidx.core.content.ContextCompat;

import io.hetero.receiptmanager.MyApplication;
import io.hetero.receiptmanager.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit instance of the app. Its base URL is the server_url string resource, and its
 * callbacks run on the main thread.
 */
public class RetrofitClient {

    private static Retrofit retrofit;

    public static synchronized Retrofit getRetrofitInstance() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(MyApplication.getContext().getString(R.string.server_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(ContextCompat.getMainExecutor(MyApplication.getContext()))
                    .build();
        }
        return retrofit;
    }

    /**
     * One HTTP answer: its status code, its body (null for non-2xx codes) and its message.
     */
    public static class Resource<T> {
        private final int status;
        private final T data;
        private final String message;

        public Resource(int status, T data, String message) {
            this.status = status;
            this.data = data;
            this.message = message;
        }

        public int getStatus() {
            return status;
        }

        public T getData() {
            return data;
        }
    }
}
