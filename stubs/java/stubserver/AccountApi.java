// Stand-in replacement of the app's server, written for this project from the client's calls, keeping data in memory.
package stubserver;

import static stubserver.Store.obj;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/** Accounts, sessions, consents and the subscription record the app reports. */
final class AccountApi {

    private final Store s;

    AccountApi(Store s) {
        this.s = s;
    }

    /** POST account: sign up; answers the new user with its api_token. */
    Object signup(Req r) {
        String email = r.need("email");
        String password = r.need("password");
        if (s.userByEmail(email) != null) {
            throw new ApiError(409, "This email is already registered");
        }
        Store.User u = new Store.User();
        u.id = String.valueOf(s.nextId("user", 1));
        u.email = email;
        u.password = password;
        u.firstname = r.p("firstname", "");
        u.lastname = r.p("lastname", "");
        u.color = r.p("color", "");
        if (u.color.isEmpty()) {
            u.color = Store.COLORS[(Integer.parseInt(u.id) - 1) % Store.COLORS.length];
        }
        u.locale = r.p("locale", "");
        u.created = Store.now();
        s.users.put(u.id, u);
        savePushToken(u, r);
        return session(u);
    }

    /** POST login: checks email and password; answers the user with a new api_token. */
    Object login(Req r) {
        Store.User u = s.userByEmail(r.p("email", ""));
        if (u == null || !u.password.equals(r.p("password"))) {
            throw new ApiError(400, "Wrong email or password");
        }
        savePushToken(u, r);
        return session(u);
    }

    /** DELETE login: ends the session of the token sent (succeeds even for an unknown token). */
    Object logout(Req r) {
        if (r.token != null) {
            s.tokens.remove(r.token);
        }
        return new JSONObject();
    }

    /** GET account: the user; with push_token in the query it also stores that token. */
    Object get(Req r) {
        savePushToken(r.user, r);
        return s.userJson(r.user);
    }

    /** PUT account: profile fields; the email must stay unique. */
    Object update(Req r) {
        Store.User u = r.user;
        if (r.has("email")) {
            String email = r.need("email");
            Store.User other = s.userByEmail(email);
            if (other != null && other != u) {
                throw new ApiError(409, "This email is already registered");
            }
            u.email = email;
        }
        u.firstname = r.p("firstname", u.firstname);
        u.lastname = r.p("lastname", u.lastname);
        u.locale = r.p("locale", u.locale);
        u.city = r.p("city", u.city);
        u.color = r.p("color", u.color);
        u.birthdate = r.p("birthdate", u.birthdate);
        return s.userJson(u);
    }

    /** POST account/picture-profile: multipart file part "picture". */
    Object picture(Req r) {
        Req.FilePart part = r.file("picture");
        if (part == null) {
            throw new ApiError(400, "Missing picture");
        }
        r.user.picture = s.saveUpload(part, "user");
        return s.userJson(r.user);
    }

    /** POST account/notification: push_status "1"/"0" and email_period. */
    Object settings(Req r) {
        if (r.has("push_status")) {
            r.user.pushStatus = "1".equals(r.p("push_status").trim()) ? 1 : 0;
        }
        if (r.has("email_period")) {
            r.user.emailPeriod = r.p("email_period").trim().toUpperCase();
        }
        return new JSONObject();
    }

    /** PUT account/reset-password: new_password, checked against old_password. */
    Object changePassword(Req r) {
        if (!r.user.password.equals(r.p("old_password"))) {
            throw new ApiError(400, "The current password is not correct");
        }
        r.user.password = r.need("new_password");
        return new JSONObject();
    }

    /** POST account/recover-password: known email succeeds, unknown one is an error. */
    Object recover(Req r) {
        if (s.userByEmail(r.need("email")) == null) {
            throw new ApiError(404, "There is no account with this email");
        }
        return obj("message", "We have sent you an email to reset your password");
    }

    Object accessDate(Req r) {
        r.user.accessDate = Store.now();
        return new JSONObject();
    }

    Object consents(Req r) {
        JSONArray list = new JSONArray();
        for (Map.Entry<String, String> e : r.user.consents.entrySet()) {
            list.put(obj("consent", e.getKey(), "value", e.getValue()));
        }
        return list;
    }

    /** POST user-consents: privacy_policy and commercial_communications; answers the stored list. */
    Object setConsents(Req r) {
        for (String consent : new String[]{"privacy_policy", "commercial_communications"}) {
            if (r.has(consent)) {
                r.user.consents.put(consent, "1".equals(r.p(consent).trim()) ? "1" : "0");
            }
        }
        return consents(r);
    }

    Object socialInvitation(Req r) {
        r.user.socialInvitations++;
        return new JSONObject();
    }

    /** POST subscription: the purchase the app saw; sets the user's subscription_expiration_date. */
    Object saveSubscription(Req r) {
        r.user.subscription = Store.seconds(r.need("expiration_date"), "expiration_date");
        r.user.purchaseToken = r.p("purchase_token");
        r.user.productId = r.p("product_id");
        return s.userJson(r.user);
    }

    /** DELETE subscription: clears the user's subscription and the members it was shared with. */
    Object cancelSubscription(Req r) {
        r.user.subscription = null;
        r.user.purchaseToken = null;
        r.user.productId = null;
        r.user.granted.clear();
        return s.userJson(r.user);
    }

    /** POST subscription/granted-user: shares the user's subscription with id_user. */
    Object grant(Req r) {
        String id = r.need("id_user");
        Store.User other = s.users.get(id);
        boolean shares = other == r.user;
        for (Store.Dommuss d : s.dommussesOf(r.user)) {
            shares |= d.members.contains(id);
        }
        if (other == null || !shares) {
            throw new ApiError(404, "This user is not a member of your dommuss");
        }
        r.user.granted.add(id);
        return obj("id_user", id);
    }

    Object revoke(Req r) {
        String id = r.need("id_user");
        r.user.granted.remove(id);
        return obj("id_user", id);
    }

    Object granted(Req r) {
        JSONArray list = new JSONArray();
        for (String id : r.user.granted) {
            list.put(obj("id_user", id));
        }
        return list;
    }

    private JSONObject session(Store.User u) {
        return Store.put(s.userJson(u), "api_token", s.newToken(u));
    }

    private static void savePushToken(Store.User u, Req r) {
        String token = r.p("push_token");
        if (token != null && !token.trim().isEmpty()) {
            u.pushTokens.add(token.trim());
        }
    }
}
