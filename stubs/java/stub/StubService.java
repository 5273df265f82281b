package stub;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The endpoints of the web service stand-in; farmers and plots added at run time stay in memory. */
final class StubService {
    private static final String OK = "One Record sucessfully insereted.";
    private final JSONObject d;
    private final JSONArray farmers, plots;
    private final Map<String, String> otps = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    StubService(JSONObject data) throws JSONException {
        d = data;
        farmers = d.getJSONArray("farmers");
        plots = d.getJSONArray("plots");
        for (int i = 0; i < plots.length(); i++) { // seeded plots are planted relative to today
            JSONObject pl = plots.getJSONObject(i);
            if (pl.has("planted_days_ago")) pl.put("fp_lagvad_date", LocalDate.now().minusDays(pl.getInt("planted_days_ago")).toString());
        }
    }

    String otpFor(String loginId) { return otps.get(loginId); }

    /** The answer for a script name and its parameters, or null when there is no such script. */
    JSONObject answer(String script, Map<String, String> p) throws JSONException {
        switch (script) {
            case "state_list": return wrap("state_table", pick(a("states"), null, null, "st_id", "st_name"));
            case "district_list": return wrap("district_table", pick(a("districts"), "fk_state_id", p.get("fk_state_id"), "dt_id", "dt_district"));
            case "taluka_list": return wrap("taluka_table", pick(a("talukas"), "fk_district_id", p.get("dt_id"), "tt_id", "tt_taluka"));
            case "farmer_data": return register(p);
            case "check_mobile_number": {
                JSONObject f = find(farmers, "fd_mob", p.get("fd_mob"));
                if (f == null) return new JSONObject().put("Sucess", "Mobile Number Not Present");
                return new JSONObject().put("Sucess", "Mobile Number Present").put("login_id", newOtp(f));
            }
            case "match_otp": {
                String id = trim(p.get("login_id"));
                JSONObject f = find(farmers, "fd_id", id), out = new JSONObject();
                if (f == null || !trim(p.get("otp")).equals(otps.get(id))) return out.put("result", "not match").put("data", new JSONArray());
                return out.put("result", "match").put("data", new JSONArray().put(copy(f, "fd_id", "fd_name", "fd_mob", "what_up_no", "email_id")
                        .put("st_name", name(a("states"), "st_id", f.optString("fk_state_id"), "st_name"))
                        .put("dt_district", name(a("districts"), "dt_id", f.optString("fk_district_id"), "dt_district"))
                        .put("tt_taluka", name(a("talukas"), "tt_id", f.optString("fk_taluka_id"), "tt_taluka"))
                        .put("pt_place", f.optString("place"))));
            }
            case "crop_list": return wrap("crop_list", pick(a("crops"), null, null, "crop_id", "crop_name"));
            case "banana_type": {
                JSONObject c = find(a("crops"), "crop_id", p.get("fk_crop_id"));
                return wrap("z_language", c == null ? new JSONArray() : c.getJSONArray("varieties"));
            }
            case "sinchan_list": return wrap("z_sinchan_type", a("sinchan"));
            case "land_type": return wrap("z_land_type", a("land"));
            case "plant_distance": return wrap("z_plant_distnace", a("spacing"));
            case "register_plot": return registerPlot(p);
            case "viewfarmer_ploat": return myPlots(p.get("fk_farmar_id"));
            case "product_schedule": return wrap("z_sinchan_type", schedule(find(plots, "fp_id", p.get("plot_id")), 0));
            case "product_schedule_by_id": return wrap("z_sinchan_type", schedule(find(plots, "fp_id", p.get("fk_plot_id")), 1));
            case "notificationList": return dueWork(p.get("fk_farmar_id"));
            case "product_list": {
                JSONArray out = new JSONArray(), all = a("products");
                for (int i = 0; i < all.length(); i++) {
                    JSONObject pr = all.getJSONObject(i), t = text(pr, "1");
                    out.put(copy(pr, "product_id", "product_img", "product_insert_date")
                            .put("product_name", t.getString("product_name")).put("product_desc", t.getString("product_desc")));
                }
                return wrap("product_master", out);
            }
            case "product_info": {
                JSONObject pr = find(a("products"), "product_id", p.get("product_id"));
                if (pr == null) return wrap("product_details", new JSONArray()).put("packing_details", new JSONArray());
                JSONObject t = copy(text(pr, p.get("lt_id")), "product_name", "product_desc", "mpoduct_contain", "poduct_uses", "poduct_benefits");
                return wrap("product_details", new JSONArray().put(t.put("product_img", pr.getString("product_img"))))
                        .put("packing_details", pr.getJSONArray("packings"));
            }
            case "lang_list": return wrap("language_table", a("languages"));
            case "company_detail": return wrap("company_details", new JSONArray().put(d.getJSONObject("company")));
            case "farmer_notification": return wrap("alert", a("alerts"));
            case "weather": return wrap("weather", pick(a("weather"), "city", p.get("city"), "temp", "maxtemp", "mintemp", "humidity", "pressure"));
            case "view_faq": return wrap("faq_list", a("faq"));
            case "view_farmer_question": {
                JSONObject f = find(farmers, "fd_id", p.get("fk_farmar_id"));
                return wrap("question_list", f == null ? new JSONArray() : f.getJSONArray("questions"));
            }
            case "stub_otp": return new JSONObject().put("otp", otps.get(trim(p.get("login_id")))); // test hook
            default: return null;
        }
    }

