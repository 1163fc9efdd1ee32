// Part of the stand-in server (see StubServer): users (register, logon, SMS-code reset, password change,
// log off) with an activated wallet each, regions from data/regions.json, client versions from data/versions.json and
// their packages, the client's switches from data/switches.json.
package travelstub;

import static travelstub.Json.find;
import static travelstub.Json.list;
import static travelstub.Json.map;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

final class AccountOps {

    /** Wrong passwords in a row after which logon answers "wait" for a minute. */
    private static final int MAX_FAILS = 3;

    private static final AtomicLong NEXT_USER_ID = new AtomicLong(1000001);

    private AccountOps() {
    }

    @SuppressWarnings("unchecked")
    static Map<String, Map<String, Object>> users(StubServer s) {
        return (Map<String, Map<String, Object>>) s.state.computeIfAbsent("users", k -> new ConcurrentHashMap<>());
    }

    @SuppressWarnings("unchecked")
    static void register(StubServer s) {
        // The SMS codes sent, by phone (no phone is here: they are logged, and a test reads them here).
        Map<String, String> codes = new ConcurrentHashMap<>();
        s.state.put("smsCodes", codes);

        s.on("SNiPhoneAppUserRegister", req -> {
            String id = req.get("registerId").trim();
            String password = req.get("registerPassword");
            String code;
            if (req.session.get("userId") != null) {
                code = "9050";
            } else if (users(s).containsKey(id)) {
                code = "2031";
            } else if (!id.matches("1\\d{10}")) {
                code = "1000";
            } else if (password.length() < 6 || !password.equals(req.get("registerPasswordVerify"))) {
                code = "2200";
            } else {
                code = "";
                Map<String, Object> user = new ConcurrentHashMap<>();
                user.put("userId", String.valueOf(NEXT_USER_ID.getAndIncrement()));
                user.put("logonId", id);
                user.put("password", password);
                user.put("fails", 0);
                user.put("lockedUntil", 0L);
                // A new user's wallet starts at the walletBalance of flightorder.json, and no
                // operation here ever changes it afterwards, so every balance stays at its
                // registration value.
                user.put("balance", map(s.readData("flightorder.json")).get("walletBalance"));
                users(s).put(id, user);
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("errorCode", code);
            out.put("userId", code.isEmpty() ? users(s).get(id).get("userId") : "");
            return out;
        });

        s.on("SNiPhoneAppLogon", req -> {
            String id = req.get("logonId").trim();
            Map<String, Object> user = users(s).get(id);
            Map<String, Object> out = new LinkedHashMap<>();
            String code;
            if (user == null) {
                code = id.matches("1\\d{10}") ? "2001" : "2010";
            } else if ((Long) user.get("lockedUntil") > System.currentTimeMillis()) {
                code = "2300";
            } else {
                String password = req.get("logonPassword");
                if ("1".equals(req.get("flag"))) {
                    password = decrypt(id, password);
                }
                if (!user.get("password").equals(password)) {
                    int fails = (Integer) user.get("fails") + 1;
                    user.put("fails", fails);
                    if (fails >= MAX_FAILS) {
                        user.put("fails", 0);
                        // After the third wrong password in a row the count restarts at 0 and the
                        // account is locked for 60 seconds; logons during the lock answer 2300
                        // without checking the password, so they add no failures.
                        user.put("lockedUntil", System.currentTimeMillis() + 60000L);
                    }
                    code = "2020";
                } else {
                    code = "";
                    user.put("fails", 0);
                    req.session.put("userId", user.get("userId"));
                    req.session.put("logonId", id);
                }
            }
            out.put("errorCode", code);
            out.put("userId", code.isEmpty() ? user.get("userId") : "");
            if (code.isEmpty()) {
                // Apart from userId, logonId, nickName, phoneNo, the balance, the member card
                // number and the address, the profile answered is fixed or empty for every user,
                // and no operation here lets a user change it.
                out.put("userLevel", "1");
                out.put("logonId", id);
                out.put("name", "");
                out.put("nickName", id);
                out.put("eppStatus", "1");
                out.put("isBindMobile", "1");
                out.put("phoneNo", id);
                // The card number is "60" followed by the userId, so user 1000001 gets 601000001.
                out.put("memberCardNo", "60" + user.get("userId"));
                out.put("internalNum", "");
                out.put("emailStatus", "0");
                out.put("sex", "");
                out.put("birthDate", "");
                out.put("yifubaoBalance", user.get("balance"));
                out.put("accountNo", "");
                out.put("address", user.containsKey("address") ? user.get("address") : List.of(homeAddress(s)));
            }
            return out;
        });

        s.on("SNmobileForgetPassword", req -> {
            String id = req.get("logonId").trim();
            Map<String, Object> out = new LinkedHashMap<>();
            if ("1".equals(req.get("mobileFlag")) && users(s).containsKey(id)) {
                // The code always has six digits, padded with leading zeros (42 becomes "000042").
                // Asking again replaces the previous code for that phone, and a successful reset
                // removes it.
                String code = String.format("%06d", new Random().nextInt(1000000));
                codes.put(id, code);
                StubServer.log("SMS code for " + id + ": " + code);
                out.put("isSuccess", "1");
                out.put("errorDesc", "");
            } else {
                out.put("isSuccess", "0");
                out.put("errorDesc", "该手机号未注册");
            }
            return out;
        });

        s.on("SNmobileResetPassword", req -> {
            String id = req.get("logonId").trim();
            String password = req.get("password");
            Map<String, Object> user = users(s).get(id);
            Map<String, Object> out = new LinkedHashMap<>();
            if (user != null && req.get("activeCode").equals(codes.get(id))
                    && password.length() >= 6 && password.equals(req.get("passwordVerify"))) {
                codes.remove(id);
                user.put("password", password);
                user.put("fails", 0);
                user.put("lockedUntil", 0L);
                out.put("isSuccess", "1");
                out.put("errorDesc", "");
            } else {
                out.put("isSuccess", "0");
                out.put("errorDesc", "验证码错误");
            }
            return out;
        });

        s.on("SNmobileChangeB2CPassword", req -> {
            Object logonId = req.session.get("logonId");
            Map<String, Object> user = logonId == null ? null : users(s).get(logonId);
            String password = req.get("password");
            Map<String, Object> out = new LinkedHashMap<>();
            if (user != null && user.get("password").equals(req.get("oldPassword"))
                    && password.length() >= 6 && password.equals(req.get("passwordVerify"))) {
                user.put("password", password);
                out.put("isSuccess", "1");
            } else {
                out.put("isSuccess", "0");
            }
            return out;
        });

        s.on("SNiPhoneAppLogoff", req -> {
            req.session.remove("userId");
            req.session.remove("logonId");
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("errorCode", "");
            return out;
        });

        s.on("SNiPhoneProvinceView", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> p : under(s, -1, "")) {
                list.add(map("provinceCode", p.get("code"), "provinceName", p.get("name")));
            }
            return map("provinceList", list);
        });

