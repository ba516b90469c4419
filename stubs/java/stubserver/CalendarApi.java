// Stand-in replacement of the app's server, written for this project from the client's calls, keeping data in memory.
package stubserver;

import static stubserver.Store.obj;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Calendar appointments with their repeat rules, the occurrences ("event_dates") of each in a
 * time range, and the calendar export as an iCalendar feed. Days and weekdays are counted in the
 * JVM's time zone, as the app does.
 */
final class CalendarApi {

    private static final List<String> FIELDS = Arrays.asList("title", "description", "place", "ini_date", "end_date",
            "full_day", "alarm", "alarm_time_setting", "color", "recurrent_period", "recurrent_interval",
            "recurrent_interval_qty", "recurrent_interval_number_on_month", "recurrent_interval_day_on_month",
            "recurrent_end_date");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    private static final long YEAR = 366 * 86400L;

    private final Store s;

    CalendarApi(Store s) {
        this.s = s;
    }

    /** GET appointment/{id_calendar}/{from}/{to}: appointments with occurrences in [from, to), unix seconds. */
    Object items(Req r) {
        Store.Module m = s.module(r.user, r.seg(1), "calendar");
        s.canRead(r.user, m);
        long from = Store.seconds(r.seg(2), "from");
        long to = Store.seconds(r.seg(3), "to");
        JSONArray list = new JSONArray();
        for (Store.Appointment a : s.appointments.values()) {
            if (a.calendar.equals(m.id)) {
                List<Long> dates = occurrences(a, from, to);
                if (!dates.isEmpty()) {
                    list.put(json(a, dates));
                }
            }
        }
        return list;
    }

    /** POST appointment: id_calendar and the appointment's fields; event_dates cover its first year. */
    Object create(Req r) {
        Store.Module m = s.module(r.user, r.need("id_calendar"), "calendar");
        s.canWrite(r.user, m);
        Store.Appointment a = new Store.Appointment();
        a.id = (int) s.nextId("appointment", 1);
        a.calendar = m.id;
        apply(a, r);
        s.appointments.put(a.id, a);
        s.notifyOthers(r.user, m, "added \"" + a.f.get("title") + "\" to " + m.title);
        return json(a, firstYear(a));
    }

    /** PUT appointment: id_appointment and the fields to change (the whole series). */
    Object update(Req r) {
        Store.Appointment a = find(r);
        Store.Module m = s.modules.get(a.calendar);
        s.canWrite(r.user, m);
        apply(a, r);
        s.notifyOthers(r.user, m, "changed \"" + a.f.get("title") + "\" in " + m.title);
        return json(a, firstYear(a));
    }

    /**
     * DELETE appointment: id_appointment; with event_date (unix seconds) on a repeating appointment
     * only that occurrence is removed and the appointment is answered, else it is deleted.
     */
    Object delete(Req r) {
        Store.Appointment a = find(r);
        Store.Module m = s.modules.get(a.calendar);
        s.canWrite(r.user, m);
        String eventDate = r.p("event_date", "").trim();
        if (!eventDate.isEmpty() && !"0".equals(a.f.get("recurrent_period"))) {
            a.skipped.add(date(Store.seconds(eventDate, "event_date")));
            s.notifyOthers(r.user, m, "changed \"" + a.f.get("title") + "\" in " + m.title);
            return json(a, firstYear(a));
        }
        s.appointments.remove(a.id);
        s.notifyOthers(r.user, m, "deleted \"" + a.f.get("title") + "\" from " + m.title);
        return obj("id_appointment", a.id);
    }