    private JSONObject register(Map<String, String> p) throws JSONException {
        String mob = trim(p.get("fd_mob"));
        JSONObject f = find(farmers, "fd_mob", mob), out = new JSONObject();
        if (mob.isEmpty()) return out.put("Sucess", "Registration Failed").put("login_id", "");
        if (f != null) return out.put("Sucess", "Farmer Mobile Number Already Present").put("login_id", f.getString("fd_id"));
        f = copy(new JSONObject(p), "fd_name", "fd_mob", "what_up_no", "fk_state_id", "fk_district_id", "fk_taluka_id", "email_id", "crop_list", "gsm_tokan", "emp_code")
                .put("fd_id", nextId(farmers, "fd_id")).put("place", trim(p.get("place_id"))).put("questions", new JSONArray());
        farmers.put(f);
        return out.put("Sucess", OK).put("login_id", newOtp(f));
    }

    private JSONObject registerPlot(Map<String, String> p) throws JSONException {
        LocalDate planted = date(p.get("fp_lagvad_date"));
        if (planted == null || trim(p.get("fp_name")).isEmpty() || find(farmers, "fd_id", p.get("fk_farmer_id")) == null
                || find(a("crops"), "crop_id", p.get("fk_crop_id")) == null)
            return new JSONObject().put("Sucess", "Record Not Inserted");
        plots.put(copy(new JSONObject(p), "fk_farmer_id", "fp_name", "fp_no_of_plant", "fk_crop_id", "banana_type", "sinchan_type", "land_type", "plant_distance", "emp_code")
                .put("fp_id", nextId(plots, "fp_id")).put("fp_lagvad_date", planted.toString()));
        return new JSONObject().put("Sucess", OK);
    }

