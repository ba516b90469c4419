// Stand-in replacement of the app's server, written for this project from the client's calls, keeping data in memory.
package stubserver;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Modules of every type (create, end-creation, rename, delete) and the elements of the list, menu,
 * note, planner, contacts, photos and wishlist modules. Changes to elements notify the other
 * members of the dommuss.
 */
final class ModuleApi {

    static final List<String> TYPES = Arrays.asList("list", "menu", "note", "shared_file", "whishlist", "contact",
            "planner", "calendar");

    /** One element type: its path, module type, parent and id keys, and its text fields. */
    static final class Kind {
        final String path, type, parent, idKey, label;
        final boolean stringId;
        final List<String> fields;

        Kind(String path, String type, String parent, String idKey, boolean stringId, String label, String... fields) {
            this.path = path;
            this.type = type;
            this.parent = parent;
            this.idKey = idKey;
            this.stringId = stringId;
            this.label = label;
            this.fields = Arrays.asList(fields);
        }
    }

    static final List<Kind> KINDS = Arrays.asList(
            new Kind("list_element", "list", "id_list", "id_list_element", true, "name",
                    "name", "status", "important", "responsable"),
            new Kind("menu_element", "menu", "id_menu", "id_menu_element", false, "text1", "text1", "text2", "text3"),
            new Kind("note_element", "note", "id_note", "id_note_element", false, "title", "title", "text"),
            new Kind("planner_element", "planner", "id_planner", "id_planner_element", false, "text1",
                    "text1", "text2", "text3"),
            new Kind("contact_element", "contact", "id_contact", "id_contact_element", false, "name",
                    "name", "phone", "email", "address", "url"),
            new Kind("file", "shared_file", "id_shared_file", "id_file", false, "title", "title"),
            new Kind("whishitem", "whishlist", "id_whishlist", "id_whishitem", true, "title",
                    "title", "text", "promo", "url", "section"));

    static Kind kind(String path) {
        for (Kind k : KINDS) {
            if (k.path.equals(path)) {
                return k;
            }
        }
        throw new IllegalArgumentException(path);
    }

    private final Store s;

    ModuleApi(Store s) {
        this.s = s;
    }

    /** POST {type}: id_dommuss, title (+ type TASKS/SHOPPING for lists); every member may read and write. */
    Object create(Req r, String type) {
        Store.Dommuss d = s.dommussOf(r.user, r.need("id_dommuss"));
        Store.Module m = new Store.Module();
        m.id = String.valueOf(s.nextId("module", 1));
        m.dommuss = d.id;
        m.typeModule = type;
        m.title = r.p("title", "");
        m.listType = type.equals("list") ? r.p("type", "TASKS") : "";
        m.creator = r.user.id;
        m.date = String.valueOf(Store.now());
        for (String id : d.members) {
            m.permissions.put(id, "2");
        }
        s.modules.put(m.id, m);
        d.modules.add(m.id);
        return s.moduleJson(m);
    }

    /** POST {type}/end-creation: id_module. */
    Object endCreation(Req r, String type) {
        return s.moduleJson(s.module(r.user, r.need("id_module"), type));
    }

    /** PUT {type}: id_module, title (+ type for lists). */
    Object update(Req r, String type) {
        Store.Module m = s.module(r.user, r.need("id_module"), type);
        s.canManage(r.user, m);
        m.title = r.p("title", m.title);
        if (type.equals("list")) {
            m.listType = r.p("type", m.listType);
        }
        return s.moduleJson(m);
    }

    /** DELETE {type}: id_module; its elements go with it. */
    Object delete(Req r, String type) {
        Store.Module m = s.module(r.user, r.need("id_module"), type);
        s.canManage(r.user, m);
        s.removeModule(m);
        return new JSONObject();
    }

