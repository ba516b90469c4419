// Stand-in replacement of the app's server, written for this project from the client's calls, keeping data in memory.
package stubserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All server data, held in memory, plus the access rules and the JSON shapes the handlers share.
 * Callers hold the Store's lock (ReplacementServer serialises every call on it).
 */
final class Store {

    static final String[] COLORS = {"#2398db", "#e74c3c", "#27ae60", "#f39c12", "#8e44ad", "#16a085"};

    static final class User {
        String id, email, password, firstname = "", lastname = "", birthdate = "", color = "", picture = "",
                city = "", locale = "", emailPeriod = "WEEKLY", purchaseToken, productId;
        long created, accessDate;
        int pushStatus = 1, socialInvitations;
        Long subscription;
        final Set<String> granted = new LinkedHashSet<>();
        final Set<String> pushTokens = new LinkedHashSet<>();
        final Map<String, String> consents = new LinkedHashMap<>();
    }

    static final class Dommuss {
        String id, admin, title, picture = "", zip = "", date;
        int type, subtype;
        final List<String> members = new ArrayList<>();
        final List<String> modules = new ArrayList<>();
    }

    static final class Module {
        String id, dommuss, typeModule, title, listType = "", creator, date, tags = "";
        final Map<String, String> permissions = new LinkedHashMap<>();
    }

    /** An element of a list, menu, note, planner, contacts, photos or wishlist module. */
    static final class Item {
        String kind, id, module, date;
        final Map<String, String> f = new LinkedHashMap<>();
    }

    static final class Appointment {
        int id;
        String calendar;
        final Map<String, String> f = new HashMap<>();
        final List<String> users = new ArrayList<>();
        final Set<LocalDate> skipped = new HashSet<>();
    }

    static final class Notice {
        int id;
        long date;
        String user, status = "0", dommuss, module, typeModule, typeList, titleModule, text, picture;
    }

    static final class Invitation {
        String code, dommuss, inviter;
    }

    static final class Upload {
        String type;
        byte[] bytes;
    }

    String base;
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, Dommuss> dommusses = new LinkedHashMap<>();
    final Map<String, Module> modules = new LinkedHashMap<>();
    final Map<String, Item> items = new LinkedHashMap<>();
    final Map<Integer, Appointment> appointments = new LinkedHashMap<>();
    final List<Notice> notices = new ArrayList<>();
    final Map<String, Invitation> invitations = new HashMap<>();
    final Map<String, Upload> uploads = new HashMap<>();
    final Map<String, String> feeds = new HashMap<>();
    private final Map<String, Long> counters = new HashMap<>();

    Store(String base) {
        this.base = base;
    }

    void clear() {
        users.clear();
        tokens.clear();
        dommusses.clear();
        modules.clear();
        items.clear();
        appointments.clear();
        notices.clear();
        invitations.clear();
        uploads.clear();
        feeds.clear();
        counters.clear();
    }

