/*
 * Declares the Retrofit call that sends a user id and password as form-encoded fields in a PUT to
 * "login", and the Gson-mapped class that holds the JSON reply. The caller builds APIService
 * through Retrofit, runs the returned Call and reads the session id, user id and contact details
 * through the LoginResponse getters.
 */
package io.hetero.receiptmanager.data;

import com.google.gson.annotations.SerializedName;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.PUT;

public class LoginRepository {

    public interface APIService {
        @FormUrlEncoded
        @PUT("login")
        Call<LoginResponse> login(
                @Field("uid") String userId,
                @Field("pwd") String password
        );
    }

    public static class LoginResponse {

        /**
         * Gson fills these private fields by reflection from the JSON keys named in each
         * annotation; a key missing from the reply leaves the string fields null and lastLoginTime
         * at 0.0.
         */
        @SerializedName("sid") private String sessionID;
        @SerializedName("uid") private String userID;
        @SerializedName("name") private String name;
        @SerializedName("phone") private String phone;
        @SerializedName("email") private String email;
        @SerializedName("lltm") private double lastLoginTime;

        public String getSessionID() {
            return sessionID;
        }

        public String getUserID() {
            return userID;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getEmail() {
            return email;
        }

        public double getLastLoginTime() {
            return lastLoginTime;
        }
    }
}
