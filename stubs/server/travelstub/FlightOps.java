// Part of the stand-in server (see StubServer).
package travelstub;

import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class FlightOps {

    private FlightOps() {
    }

    static void register(StubServer s) {
        registerSearch(s);
        registerOrders(s);
    }

    /**
     * Search side: flightInfo.htm answers the flights of one day between two cities (or airport codes) from the
     * schedule in flights.json; seats left are the cabin's "last" less s.state "flightSold" (Map of
     * "fNo|yyyy-MM-dd|room" to seats sold, kept by the ordering side). ruleInfo.htm answers a fare rule by its code.
     */
    @SuppressWarnings("unchecked")
    static void registerSearch(StubServer s) {
        s.on("flightInfo.htm", req -> {
            Map<String, Object> data = (Map<String, Object>) s.readData("flights.json");
            Map<String, Object> out = new LinkedHashMap<>();
            String org = req.get("orgAirport").trim();
            String des = req.get("desAirport").trim();
            LocalDate day = null;
            try {
                day = LocalDate.parse(req.get("flyDate").trim().replace('/', '-'));
            } catch (Exception e) {
                // answered below
            }
            String error = org.isEmpty() || des.isEmpty() ? "请选择出发城市和到达城市"
                    : day == null ? "起飞日期格式不正确"
                    : org.equals(des) ? "出发城市和到达城市不能相同"
                    : day.isBefore(LocalDate.now()) || day.isAfter(LocalDate.now().plusDays(365)) ? "起飞日期超出可查询范围" : null;
            if (error != null) {
                out.put("statusCode", day == null || org.isEmpty() || des.isEmpty() ? "3" : "4");
                out.put("errorMsg", error);
                return out;
            }
            Map<String, Object> airports = (Map<String, Object>) data.get("airports");
            Map<String, Object> airlines = (Map<String, Object>) data.get("airlines");
            Object soldState = s.state.get("flightSold");
            Map<String, Object> sold = soldState instanceof Map ? (Map<String, Object>) soldState : new LinkedHashMap<>();
            List<Map<String, Object>> flights = new ArrayList<>();
            for (Object o : (List<Object>) data.get("flights")) {
                Map<String, Object> f = (Map<String, Object>) o;
                Map<String, Object> oa = (Map<String, Object>) airports.get(f.get("oa"));
                Map<String, Object> aa = (Map<String, Object>) airports.get(f.get("aa"));
                if (!(org.equals(f.get("oa")) || org.equals(oa.get("city"))) || !(des.equals(f.get("aa")) || des.equals(aa.get("city")))) {
                    continue;
                }
                List<Map<String, Object>> cabins = new ArrayList<>();
                for (Object c0 : (List<Object>) f.get("cabins")) {
                    Map<String, Object> c = (Map<String, Object>) c0;
                    Object soldSeats = sold.get(f.get("fNo") + "|" + day + "|" + c.get("room"));
                    int last = num(c.get("last")) - (soldSeats == null ? 0 : num(soldSeats));
                    if (last <= 0) {
                        continue;
                    }
                    int price = num(c.get("price"));
                    int full = num(c.get("sysBPrice"));
                    int off = num(c.get("offPrice"));
                    int child = full / 20 * 10;
                    Map<String, Object> p = new LinkedHashMap<>();
                    p.put("room", c.get("room"));
                    p.put("roomB", c.get("roomB"));
                    p.put("price", price);
                    p.put("sysPrice", price);
                    p.put("sysPriceC", child);
                    p.put("sysBPrice", full);
                    p.put("sysBPriceC", child);
                    p.put("offPrice", off);
                    p.put("offPriceC", 0);
                    p.put("retPrice", num(c.get("retPrice")));
                    p.put("retPriceC", 0);
                    p.put("priceC", child);
                    p.put("last", last);
                    p.put("offRate", Math.round(price * 100.0 / full) / 10.0);
                    p.put("cliPrice", price - off);
                    p.put("cliPriceC", child);
                    p.put("rule", c.get("rule"));
                    p.put("supplyId", c.get("supplyId"));
                    p.put("supplyPolicyId", c.get("supplyPolicyId"));
                    p.put("md5Str", md5(f.get("fNo") + "|" + day + "|" + c.get("room") + "|" + price));
                    cabins.add(p);
                }
                if (cabins.isEmpty()) {
                    continue;
                }
                cabins.sort((a, b) -> num(a.get("price")) - num(b.get("price")));
                for (int i = 0; i < cabins.size(); i++) {
                    cabins.get(i).put("index", i);
                }
                Map<String, Object> airline = (Map<String, Object>) airlines.get(f.get("company"));
                Map<String, Object> fl = new LinkedHashMap<>();
                fl.put("companyName", airline.get("companyName"));
                fl.put("fNo", f.get("fNo"));
                fl.put("fDate", day.toString());
                fl.put("fTime", f.get("fTime"));
                fl.put("aDate", day.plusDays(num(f.get("nextDay"))).toString());
                fl.put("aTime", f.get("aTime"));
                fl.put("oa", f.get("oa"));
                fl.put("ot", f.get("ot"));
                fl.put("aa", f.get("aa"));
                fl.put("at", f.get("at"));
                fl.put("oaName", oa.get("name"));
                fl.put("aaName", aa.get("name"));
                fl.put("oaFullName", oa.get("fullName"));
                fl.put("aaFullName", aa.get("fullName"));
                fl.put("picName", f.get("company"));
                fl.put("brandid", airline.get("brandid"));
                fl.put("craft", f.get("craft"));
                fl.put("company", f.get("company"));
                fl.put("comid", airline.get("comid"));
                for (String k : new String[] {"aptA", "aotA", "aptC", "aotC", "stop"}) {
                    fl.put(k, num(f.get(k)));
                }
                fl.put("positionList", cabins);
                flights.add(fl);
            }
            if (flights.isEmpty()) {
                out.put("statusCode", "2");
                return out;
            }
            flights.sort((a, b) -> ((String) a.get("fTime")).compareTo((String) b.get("fTime")));
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("guid", UUID.randomUUID().toString());
            info.put("flightList", flights);
            out.put("statusCode", "1");
            out.put("flightInfo", info);
            return out;
        });
        s.on("ruleInfo.htm", req -> {
            Map<String, Object> rules = (Map<String, Object>) ((Map<String, Object>) s.readData("flights.json")).get("rules");
            Map<String, Object> rule = (Map<String, Object>) rules.get(req.get("rule"));
            Map<String, Object> out = new LinkedHashMap<>();
            if (req.params.containsKey("supplyId")) {
                // the supplier's refund text for one cabin (RuleInfoRequest2)
                out.put("refund", rule == null ? "" : req.get("company") + " " + req.get("room") + "舱 " + req.get("fDate") + "：" + rule.get("refund"));
            } else if (rule != null) {
                out.putAll(rule);
            }
            return out;
        });
    }

    private static int num(Object o) {
        return o instanceof Number ? ((Number) o).intValue() : Integer.parseInt(String.valueOf(o).trim());
    }

    private static String md5(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /** Ordering side: travellers, addresses, insurance, orders, payment (billing stand-in). */
    static void registerOrders(StubServer s) {
    }
}