    /** GET {element}/{module id}: the module's elements in creation order. */
    Object items(Req r, Kind k) {
        Store.Module m = s.module(r.user, r.seg(1), k.type);
        s.canRead(r.user, m);
        JSONArray list = new JSONArray();
        for (Store.Item it : s.items.values()) {
            if (it.kind.equals(k.path) && it.module.equals(m.id)) {
                list.put(json(it, k));
            }
        }
        return list;
    }

    /** POST {element}: the parent key, the text fields and (photos, wishlist) the file part "name". */
    Object createItem(Req r, Kind k) {
        Store.Module m = s.module(r.user, r.need(k.parent), k.type);
        s.canWrite(r.user, m);
        Store.Item it = new Store.Item();
        it.kind = k.path;
        it.id = String.valueOf(s.nextId(k.path, k.path.equals("list_element") ? 100000 : 1));
        it.module = m.id;
        it.date = String.valueOf(Store.now());
        for (String field : k.fields) {
            it.f.put(field, r.p(field, field.equals("status") || field.equals("important") ? "0" : ""));
        }
        if (k.path.equals("file") && r.file("name") == null) {
            throw new ApiError(400, "Missing picture");
        }
        if (k.path.equals("file") || k.path.equals("whishitem")) {
            it.f.put("name", "");
        }
        fill(it, k, r);
        s.items.put(k.path + "/" + it.id, it);
        s.notifyOthers(r.user, m, "added \"" + it.f.get(k.label) + "\" to " + m.title);
        return json(it, k);
    }

    /** PUT {element} (POST whishitem/{id}): the ids and the fields to change. */
    Object updateItem(Req r, Kind k, String id) {
        Store.Item it = item(r, k, id);
        Store.Module m = s.modules.get(it.module);
        s.canWrite(r.user, m);
        for (String field : k.fields) {
            it.f.put(field, r.p(field, it.f.get(field)));
        }
        fill(it, k, r);
        s.notifyOthers(r.user, m, "changed \"" + it.f.get(k.label) + "\" in " + m.title);
        return json(it, k);
    }

    /** DELETE {element}: the parent key and the element id. */
    Object deleteItem(Req r, Kind k) {
        Store.Item it = item(r, k, r.p(k.idKey));
        Store.Module m = s.modules.get(it.module);
        s.canWrite(r.user, m);
        s.items.remove(k.path + "/" + it.id);
        s.notifyOthers(r.user, m, "deleted \"" + it.f.get(k.label) + "\" from " + m.title);
        return new JSONObject();
    }

    /** Checks the fields that have rules, and stores an uploaded picture. */
    private void fill(Store.Item it, Kind k, Req r) {
        if (k.path.equals("contact_element") && it.f.get("name").trim().isEmpty()) {
            throw new ApiError(400, "The contact needs a name");
        }
        if (k.path.equals("list_element")) {
            String responsable = it.f.get("responsable");
            if (!s.dommusses.get(s.modules.get(it.module).dommuss).members.contains(responsable)) {
                it.f.put("responsable", "");
            }
        }
        Req.FilePart part = r.file("name");
        if (part != null && (k.path.equals("file") || k.path.equals("whishitem"))) {
            it.f.put("name", s.saveUpload(part, k.path.equals("file") ? "file" : "wish"));
        }
    }

    private Store.Item item(Req r, Kind k, String id) {
        Store.Item it = s.items.get(k.path + "/" + (id == null ? "" : id.trim()));
        if (it == null || (r.has(k.parent) && !r.p(k.parent).trim().equals(it.module))) {
            throw new ApiError(404, "Element not found");
        }
        s.module(r.user, it.module, k.type);
        return it;
    }

    private JSONObject json(Store.Item it, Kind k) {
        JSONObject o = Store.obj(k.idKey, k.stringId ? it.id : Integer.valueOf(it.id), k.parent, it.module,
                "date", it.date);
        for (String field : it.f.keySet()) {
            Store.put(o, field, it.f.get(field));
        }
        if (k.path.equals("list_element")) {
            Store.User user = s.users.get(it.f.get("responsable"));
            Store.put(o, "responsable", user == null ? null : s.memberJson(user));
        }
        return o;
    }
}