    long nextId(String kind, long first) {
        return counters.merge(kind, first, (old, one) -> old + 1);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Builds a JSON object from key, value pairs; a null value becomes JSON null. */
    static JSONObject obj(Object... pairs) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < pairs.length; i += 2) {
            put(o, (String) pairs[i], pairs[i + 1]);
        }
        return o;
    }

    static JSONObject put(JSONObject o, String key, Object value) {
        try {
            return o.put(key, value == null ? JSONObject.NULL : value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    static long seconds(String text, String name) {
        try {
            long value = Long.parseLong(text.trim());
            return value > 100_000_000_000L ? value / 1000 : value;
        } catch (RuntimeException e) {
            throw new ApiError(400, "Invalid " + name + ": " + text);
        }
    }

    // ---- users and sessions

    User userByEmail(String email) {
        for (User u : users.values()) {
            if (u.email.equalsIgnoreCase(email.trim())) {
                return u;
            }
        }
        return null;
    }

    String newToken(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        return token;
    }

    User userForToken(String token) {
        return token == null ? null : users.get(tokens.get(token));
    }

    /** The user's own reported expiration, or a later one shared with them by a subscriber. */
    Long expiration(User u) {
        Long best = u.subscription;
        for (User other : users.values()) {
            if (other != u && other.subscription != null && other.granted.contains(u.id)
                    && (best == null || other.subscription > best)) {
                best = other.subscription;
            }
        }
        return best;
    }

    JSONObject userJson(User u) {
        Long exp = expiration(u);
        return obj("id_user", u.id, "email", u.email, "firstname", u.firstname, "lastname", u.lastname,
                "birthdate", u.birthdate, "created_date", u.created,
                "subscription_expiration_date", exp == null ? null : String.valueOf(exp),
                "push_status", u.pushStatus, "color", u.color, "all_access", 0, "picture_profile", u.picture,
                "city", u.city, "email_period", u.emailPeriod);
    }

    JSONObject memberJson(User u) {
        return obj("id_user", u.id, "firstname", u.firstname, "lastname", u.lastname, "color", u.color,
                "picture_profile", u.picture);
    }

    // ---- uploads

    /** Keeps an uploaded image under a new name (never reused, even after a reset) and returns its absolute URL. */
    String saveUpload(Req.FilePart part, String prefix) {
        byte[] b = part.bytes;
        String type = "image/jpeg", ext = ".jpg";
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            type = "image/png";
            ext = ".png";
        } else if (b.length > 3 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') {
            type = "image/gif";
            ext = ".gif";
        } else if (b.length > 11 && b[0] == 'R' && b[1] == 'I' && b[8] == 'W' && b[9] == 'E') {
            type = "image/webp";
            ext = ".webp";
        }
        Upload upload = new Upload();
        upload.type = type;
        upload.bytes = b;
        String name = prefix + nextId("upload", 1) + "-" + UUID.randomUUID().toString().substring(0, 8) + ext;
        uploads.put(name, upload);
        return base + "/uploads/" + name;
    }

    // ---- dommuss and modules

    List<Dommuss> dommussesOf(User u) {
        List<Dommuss> result = new ArrayList<>();
        for (Dommuss d : dommusses.values()) {
            if (d.members.contains(u.id)) {
                result.add(d);
            }
        }
        return result;
    }

    /** The dommuss with this id, if the user is one of its members (404 / 403 otherwise). */
    Dommuss dommussOf(User u, String id) {
        Dommuss d = dommusses.get(id);
        if (d == null) {
            throw new ApiError(404, "Dommuss not found");
        }
        if (!d.members.contains(u.id)) {
            throw new ApiError(403, "You are not a member of this dommuss");
        }
        return d;
    }

    JSONObject dommussJson(Dommuss d, User viewer, boolean withUsers) {
        JSONObject o = obj("id_dommuss", d.id, "id_user", d.admin, "title", d.title, "picture_dommuss", d.picture,
                "type", d.type, "subtype", d.subtype, "zip", d.zip, "date", d.date,
                "order", dommussesOf(viewer).indexOf(d));
        if (withUsers) {
            JSONArray members = new JSONArray();
            for (String id : d.members) {
                members.put(memberJson(users.get(id)));
            }
            put(o, "users", members);
        }
        return o;
    }

    /** The module with this id (and type, unless null) in one of the user's dommusses. */
    Module module(User u, String id, String type) {
        Module m = modules.get(id == null ? "" : id.trim());
        if (m == null || (type != null && !type.equals(m.typeModule))) {
            throw new ApiError(404, "Module not found");
        }
        dommussOf(u, m.dommuss);
        return m;
    }

    void canRead(User u, Module m) {
        if ("0".equals(m.permissions.get(u.id))) {
            throw new ApiError(403, "You don't have access to this module");
        }
    }

    void canWrite(User u, Module m) {
        if (!"2".equals(m.permissions.get(u.id))) {
            throw new ApiError(403, "You don't have permission to change this module");
        }
    }

    /** Renaming, deleting and setting permissions: the dommuss admin, the module's creator or a writer. */
    void canManage(User u, Module m) {
        if (!u.id.equals(dommusses.get(m.dommuss).admin) && !u.id.equals(m.creator)) {
            canWrite(u, m);
        }
    }

    JSONObject moduleJson(Module m) {
        JSONArray permissions = new JSONArray();
        for (Map.Entry<String, String> e : m.permissions.entrySet()) {
            permissions.put(obj("id_user", e.getKey(), "permission", e.getValue()));
        }
        return obj("id_module", m.id, "title", m.title, "type", m.listType, "id_dommuss", m.dommuss,
                "order", dommusses.get(m.dommuss).modules.indexOf(m.id), "permissions", permissions, "tags", m.tags,
                "visible_also_not_plus", 0, "type_module", m.typeModule, "date", m.date);
    }

    void removeModule(Module m) {
        modules.remove(m.id);
        dommusses.get(m.dommuss).modules.remove(m.id);
        items.values().removeIf(it -> it.module.equals(m.id));
        appointments.values().removeIf(a -> a.calendar.equals(m.id));
        feeds.values().removeIf(id -> id.equals(m.id));
    }

    void removeDommuss(Dommuss d) {
        for (String id : new ArrayList<>(d.modules)) {
            removeModule(modules.get(id));
        }
        invitations.values().removeIf(i -> i.dommuss.equals(d.id));
        dommusses.remove(d.id);
    }

    void removeMember(Dommuss d, String userId) {
        d.members.remove(userId);
        for (String id : d.modules) {
            modules.get(id).permissions.remove(userId);
        }
        if (d.members.isEmpty()) {
            removeDommuss(d);
        } else if (userId.equals(d.admin)) {
            d.admin = d.members.get(0);
        }
    }

    // ---- notifications

    /** Tells the other members of the module's dommuss (those not barred from the module) what the actor did. */
    void notifyOthers(User actor, Module m, String text) {
        for (String id : dommusses.get(m.dommuss).members) {
            if (id.equals(actor.id) || "0".equals(m.permissions.get(id))) {
                continue;
            }
            Notice n = new Notice();
            n.id = (int) nextId("notice", 1);
            n.user = id;
            n.date = now();
            n.dommuss = m.dommuss;
            n.module = m.id;
            n.typeModule = m.typeModule;
            n.typeList = m.listType;
            n.titleModule = m.title;
            n.text = actor.firstname + " " + text;
            n.picture = actor.picture;
            notices.add(n);
        }
    }

    JSONObject noticeJson(Notice n) {
        return obj("id_notification", n.id, "status", n.status, "date", String.valueOf(n.date),
                "created_date", String.valueOf(n.date),
                "data", obj("id_dommuss", n.dommuss, "id_module", n.module, "type_module", n.typeModule,
                        "type_list", n.typeList, "title_module", n.titleModule, "textNotification", n.text,
                        "picture_profile", n.picture));
    }
}
