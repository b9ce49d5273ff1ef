/*
 * Holds the outcome of the latest login request in one LiveData, which LoginActivity observes.
 * performLogin builds the Retrofit service and enqueues the login call. The callback then writes a
 * Resource of status code, body and message when a response arrives, or null when the call fails
 * without one.
 */
package io.hetero.receiptmanager.ui.login;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.hetero.receiptmanager.data.LoginRepository;
import io.hetero.receiptmanager.data.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginViewModel extends ViewModel {

    /**
     * Each attempt replaces this value, so observers only see the most recent result.
     */
    private final MutableLiveData<RetrofitClient.Resource<LoginRepository.LoginResponse>> loginResponse = new MutableLiveData<>();

    public LiveData<RetrofitClient.Resource<LoginRepository.LoginResponse>> getLoginResponse() {
        return loginResponse;
    }

    public void setLoginResponse(RetrofitClient.Resource<LoginRepository.LoginResponse> response) {
        // setValue only works on the main thread. The Retrofit callbacks below call this method
        // directly.
        loginResponse.setValue(response);
    }

    public LiveData<RetrofitClient.Resource<LoginRepository.LoginResponse>> performLogin(String userID, String password) {
        // Call the backend API service
        LoginRepository.APIService apiService = RetrofitClient.getRetrofitInstance().create(LoginRepository.APIService.class);
        Call<LoginRepository.LoginResponse> apiCall = apiService.login(userID, password);

        apiCall.enqueue(new Callback<LoginRepository.LoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<LoginRepository.LoginResponse> call,
                                   @NonNull Response<LoginRepository.LoginResponse> response) {
                // Set the full response (including the login message or any errors)
                setLoginResponse(new RetrofitClient.Resource<>(response.code(), response.body(), response.message()));
            }

            @Override
            public void onFailure(@NonNull Call<LoginRepository.LoginResponse> call, @NonNull Throwable t) {
                // In case of failure, set null data
                setLoginResponse(null);
            }
        });
        // This returns the same LiveData as getLoginResponse, before the call has finished. The
        // result reaches observers later.
        return loginResponse;
    }

}
