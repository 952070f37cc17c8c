/*
 * The stand-in server's third-party login endpoints (see StubServer): what the WeChat, QQ and
 * Weibo SDK stand-ins (stubs/libs) and ShareUtil's user-info calls ask those platforms' hosts,
 * answered in each platform's own JSON shape (no envelope). An authorize call grants the
 * platform's account of the store (the account signed in on the device); a code is exchanged
 * once for a token; user info needs a token issued for that account.
 */
package com.norbetor.server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class ShareApi {

    void register(StubServer server) {
        // WeChat: the app's authorize step gives a code; the code buys a token; the token reads the user
        server.on("connect/oauth2/authorize", (p, store) -> {
            Store.OauthAccount account = account(store, "wechat");
            if (account == null || p.get("appid", "").isEmpty()) {
                return wxError(10003, "invalid appid or no account");
            }
            return StubServer.Reply.raw(map("code", grant(store, "code:", account)));
        });
        server.on("sns/oauth2/access_token", (p, store) -> {
            Store.OauthAccount account = store.oauthGrants.remove("code:" + p.get("code"));
            if (account == null || !"authorization_code".equals(p.get("grant_type"))) {
                return wxError(40029, "invalid code");
            }
            Map<String, Object> token = map("access_token", grant(store, "token:", account));
            token.put("expires_in", 7200);
            token.put("openid", account.openid);
            token.put("scope", "snsapi_userinfo");
            return StubServer.Reply.raw(token);
        });
        server.on("sns/userinfo", (p, store) -> {
            Store.OauthAccount account = holder(store, p.get("access_token"), "wechat", p.get("openid"));
            if (account == null) {
                return wxError(40001, "invalid credential, access_token is invalid");
            }
            Map<String, Object> user = map("openid", account.openid);
            user.put("nickname", account.nickname);
            user.put("sex", "男".equals(account.gender) ? 1 : 2);
            user.put("headimgurl", account.avatar);
            return StubServer.Reply.raw(user);
        });

        // QQ: login answers openid and token at once; get_user_info reads the user
        server.on("oauth2.0/authorize", (p, store) -> {
            Store.OauthAccount account = account(store, "qq");
            if (account == null || p.get("client_id", "").isEmpty()) {
                return StubServer.Reply.raw(qqError(100008, "client id is not exist"));
            }
            Map<String, Object> login = qqError(0, "");
            login.put("openid", account.openid);
            login.put("access_token", grant(store, "token:", account));
            login.put("expires_in", 7776000);
            return StubServer.Reply.raw(login);
        });
        server.on("user/get_user_info", (p, store) -> {
            Store.OauthAccount account = holder(store, p.get("access_token"), "qq", p.get("openid"));
            if (account == null) {
                return StubServer.Reply.raw(qqError(100016, "access token check failed"));
            }
            Map<String, Object> user = qqError(0, "");
            user.put("nickname", account.nickname);
            user.put("gender", account.gender);
            user.put("figureurl_qq_1", account.avatar);
            user.put("figureurl_qq_2", account.avatar);
            return StubServer.Reply.raw(user);
        });

        // Weibo: SSO answers uid and token; users/show reads the user
        server.on("oauth2/authorize", (p, store) -> {
            Store.OauthAccount account = account(store, "weibo");
            if (account == null || p.get("client_id", "").isEmpty()) {
                return weiboError(21323, "invalid_client", "/oauth2/authorize");
            }
            Map<String, Object> auth = map("uid", account.openid);
            auth.put("access_token", grant(store, "token:", account));
            auth.put("expires_in", "157679999");
            return StubServer.Reply.raw(auth);
        });
        server.on("2/users/show.json", (p, store) -> {
            Store.OauthAccount account = holder(store, p.get("access_token"), "weibo", p.get("uid"));
            if (account == null) {
                return weiboError(21332, "invalid_access_token", "/2/users/show.json");
            }
            Map<String, Object> user = map("id", Long.parseLong(account.openid));
            user.put("idstr", account.openid);
            user.put("name", account.nickname);
            user.put("screen_name", account.nickname);
            user.put("gender", "男".equals(account.gender) ? "m" : "f");
            user.put("profile_image_url", account.avatar);
            return StubServer.Reply.raw(user);
        });
    }

    private static Store.OauthAccount account(Store store, String platform) {
        for (Store.OauthAccount account : store.oauthAccounts) {
            if (account.platform.equals(platform)) {
                return account;
            }
        }
        return null;
    }

    private static String grant(Store store, String kind, Store.OauthAccount account) {
        String key = UUID.randomUUID().toString().replace("-", "");
        store.oauthGrants.put(kind + key, account);
        return key;
    }

    /** The account a token was issued to, if it is of that platform and has that id. */
    private static Store.OauthAccount holder(Store store, String token, String platform, String openid) {
        Store.OauthAccount account = store.oauthGrants.get("token:" + token);
        return account != null && account.platform.equals(platform) && account.openid.equals(openid) ? account : null;
    }

    private static Map<String, Object> map(String key, Object value) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }

    private static StubServer.Reply wxError(int code, String msg) {
        Map<String, Object> error = map("errcode", code);
        error.put("errmsg", msg);
        return StubServer.Reply.raw(error);
    }

    private static Map<String, Object> qqError(int ret, String msg) {
        Map<String, Object> error = map("ret", ret);
        error.put("msg", msg);
        return error;
    }

    private static StubServer.Reply weiboError(int code, String error, String request) {
        Map<String, Object> map = map("error", error);
        map.put("error_code", code);
        map.put("request", request);
        return StubServer.Reply.raw(map);
    }
}
