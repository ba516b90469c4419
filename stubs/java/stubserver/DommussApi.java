// Stand-in replacement of the app's server, written for this project from the client's calls, keeping data in memory.
package stubserver;

import static stubserver.Store.obj;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/** Dommusses and their members, module order, permissions, invitation codes and notifications. */
final class DommussApi {

    private static final String CODE_LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    private final Store s;
    private final SecureRandom random = new SecureRandom();

    DommussApi(Store s) {
        this.s = s;
    }

    /** GET dommuss: the user's dommusses, without members. */
    Object list(Req r) {
        JSONArray list = new JSONArray();
        for (Store.Dommuss d : s.dommussesOf(r.user)) {
            list.put(s.dommussJson(d, r.user, false));
        }
        return list;
    }

    /** GET dommuss/{id}: one dommuss with its members in "users". */
    Object details(Req r) {
        return s.dommussJson(s.dommussOf(r.user, r.seg(1)), r.user, true);
    }

    /** POST dommuss: title, type, subtype, zip; the creator is its admin and first member. */
    Object create(Req r) {
        Store.Dommuss d = new Store.Dommuss();
        d.id = String.valueOf(s.nextId("dommuss", 1));
        d.admin = r.user.id;
        d.members.add(r.user.id);
        d.date = String.valueOf(Store.now());
        d.title = r.need("title");
        apply(d, r);
        s.dommusses.put(d.id, d);
        return s.dommussJson(d, r.user, true);
    }

    /** PUT dommuss: id_dommuss, title, type, subtype, zip (admin only). */
    Object update(Req r) {
        Store.Dommuss d = admin(r);
        d.title = r.has("title") ? r.need("title") : d.title;
        apply(d, r);
        return s.dommussJson(d, r.user, true);
    }

    /** DELETE dommuss: id_dommuss (admin only); its modules and items go with it. */
    Object delete(Req r) {
        s.removeDommuss(admin(r));
        return new JSONObject();
    }

    /** POST dommuss/picture-dommuss: id_dommuss and file part "picture" (admin only). */
    Object picture(Req r) {
        Store.Dommuss d = admin(r);
        Req.FilePart part = r.file("picture");
        if (part == null) {
            throw new ApiError(400, "Missing picture");
        }
        d.picture = s.saveUpload(part, "dommuss");
        return s.dommussJson(d, r.user, true);
    }

    /** DELETE dommuss/user: id_dommuss, id_user; anyone may leave, the admin may remove others. */
    Object exit(Req r) {
        Store.Dommuss d = s.dommussOf(r.user, r.need("id_dommuss"));
        String id = r.need("id_user");
        if (!id.equals(r.user.id) && !r.user.id.equals(d.admin)) {
            throw new ApiError(403, "Only the admin can remove other members");
        }
        if (!d.members.contains(id)) {
            throw new ApiError(404, "This user is not a member of this dommuss");
        }
        s.removeMember(d, id);
        return new JSONObject();
    }

    /** GET dommuss/members: everyone sharing a dommuss with the user, the user included. */
    Object allMembers(Req r) {
        Set<String> ids = new LinkedHashSet<>();
        ids.add(r.user.id);
        for (Store.Dommuss d : s.dommussesOf(r.user)) {
            ids.addAll(d.members);
        }
        JSONArray list = new JSONArray();
        for (String id : ids) {
            Store.User u = s.users.get(id);
            Long exp = s.expiration(u);
            list.put(Store.put(s.memberJson(u), "subscription_expiration_date", exp == null ? "" : String.valueOf(exp)));
        }
        return list;
    }

    /**
     * GET dommuss/modules/{id}: the dommuss's modules in order, then those of the user's other
     * dommusses ([] for no or a foreign dommuss). The app keeps only the modules listed here (of
     * every dommuss) and opens a notified module of another dommuss from what it keeps.
     */
    Object modules(Req r) {
        JSONArray list = new JSONArray();
        Store.Dommuss d = s.dommusses.get(r.seg(2));
        if (d != null && d.members.contains(r.user.id)) {
            List<Store.Dommuss> all = s.dommussesOf(r.user);
            all.remove(d);
            all.add(0, d);
            for (Store.Dommuss each : all) {
                for (String id : each.modules) {
                    list.put(s.moduleJson(s.modules.get(id)));
                }
            }
        }
        return list;
    }

    /** POST dommuss/modules: id_dommuss, elements "[12,7,9]"; unnamed modules keep their order after. */
    Object orderModules(Req r) {
        Store.Dommuss d = s.dommussOf(r.user, r.need("id_dommuss"));
        List<String> order = new ArrayList<>();
        for (String id : r.p("elements", "").replaceAll("[\\[\\]\"\\s]", "").split(",")) {
            if (d.modules.contains(id) && !order.contains(id)) {
                order.add(id);
            }
        }
        for (String id : d.modules) {
            if (!order.contains(id)) {
                order.add(id);
            }
        }
        d.modules.clear();
        d.modules.addAll(order);
        JSONArray list = new JSONArray();
        for (String id : d.modules) {
            list.put(s.moduleJson(s.modules.get(id)));
        }
        return list;
    }

