/*
 * Login request for the "user/login" endpoint, carrying the phone and password given to the
 * constructor; LoginBackData is the session that the request returns.
 */
package com.it.lepandiscount.module.common.api;

import com.hjq.http.config.IRequestApi;

public class LoginDataApi implements IRequestApi {
    private final String phone;
    private final String password;

    public LoginDataApi(String phone, String password) {
        this.phone = phone;
        this.password = password;
    }

    @Override
    public String getApi() {
        return "user/login";
    }

    public static class LoginBackData {
        private String accessToken;
        private String refreshToken;
        /**
         * The only value that can change after parsing: setLastRefreshTime updates it in place,
         * while both tokens stay as parsed.
         */
        private long lastRefreshTime;

        public String getAccessToken() {
            return accessToken;
        }

        public String getRefreshToken() {
            return refreshToken;
        }

        public long getLastRefreshTime() {
            return lastRefreshTime;
        }

        public void setLastRefreshTime(long lastRefreshTime) {
            this.lastRefreshTime = lastRefreshTime;
        }
    }
}