    /** GET calendar/export/{id_calendar}: the address of the calendar's iCalendar feed. */
    Object export(Req r) {
        Store.Module m = s.module(r.user, r.seg(2), "calendar");
        s.canRead(r.user, m);
        String token = null;
        for (Map.Entry<String, String> e : s.feeds.entrySet()) {
            if (e.getValue().equals(m.id)) {
                token = e.getKey();
            }
        }
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            s.feeds.put(token, m.id);
        }
        return obj("url", s.base + "/ics/" + token + ".ics");
    }

    /** The iCalendar text of a feed token (occurrences from a year ago to two years ahead), or null. */
    String feed(String token) {
        Store.Module m = s.modules.get(s.feeds.getOrDefault(token, ""));
        if (m == null) {
            return null;
        }
        DateTimeFormatter utc = DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmss'Z'").withZone(ZoneOffset.UTC);
        DateTimeFormatter day = DateTimeFormatter.ofPattern("yyyyMMdd");
        long now = Store.now();
        StringBuilder b = new StringBuilder("BEGIN:VCALENDAR\r\nVERSION:2.0\r\nPRODID:-//Dommuss replacement server//EN\r\n");
        b.append("X-WR-CALNAME:").append(text(m.title)).append("\r\n");
        for (Store.Appointment a : s.appointments.values()) {
            if (!a.calendar.equals(m.id)) {
                continue;
            }
            long length = Math.max(0, Long.parseLong(a.f.get("end_date")) - Long.parseLong(a.f.get("ini_date")));
            for (long t : occurrences(a, now - YEAR, now + 2 * YEAR)) {
                b.append("BEGIN:VEVENT\r\nUID:appointment-").append(a.id).append('-').append(t).append("\r\n");
                b.append("DTSTAMP:").append(utc.format(Instant.ofEpochSecond(now))).append("\r\n");
                if ("1".equals(a.f.get("full_day"))) {
                    b.append("DTSTART;VALUE=DATE:").append(day.format(date(t))).append("\r\n");
                    b.append("DTEND;VALUE=DATE:").append(day.format(date(t + length).plusDays(1))).append("\r\n");
                } else {
                    b.append("DTSTART:").append(utc.format(Instant.ofEpochSecond(t))).append("\r\n");
                    b.append("DTEND:").append(utc.format(Instant.ofEpochSecond(t + length))).append("\r\n");
                }
                b.append("SUMMARY:").append(text(a.f.get("title"))).append("\r\n");
                b.append("DESCRIPTION:").append(text(a.f.get("description"))).append("\r\n");
                b.append("LOCATION:").append(text(a.f.get("place"))).append("\r\nEND:VEVENT\r\n");
            }
        }
        return b.append("END:VCALENDAR\r\n").toString();
    }

    /**
     * Start times (unix seconds) of the appointment's occurrences in [from, to). Without a repeat
     * rule that is the appointment itself if it overlaps the range. Repeats, at the first start's
     * time of day, on each day from the first start to the rule's end day that fits the rule:
     * 1 daily on the listed weekdays (1 = Monday .. 7 = Sunday); 2 weekly on the listed weekdays,
     * every qty weeks; 3 monthly in the listed months (all if none), on the same day of month or on
     * the Nth (-1 = last) given weekday; 4 yearly every qty years, on the same date or on the Nth
     * weekday of the listed months.
     */
    List<Long> occurrences(Store.Appointment a, long from, long to) {
        long ini = Long.parseLong(a.f.get("ini_date"));
        long end = Long.parseLong(a.f.get("end_date"));
        int period = Integer.parseInt(a.f.get("recurrent_period"));
        List<Long> result = new ArrayList<>();
        if (period == 0) {
            if (ini < to && Math.max(ini, end) >= from) {
                result.add(ini);
            }
            return result;
        }
        Set<Integer> listed = numbers(a.f.get("recurrent_interval"));
        int every = Math.max(1, number(a.f.get("recurrent_interval_qty"), 1));
        int nth = number(a.f.get("recurrent_interval_number_on_month"), 0);
        int weekday = number(a.f.get("recurrent_interval_day_on_month"), 0);
        boolean nthMode = nth != 0 && weekday >= 1 && weekday <= 7;
        LocalDate first = date(ini);
        LocalTime time = Instant.ofEpochSecond(ini).atZone(ZoneId.systemDefault()).toLocalTime();
        LocalDate last = date(to);
        if (!a.f.get("recurrent_end_date").isEmpty()) {
            LocalDate stop = date(Long.parseLong(a.f.get("recurrent_end_date")));
            last = stop.isBefore(last) ? stop : last;
        }
        LocalDate start = date(from);
        for (LocalDate day = start.isAfter(first) ? start : first; !day.isAfter(last); day = day.plusDays(1)) {
            boolean fits;
            switch (period) {
                case 1:
                    fits = ChronoUnit.DAYS.between(first, day) % every == 0
                            && (listed.isEmpty() || listed.contains(day.getDayOfWeek().getValue()));
                    break;
                case 2:
                    fits = ChronoUnit.WEEKS.between(monday(first), monday(day)) % every == 0
                            && (listed.isEmpty() ? day.getDayOfWeek() == first.getDayOfWeek()
                            : listed.contains(day.getDayOfWeek().getValue()));
                    break;
                case 3:
                    fits = ChronoUnit.MONTHS.between(first.withDayOfMonth(1), day.withDayOfMonth(1)) % every == 0
                            && (listed.isEmpty() || listed.contains(day.getMonthValue()))
                            && (nthMode ? isNth(day, nth, weekday) : day.getDayOfMonth() == first.getDayOfMonth());
                    break;
                default:
                    fits = (day.getYear() - first.getYear()) % every == 0 && (nthMode
                            ? (listed.isEmpty() ? day.getMonth() == first.getMonth() : listed.contains(day.getMonthValue()))
                            && isNth(day, nth, weekday)
                            : day.getMonth() == first.getMonth() && day.getDayOfMonth() == first.getDayOfMonth());
            }
            if (fits && !a.skipped.contains(day)) {
                long t = day.atTime(time).atZone(ZoneId.systemDefault()).toEpochSecond();
                if (t >= from && t < to && t >= ini) {
                    result.add(t);
                }
            }
        }
        return result;
    }

    /** Takes the fields sent, then fills defaults and normalises dates (full-day: local midnights). */
    private void apply(Store.Appointment a, Req r) {
        for (String field : FIELDS) {
            if (r.has(field)) {
                a.f.put(field, r.p(field).trim());
            }
        }
        if (r.has("users")) {
            a.users.clear();
            for (String id : r.p("users").replaceAll("[\\[\\]\"\\s]", "").split(",")) {
                if (!id.isEmpty()) {
                    a.users.add(id);
                }
            }
        }
        for (String field : FIELDS) {
            a.f.putIfAbsent(field, field.equals("full_day") || field.equals("alarm") || field.equals("recurrent_period") ? "0" : "");
        }
        boolean fullDay = "1".equals(a.f.get("full_day"));
        for (String key : new String[]{"ini", "end"}) {
            String day = r.p("full_day_date_" + key);
            if (fullDay && day != null && !day.trim().isEmpty()) {
                try {
                    a.f.put(key + "_date", String.valueOf(midnight(LocalDate.parse(day.trim(), DAY))));
                } catch (RuntimeException e) {
                    throw new ApiError(400, "Invalid full_day_date_" + key + ": " + day);
                }
            }
        }
        if (a.f.get("ini_date").isEmpty()) {
            throw new ApiError(400, "Missing parameter: ini_date");
        }
        long ini = Store.seconds(a.f.get("ini_date"), "ini_date");
        long end = a.f.get("end_date").isEmpty() ? ini : Store.seconds(a.f.get("end_date"), "end_date");
        if (fullDay) {
            ini = midnight(date(ini));
            end = midnight(date(end));
        }
        a.f.put("ini_date", String.valueOf(ini));
        a.f.put("end_date", String.valueOf(Math.max(ini, end)));
        if (!a.f.get("color").matches("#[0-9a-fA-F]{6}([0-9a-fA-F]{2})?")) {
            a.f.put("color", Store.COLORS[0]);
        }
        if (!a.f.get("recurrent_period").matches("[0-4]")) {
            throw new ApiError(400, "Invalid recurrent_period: " + a.f.get("recurrent_period"));
        }
        String stop = a.f.get("recurrent_end_date");
        a.f.put("recurrent_end_date", stop.isEmpty() || stop.equals("0") ? ""
                : String.valueOf(Store.seconds(stop, "recurrent_end_date")));
    }

    private Store.Appointment find(Req r) {
        Store.Appointment a = s.appointments.get(number(r.p("id_appointment"), -1));
        if (a == null || (r.has("id_calendar") && !r.p("id_calendar").trim().equals(a.calendar))) {
            throw new ApiError(404, "Appointment not found");
        }
        s.module(r.user, a.calendar, "calendar");
        return a;
    }

    private JSONObject json(Store.Appointment a, List<Long> dates) {
        JSONObject o = obj("id_appointment", a.id, "id_calendar", a.calendar);
        for (String field : FIELDS) {
            Store.put(o, field, a.f.get(field));
        }
        Store.put(o, "full_day_date_ini", DAY.format(date(Long.parseLong(a.f.get("ini_date")))));
        Store.put(o, "full_day_date_end", DAY.format(date(Long.parseLong(a.f.get("end_date")))));
        Store.put(o, "users", new JSONArray(a.users));
        JSONArray eventDates = new JSONArray();
        for (long t : dates) {
            eventDates.put(String.valueOf(t));
        }
        return Store.put(o, "event_dates", eventDates);
    }

    private List<Long> firstYear(Store.Appointment a) {
        long ini = Long.parseLong(a.f.get("ini_date"));
        return occurrences(a, ini, ini + YEAR);
    }

    private static boolean isNth(LocalDate day, int nth, int weekday) {
        return day.getDayOfWeek().getValue() == weekday
                && (nth == -1 ? day.plusWeeks(1).getMonth() != day.getMonth() : (day.getDayOfMonth() - 1) / 7 + 1 == nth);
    }

    private static LocalDate monday(LocalDate day) {
        return day.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
    }

    private static LocalDate date(long seconds) {
        return Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static long midnight(LocalDate day) {
        return day.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    private static Set<Integer> numbers(String list) {
        Set<Integer> result = new HashSet<>();
        for (String part : list.replaceAll("[\\[\\]\"\\s]", "").split(",")) {
            if (part.matches("-?\\d+")) {
                result.add(Integer.parseInt(part));
            }
        }
        return result;
    }

    private static int number(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static String text(String value) {
        return value == null ? "" : value.replace("\\", "\\\\").replace(";", "\\;").replace(",", "\\,")
                .replace("\r", "").replace("\n", "\\n");
    }
}