        s.on("SNiPhoneCityView", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            Map<String, Object> province = area(s, 0, req.get("provinceCode"));
            for (Map<String, Object> c : under(s, 0, req.get("provinceCode"))) {
                list.add(map("cityNo", c.get("code"), "cityName", c.get("name"), "provinceName", province.get("name")));
            }
            return map("cityList", list);
        });

        s.on("SNiPhoneDistrictView", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> d : under(s, 1, req.get("cityID"))) {
                list.add(map("distNo", d.get("code"), "distName", d.get("name")));
            }
            return map("districtList", list);
        });

        s.on("SNiPhoneTownView", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> t : under(s, 2, req.get("distID"))) {
                list.add(map("townNo", t.get("code"), "townName", t.get("name")));
            }
            return map("townList", list);
        });

        // The published client versions and the client's switches, by name; a test may change one here.
        Map<String, Object> versions = new ConcurrentHashMap<>();
        Map<String, Object> switches = new ConcurrentHashMap<>();
        try {
            versions.putAll(map(s.readData("versions.json")));
            switches.putAll(map(s.readData("switches.json")));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        s.state.put("versions", versions);
        s.state.put("switches", switches);
        s.on("SNMobileGetClientSwitchView", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<String, Object> e : switches.entrySet()) {
                list.add(map("switchName", e.getKey(), "switchValue", e.getValue()));
            }
            return map("errorCode", "", "switchList", list);
        });

        s.on("SNMobileGetClientVersionView", req -> {
            Object version = versions.get(req.get("clientName"));
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("errorCode", version == null ? "1001" : "");
            out.put("clientVersion", version == null ? "" : version);
            return out;
        });

        for (String apk : new String[] {"Btravel_android.apk", "snyg.apk", "Lottery_android.apk", "Efubao_android.apk"}) {
            // Each package download answers one line of UTF-8 text, not an installable Android
            // package.
            s.on(apk, req -> ("stand-in package " + apk + "\n").getBytes(StandardCharsets.UTF_8));
        }
    }


    /** A new user's home address (served unless the user's record holds its own "address" list): the first
     *  district and town of the seeded city 9173. */
    private static Map<String, Object> homeAddress(StubServer s) throws Exception {
        Map<String, Object> d = under(s, 1, "9173").get(0);
        return map("province", "100", "city", "9173", "district", d.get("code"),
                "town", under(s, 2, d.get("code")).get(0).get("code"), "addressContent", "", "addressDetail", "");
    }

    private static final String[] LEVELS = {"provinces", "cities", "districts", "towns"};

    /** The areas of regions.json inside the area of the level (0 province .. 2 district) with the code; level -1: provinces. */
    static List<Map<String, Object>> under(StubServer s, int level, Object code) throws Exception {
        Map<String, Object> area = level < 0 ? map(s.readData("regions.json")) : area(s, level, code);
        return area == null ? new ArrayList<>() : list(area.get(LEVELS[level + 1]));
    }

    /** The area of regions.json of the level (0 province .. 3 town) with the code, or null. */
    static Map<String, Object> area(StubServer s, int level, Object code) throws Exception {
        List<Map<String, Object>> areas = under(s, -1, "");
        for (int i = 1; i <= level; i++) {
            List<Map<String, Object>> inner = new ArrayList<>();
            for (Map<String, Object> a : areas) {
                inner.addAll(list(a.get(LEVELS[i])));
            }
            areas = inner;
        }
        return find(areas, "code", code);
    }

    /** The app's password encoding on logon: PBEWithMD5AndDES keyed by the logon id, uppercase hex. */
    private static String decrypt(String key, String hex) {
        try {
            byte[] data = new byte[hex.length() / 2];
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            Cipher cipher = Cipher.getInstance("PBEWithMD5AndDES");
            cipher.init(Cipher.DECRYPT_MODE,
                    SecretKeyFactory.getInstance("PBEWithMD5AndDES").generateSecret(new PBEKeySpec(key.toCharArray())),
                    new PBEParameterSpec("SALTSALT".getBytes(StandardCharsets.UTF_8), 50));
            return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