    /** PUT permission: user_id, element_id (module), permission "0"/"1"/"2"; answers the caller's account. */
    Object permission(Req r) {
        Store.Module m = s.module(r.user, r.need("element_id"), null);
        s.canManage(r.user, m);
        String id = r.need("user_id");
        String permission = r.need("permission");
        if (!s.dommusses.get(m.dommuss).members.contains(id)) {
            throw new ApiError(404, "This user is not a member of this dommuss");
        }
        if (!permission.matches("[012]")) {
            throw new ApiError(400, "Invalid permission: " + permission);
        }
        m.permissions.put(id, permission);
        return s.userJson(r.user);
    }

    /** POST invitation: id_dommuss; answers a new code. */
    Object invite(Req r) {
        Store.Dommuss d = s.dommussOf(r.user, r.need("id_dommuss"));
        Store.Invitation invitation = new Store.Invitation();
        do {
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                code.append(CODE_LETTERS.charAt(random.nextInt(CODE_LETTERS.length())));
            }
            invitation.code = code.toString();
        } while (s.invitations.containsKey(invitation.code));
        invitation.dommuss = d.id;
        invitation.inviter = r.user.id;
        s.invitations.put(invitation.code, invitation);
        return obj("code", invitation.code);
    }

    /** GET invitation/{code}: the dommuss and the inviting user. */
    Object checkInvitation(Req r) {
        Store.Invitation invitation = invitation(r.seg(1));
        Store.Dommuss d = s.dommusses.get(invitation.dommuss);
        Store.User inviter = s.users.get(invitation.inviter);
        Long adminExp = s.expiration(s.users.get(d.admin));
        JSONObject dommuss = obj("id_dommuss", d.id, "title", d.title, "picture_dommuss", d.picture,
                "num", d.members.size(), "plus", adminExp != null && adminExp > Store.now() ? 1 : 0);
        JSONObject user = obj("id_user", inviter.id, "firstname", inviter.firstname, "lastname", inviter.lastname,
                "email", inviter.email, "picture_profile", inviter.picture);
        return obj("code", invitation.code, "dommuss", dommuss, "user", user);
    }

    /** POST invitation/accept: code; the user joins with read and write access to every module. */
    Object accept(Req r) {
        Store.Dommuss d = s.dommusses.get(invitation(r.need("code")).dommuss);
        if (d.members.contains(r.user.id)) {
            throw new ApiError(409, "You are already a member of this dommuss");
        }
        d.members.add(r.user.id);
        for (String id : d.modules) {
            s.modules.get(id).permissions.put(r.user.id, "2");
        }
        return s.dommussJson(d, r.user, true);
    }

    /**
     * GET notification_list/-1/{since}: the user's notifications, newest first. The app asks from
     * its newest date + 1; the second before is sent again (the app upserts by id), so one made
     * later in that same second is not missed.
     */
    Object notifications(Req r) {
        long since = r.segs.length > 2 && !r.seg(2).isEmpty() ? Store.seconds(r.seg(2), "date") - 1 : 0;
        JSONArray list = new JSONArray();
        for (int i = s.notices.size() - 1; i >= 0; i--) {
            Store.Notice n = s.notices.get(i);
            if (n.user.equals(r.user.id) && n.date >= since) {
                list.put(s.noticeJson(n));
            }
        }
        return list;
    }

    /** PUT notification_list: status=1 marks all of the user's notifications read. */
    Object markRead(Req r) {
        String status = r.p("status", "1").trim();
        for (Store.Notice n : s.notices) {
            if (n.user.equals(r.user.id)) {
                n.status = status.equals("0") ? "0" : "1";
            }
        }
        return new JSONObject();
    }

    private Store.Invitation invitation(String code) {
        Store.Invitation invitation = s.invitations.get(code.replace(" ", "").toUpperCase());
        if (invitation == null || !s.dommusses.containsKey(invitation.dommuss)) {
            throw new ApiError(404, "This invitation code is not valid");
        }
        return invitation;
    }

    private Store.Dommuss admin(Req r) {
        Store.Dommuss d = s.dommussOf(r.user, r.need("id_dommuss"));
        if (!r.user.id.equals(d.admin)) {
            throw new ApiError(403, "Only the admin can change this dommuss");
        }
        return d;
    }

    private static void apply(Store.Dommuss d, Req r) {
        d.type = number(r.p("type"), d.type);
        d.subtype = number(r.p("subtype"), d.subtype == 0 ? (d.type == 1 ? 200 : 100) : d.subtype);
        d.zip = r.p("zip", d.zip);
    }

    private static int number(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