    private JSONObject myPlots(String farmerId) throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = 0; i < plots.length(); i++) {
            JSONObject pl = plots.getJSONObject(i), crop = find(a("crops"), "crop_id", pl.optString("fk_crop_id"));
            if (pl.optString("fk_farmer_id").equals(trim(farmerId))) out.put(copy(pl, "fp_id", "fp_name", "fp_no_of_plant", "fp_lagvad_date")
                    .put("ban_name", name(crop.getJSONArray("varieties"), "ban_id", pl.optString("banana_type"), "ban_name"))
                    .put("sinchan_type", name(a("sinchan"), "sinchan_id", pl.optString("sinchan_type"), "sinchan_type"))
                    .put("landt_name", name(a("land"), "landt_id", pl.optString("land_type"), "landt_name"))
                    .put("pd_name", name(a("spacing"), "pd_id", pl.optString("plant_distance"), "pd_name"))
                    .put("crop_img", crop.getString("crop_img")).put("crop_name", crop.getString("crop_name")));
        }
        return wrap("plot_list", out);
    }

    /** Schedule entries due today or earlier on all the farmer's plots. */
    private JSONObject dueWork(String farmerId) throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = 0; i < plots.length(); i++) {
            JSONObject pl = plots.getJSONObject(i);
            if (!pl.optString("fk_farmer_id").equals(trim(farmerId))) continue;
            JSONArray due = schedule(pl, 2);
            for (int j = 0; j < due.length(); j++) {
                JSONObject e = due.getJSONObject(j);
                out.put(e.put("noti_id", String.valueOf(out.length() + 1)).put("noti_date", e.getString("ps_date_schedule"))
                        .put("fk_plot_id", pl.getString("fp_id")).put("crop_name", name(a("crops"), "crop_id", pl.optString("fk_crop_id"), "crop_name")));
            }
        }
        return wrap("district_table", out);
    }

    /** The plot's crop schedule dated from its planting: mode 0 all, 1 today's, 2 today's and earlier. */
    private JSONArray schedule(JSONObject plot, int mode) throws JSONException {
        JSONArray out = new JSONArray();
        if (plot == null) return out;
        JSONArray t = find(a("crops"), "crop_id", plot.optString("fk_crop_id")).getJSONArray("schedule");
        LocalDate planted = LocalDate.parse(plot.getString("fp_lagvad_date")), today = LocalDate.now();
        for (int i = 0; i < t.length(); i++) {
            LocalDate when = planted.plusDays(t.getJSONObject(i).getInt("days"));
            if (mode == 1 && !when.equals(today) || mode == 2 && when.isAfter(today)) continue;
            out.put(copy(t.getJSONObject(i), "ps_id", "product_name", "product_img", "ps_month", "ps_how_to_use").put("ps_date_schedule", when.toString()));
        }
        return out;
    }

    /** Makes and "sends" a 4-digit OTP for the farmer; returns the farmer's id. */
    private String newOtp(JSONObject f) throws JSONException {
        String otp = String.format("%04d", random.nextInt(10000));
        otps.put(f.getString("fd_id"), otp);
        System.out.println("SMS to " + f.getString("fd_mob") + ": OTP " + otp);
        return f.getString("fd_id");
    }

    /** year-month-day, month and day of one or two digits (day-month-year also taken); null if no date. */
    private static LocalDate date(String s) {
        try {
            String[] v = trim(s).split("\\s*[-/]\\s*");
            if (v[0].length() <= 2 && v[2].length() == 4) v = new String[] {v[2], v[1], v[0]};
            return LocalDate.of(Integer.parseInt(v[0]), Integer.parseInt(v[1]), Integer.parseInt(v[2]));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private JSONArray a(String key) throws JSONException { return d.getJSONArray(key); }

    private static String trim(String s) { return s == null ? "" : s.trim(); }

    private static JSONObject wrap(String key, JSONArray arr) throws JSONException { return new JSONObject().put(key, arr); }

    private static JSONObject find(JSONArray arr, String key, String value) throws JSONException {
        for (int i = 0; i < arr.length(); i++) if (arr.getJSONObject(i).optString(key).equals(trim(value))) return arr.getJSONObject(i);
        return null;
    }

    private static String name(JSONArray arr, String idKey, String id, String nameKey) throws JSONException {
        JSONObject o = find(arr, idKey, id);
        return o == null ? "" : o.optString(nameKey);
    }

    /** The given keys of the items whose filterKey equals value (of all items when filterKey is null). */
    private static JSONArray pick(JSONArray arr, String filterKey, String value, String... keys) throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = 0; i < arr.length(); i++)
            if (filterKey == null || arr.getJSONObject(i).optString(filterKey).equals(trim(value))) out.put(copy(arr.getJSONObject(i), keys));
        return out;
    }

    private static JSONObject copy(JSONObject o, String... keys) throws JSONException {
        JSONObject c = new JSONObject();
        for (String k : keys) c.put(k, o.optString(k));
        return c;
    }

    private static JSONObject text(JSONObject product, String langId) throws JSONException {
        JSONObject t = product.getJSONObject("text").optJSONObject(trim(langId));
        return t != null ? t : product.getJSONObject("text").getJSONObject("1");
    }

    private static String nextId(JSONArray arr, String key) throws JSONException {
        int max = 0;
        for (int i = 0; i < arr.length(); i++) max = Math.max(max, Integer.parseInt(arr.getJSONObject(i).getString(key)));
        return String.valueOf(max + 1);
    }
}
