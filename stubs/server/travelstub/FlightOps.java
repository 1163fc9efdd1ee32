// Part of the stand-in server (see StubServer).
package travelstub;

import static travelstub.Json.find;
import static travelstub.Json.map;
import static travelstub.Json.num;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class FlightOps {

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
                    // The child fare is half the full fare, rounded down to tens: sysBPrice 1250
                    // gives 1250 / 20 = 62, then 62 * 10 = 620.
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
                    // offRate is the discount in tenths, rounded to one decimal place: price 750
                    // against full 1250 gives round(60.0) = 60, then 60 / 10.0 = 6.0.
                    p.put("offRate", Math.round(price * 100.0 / full) / 10.0);
                    p.put("cliPrice", price - off);
                    p.put("cliPriceC", child);
                    p.put("rule", c.get("rule"));
                    p.put("supplyId", c.get("supplyId"));
                    p.put("supplyPolicyId", c.get("supplyPolicyId"));
                    // md5Str is the lowercase hex MD5 of "fNo|day|room|price". submitOrder.htm
                    // never checks it; instead it compares the price sent with the cabin's price.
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
            // A new random guid is made on every search and is not kept in s.state.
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
                // the supplier's refund text for one cabin (RefundRuleRequest)
                out.put("refund", rule == null ? "" : req.get("company") + " " + req.get("room") + "舱 " + req.get("fDate") + "：" + rule.get("refund"));
            } else if (rule != null) {
                out.putAll(rule);
            }
            return out;
        });
    }

    private static String md5(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private static final AtomicInteger NEXT_ORDER = new AtomicInteger(20001);
    private static final AtomicInteger NEXT_ID = new AtomicInteger(501);
    private static final String AWAITING = "等待付款", PAID = "已付款", CANCELLED = "已取消";
    private static final DateTimeFormatter SECOND = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /**
     * Ordering side, per user: travellers (by the userId the app sends), receiving addresses (by the session user),
     * insurance products (flightorder.json), orders checked against flights.json (cabin, price, seats left after
     * s.state "flightSold", which an order fills and a cancel frees) and kept in s.state "flightOrders"; order list
     * (paged, by status and months back), detail and cancel. Payment is a billing stand-in: each user's wallet shows the
     * balance it got at registration and pays nothing; an order counts as paid only after a test called markPaid.
     */
    @SuppressWarnings("unchecked")
    static void registerOrders(StubServer s) {
        s.on("viewTraveller.htm", req -> map("travellerInfo", travellers(s, req.get("userId"))));
        s.on("modifyTraveller.htm", req -> {
            List<Map<String, Object>> list = travellers(s, req.get("userId"));
            String id = req.get("travellerId");
            String name = URLDecoder.decode(req.get("firstName"), StandardCharsets.UTF_8).trim();
            String type = req.get("travellerType");
            String card = req.get("cardType");
            String code = req.get("idCode").trim();
            Map<String, Object> t = find(list, "travellerId", id);
            String error = req.get("userId").isEmpty() ? "请先登录"
                    : !id.isEmpty() && t == null ? "登机人不存在"
                    : name.isEmpty() || code.isEmpty() || !type.matches("[12]") ? "登机人信息不完整"
                    : "0".equals(card) && !code.matches("\\d{17}[0-9X]") ? "身份证号码不正确"
                    : "2".equals(type) && req.get("birthday").isEmpty() ? "请选择儿童出生日期" : null;
            for (Map<String, Object> other : list) {
                if (error == null && other != t && card.equals(other.get("cardType")) && code.equals(other.get("idCode"))) {
                    error = "该证件号码的登机人已存在";
                }
            }
            if (error != null) {
                return map("opResult", "1", "msg", error);
            }
            if (t == null) {
                // Traveller ids and address numbers both come from NEXT_ID, so no traveller and
                // address ever share a number.
                t = map("travellerId", String.valueOf(NEXT_ID.getAndIncrement()), "usersId", req.get("userId"));
                list.add(t);
            }
            t.putAll(map("firstName", name, "cardType", card, "idCode", code, "travellerType", type,
                    "birthday", "2".equals(type) ? req.get("birthday") : ""));
            return map("opResult", "0");
        });
        s.on("deleteTraveller.htm", req -> {
            List<Map<String, Object>> list = travellers(s, req.get("userId"));
            List<Map<String, Object>> gone = new ArrayList<>();
            for (int i = 0; i < num(req.get("travellerNum")); i++) {
                Map<String, Object> t = find(list, "travellerId", req.get("travellerId" + i));
                if (t == null) {
                    return map("opResult", "1", "errorMsg", "登机人不存在");
                }
                gone.add(t);
            }
            list.removeAll(gone);
            return map("opResult", "0");
        });
        s.on("queryInsurance.htm", req -> map("insurance", ((Map<String, Object>) s.readData("flightorder.json")).get("insurance")));

        s.on("SNiPhoneAppAddressView", req -> {
            Object user = req.session.get("userId");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> a : user == null ? new ArrayList<Map<String, Object>>() : addresses(s, user)) {
                Map<String, Object> e = new LinkedHashMap<>(a);
                e.putAll(areaNames(s, a));
                e.put("usedByEasilyBuy", "0");
                out.add(e);
            }
            return map("errorCode", user == null ? "0" : "", "address", out);
        });
        StubServer.Op save = req -> {
            Object user = req.session.get("userId");
            boolean add = req.path.endsWith("Add");
            Map<String, Object> a = user == null || add && !user.equals(req.get("memberId")) ? null
                    : add ? new LinkedHashMap<>() : find(addresses(s, user), "addressNo", req.get("addressId"));
            String recipient = URLDecoder.decode(req.get("firstName"), StandardCharsets.UTF_8).trim();
            String content = URLDecoder.decode(req.get("address1"), StandardCharsets.UTF_8).trim();
            if (a == null || recipient.isEmpty() || content.isEmpty() || !req.get("phone1").trim().matches("1\\d{10}")
                    || req.get("state").isEmpty() || req.get("city").isEmpty()) {
                return map("errorCode", "0");
            }
            if (add) {
                a.put("addressNo", String.valueOf(NEXT_ID.getAndIncrement()));
                addresses(s, user).add(a);
            }
            a.putAll(map("recipient", recipient, "tel", req.get("phone1").trim(), "addressContent", content, "province", req.get("state"),
                    "city", req.get("city"), "district", req.get("addressField1"), "town", req.get("addressField2")));
            Map<String, Object> out = new LinkedHashMap<>(a);
            out.put("errorCode", "");
            return out;
        };
        s.on("SNiPhoneAppAddressAdd", save);
        s.on("SNiPhoneAppAddressUpdate", save);
        s.on("SNiPhoneAppAddressDelete", req -> {
            Object user = req.session.get("userId");
            Map<String, Object> a = user == null ? null : find(addresses(s, user), "addressNo", req.get("addressId"));
            if (a == null) {
                return map("errorCode", "0");
            }
            addresses(s, user).remove(a);
            return map("errorCode", "");
        });

        s.on("submitOrder.htm", req -> {
            String userId = req.get("userId");
            Map<String, Object> data = (Map<String, Object>) s.readData("flights.json");
            int count = num(req.get("customerCount"));
            List<Map<String, Object>> people = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                Map<String, Object> t = find(travellers(s, userId), "travellerId", req.get("travellerId" + i));
                if (t == null) {
                    return refused(s, "0");
                }
                people.add(new LinkedHashMap<>(t));
            }
            List<Map<String, Object>> segments = new ArrayList<>();
            for (String n : "RT".equals(req.get("oneOrRoundWay")) ? new String[] {"2", "3"} : new String[] {"1"}) {
                Map<String, Object> f = find((List<Map<String, Object>>) data.get("flights"), "fNo", req.get("fNo" + n));
                Map<String, Object> c = f == null ? null : find((List<Map<String, Object>>) f.get("cabins"), "room", req.get("room" + n));
                if (c == null || people.isEmpty()) {
                    return refused(s, "0");
                }
                if (num(c.get("price")) != num(req.get("price" + n))) {
                    return refused(s, "3");
                }
                String key = f.get("fNo") + "|" + req.get("fDate" + n) + "|" + c.get("room");
                // Seats are checked per segment against the cabin's last less the seats already
                // sold. With last 5, 3 sold and count 3, the check is 5 - 3 = 2 < 3, so the answer
                // is refusal 4.
                if (num(c.get("last")) - num(sold(s).getOrDefault(key, 0)) < count) {
                    return refused(s, "4");
                }
                // one of the passengers already holds a seat on this flight (an order not cancelled)
                for (Map<String, Object> o : orders(s).values()) {
                    if (!userId.equals(o.get("userId")) || CANCELLED.equals(o.get("status"))) {
                        continue;
                    }
                    for (Map<String, Object> seg : (List<Map<String, Object>>) o.get("segments")) {
                        for (Map<String, Object> t : (List<Map<String, Object>>) o.get("travellers")) {
                            // A passenger counts as already booked when any of this user's orders
                            // that is not cancelled holds a segment with the same fNo and date, in
                            // any cabin. Orders of other users are not looked at.
                            if (((String) seg.get("key")).startsWith(f.get("fNo") + "|" + req.get("fDate" + n) + "|")
                                    && find(people, "travellerId", t.get("travellerId")) != null) {
                                return refused(s, "1");
                            }
                        }
                    }
                }
                Map<String, Object> airports = (Map<String, Object>) data.get("airports");
                Map<String, Object> seg = map("key", key, "fNo", f.get("fNo"), "fDate", req.get("fDate" + n), "fTime", f.get("fTime"),
                        "aDate", req.get("aDate" + n), "aTime", f.get("aTime"), "room", c.get("room"), "rule", c.get("rule"),
                        "companyName", ((Map<String, Object>) ((Map<String, Object>) data.get("airlines")).get(f.get("company"))).get("companyName"),
                        "oaFullName", ((Map<String, Object>) airports.get(f.get("oa"))).get("fullName"),
                        "aaFullName", ((Map<String, Object>) airports.get(f.get("aa"))).get("fullName"),
                        "price", num(c.get("price")), "offPrice", num(c.get("offPrice")), "priceC", num(req.get("priceC" + n)),
                        "offPriceC", num(req.get("offPriceC" + n)));
                for (String k : new String[] {"aptA", "aotA", "aptC", "aotC"}) {
                    seg.put(k, num(f.get(k)));
                }
                segments.add(seg);
            }
            Map<String, Object> insurance = null;
            for (Object p : (List<Object>) ((Map<String, Object>) s.readData("flightorder.json")).get("insurance")) {
                if (((Map<String, Object>) p).get("prdid").equals(req.get("insuranceId0_0"))) {
                    insurance = new LinkedHashMap<>((Map<String, Object>) p);
                    insurance.put("num", num(req.get("insuranceNum0_0")));
                }
            }
            double total = 0;
            for (Map<String, Object> t : people) {
                total += amount(segments, "2".equals(t.get("travellerType")), insurance);
            }
            int id = NEXT_ORDER.getAndIncrement();
            String type = req.get("addressType");
            orders(s).put(id, map("ordersId", id, "userId", userId, "createtime", LocalDateTime.now().format(SECOND), "status", AWAITING,
                    "tripType", segments.size() == 2 ? "往返" : "单程", "segments", segments, "travellers", people, "insurance", insurance,
                    "sendType", "3".equals(type) ? "快递配送行程单" : "2".equals(type) ? "机场自取行程单" : "不需要报销凭证",
                    "address", "3".equals(type) ? map("recipient", req.get("addressName"), "tel", req.get("addressMoblie"), "address", req.get("address")) : null,
                    "contactName", req.get("contactName"), "contactMobile", req.get("contactMobile"), "totalamount", total));
            for (Map<String, Object> seg : segments) {
                // Every segment of the order takes count seats. cancelOrder.htm gives back the
                // number of travellers stored, which is the same number, because the order is
                // refused unless all count travellers were found.
                sold(s).merge((String) seg.get("key"), count, (a, b) -> num(a) + num(b));
            }
            return map("returnKey", "2", "ordersId", id, "insuranceFlag", "0", "totalAmount", String.format("%.2f", total));
        });
        s.on("orderList.htm", req -> {
            String[] statuses = {"", AWAITING, PAID, CANCELLED};
            int status = req.get("orderStatus").matches("[1-3]") ? num(req.get("orderStatus")) : 0;
            int months = req.get("dateLimits").matches("\\d+") ? num(req.get("dateLimits")) : 0;
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> o : orders(s).values()) {
                Map<String, Object> seg = ((List<Map<String, Object>>) o.get("segments")).get(0);
                if (req.get("userId").equals(o.get("userId")) && (status == 0 || statuses[status].equals(o.get("status")))
                        && (months == 0 || LocalDateTime.parse((String) o.get("createtime"), SECOND).isAfter(LocalDateTime.now().minusMonths(months)))) {
                    // Orders are iterated in ascending id order from the skip-list map, and each
                    // row is put at the front, so the list runs newest first.
                    rows.add(0, map("orders_id", o.get("ordersId"), "createtime", o.get("createtime"), "totalamount", o.get("totalamount"),
                            "travnum", ((List<Object>) o.get("travellers")).size(), "startairportname", seg.get("oaFullName"),
                            "arriveairportname", seg.get("aaFullName"), "airline_type", o.get("tripType"), "status", o.get("status")));
                }
            }
            int page = Math.max(1, req.get("currentPage").matches("\\d+") ? num(req.get("currentPage")) : 1);
            int from = Math.min((page - 1) * 10, rows.size());
            // There are ten rows per page, and pageCount rounds up: 23 rows give (23 + 9) / 10 = 3
            // pages. Page 3 starts at row 20 and holds rows 20 to 22. A page past the end gives an
            // empty list.
            return map("orders", map("pageCount", (rows.size() + 9) / 10, "datas", new ArrayList<>(rows.subList(from, Math.min(from + 10, rows.size())))));
        });
        s.on("orderInfo.htm", req -> {
            Map<String, Object> o = order(s, req);
            if (o == null) {
                return map("errorCode", "0");
            }
            List<Map<String, Object>> segments = (List<Map<String, Object>>) o.get("segments");
            List<Map<String, Object>> airlines = new ArrayList<>();
            for (Map<String, Object> seg : segments) {
                airlines.add(map("airlineComName", seg.get("companyName"), "flightNo", seg.get("fNo"), "startTime", seg.get("fDate") + " " + seg.get("fTime"),
                        "arriveTime", seg.get("aDate") + " " + seg.get("aTime"), "startAirport", seg.get("oaFullName"), "arriveAirport", seg.get("aaFullName")));
            }
            Map<String, Object> rule = (Map<String, Object>) ((Map<String, Object>) ((Map<String, Object>) s.readData("flights.json")).get("rules"))
                    .getOrDefault(segments.get(0).get("rule"), new LinkedHashMap<>());
            Map<String, Object> insurance = (Map<String, Object>) o.get("insurance");
            List<Map<String, Object>> tickets = new ArrayList<>();
            List<Map<String, Object>> people = new ArrayList<>();
            for (Map<String, Object> t : (List<Map<String, Object>>) o.get("travellers")) {
                boolean child = "2".equals(t.get("travellerType"));
                Map<String, Object> ticket = map("travellername", t.get("firstName"), "traveller_type", child ? "儿童" : "成人", "card_type", t.get("cardType"),
                        "idCode", t.get("idCode"), "status", o.get("status"));
                for (String k : new String[] {"flightadultprice:price", "flightchildprice:priceC", "adultfee:aptA", "adulttax:aotA", "childfee:aptC",
                        "childtax:aotC", "adultadjustment:offPrice", "childadjustment:offPriceC"}) {
                    double sum = 0;
                    for (Map<String, Object> seg : segments) {
                        sum += num(seg.get(k.split(":")[1]));
                    }
                    ticket.put(k.split(":")[0], sum);
                }
                if (insurance != null) {
                    List<Map<String, Object>> insured = new ArrayList<>();
                    for (Map<String, Object> seg : segments) {
                        insured.add(map("supOrderId", "BX" + o.get("ordersId") + t.get("travellerId") + seg.get("fNo"), "salePrice", insurance.get("salePrice"),
                                "insuranceName", insurance.get("insuranceName")));
                    }
                    ticket.put("insureLists", insured);
                }
                ticket.put("totalamount", amount(segments, child, insurance));
                tickets.add(ticket);
                people.add(map("travellerId", t.get("travellerId"), "firstName", t.get("firstName")));
            }
            Map<String, Object> out = map("airlineViewInfoBeans", airlines, "totalamount", String.format("%.2f", (Double) o.get("totalamount")),
                    "amount", o.get("totalamount"),
                    "airinfo", map("onlineTicketRefund", rule.get("refund"), "ticketChangeDate", rule.get("changeDate"), "ticketRefund", rule.get("refund"),
                            "ticketChange", rule.get("change"), "ticketUpgrade", rule.get("upgrate"), "refundRemark", rule.get("refund"),
                            "refundStatus", CANCELLED.equals(o.get("status")) ? "订单已取消，未出票" : "未申请退票", "refundFee", rule.get("refund"),
                            "changeFee", rule.get("changeDate"), "upgradeFee", rule.get("upgrate")),
                    "ordersViewInfoBean", map("createTime", o.get("createtime"), "paymentType", o.get("status"), "tripType", o.get("tripType"),
                            "contactName", o.get("contactName"), "contactMobile", o.get("contactMobile"), "sendType", o.get("sendType")),
                    "airticket", tickets, "travellerInfos", people);
            if (o.get("address") != null) {
                out.put("addressInfo", o.get("address"));
            }
            return out;
        });
        s.on("cancelOrder.htm", req -> {
            Map<String, Object> o = order(s, req);
            if (o == null || !AWAITING.equals(o.get("status"))) {
                return map("isSucc", "0");
            }
            o.put("status", CANCELLED);
            for (Map<String, Object> seg : (List<Map<String, Object>>) o.get("segments")) {
                sold(s).merge((String) seg.get("key"), -((List<Object>) o.get("travellers")).size(), (a, b) -> num(a) + num(b));
            }
            return map("isSucc", "1");
        });

        // Billing stand-in: nothing is ever paid here.
        s.on("SNiPhoneAppBalanceView", req -> {
            // The balance answered is always the one set at registration, because none of the
            // payment operations here debits it.
            Map<String, Object> user = find(new ArrayList<>(AccountOps.users(s).values()), "userId", req.get("userId"));
            return map("balance", user == null ? "" : user.get("balance"), "errorCode", user == null ? "1" : "");
        });
        s.on("payByEpp.htm", req -> {
            Map<String, Object> o = order(s, req);
            // payByEpp.htm never changes an order. It answers isSucc 1 only for an order that
            // markPaid has already marked, and "status" 3 for a cancelled one.
            return o != null && PAID.equals(o.get("status")) ? map("isSucc", "1")
                    : o != null && CANCELLED.equals(o.get("status")) ? map("isSucc", "2", "status", "3") : map("isSucc", "2");
        });
        s.on("payByHftx.htm", req -> {
            Map<String, Object> o = order(s, req);
            // The payUrl points back at this server's quickPay.htm, which only reports the order's
            // status; visiting it pays nothing.
            return o == null ? map("isSucc", "2") : CANCELLED.equals(o.get("status")) ? map("isSucc", "2", "status", "3")
                    : map("isSucc", "1", "payUrl", "http://127.0.0.1:" + s.port() + "/flight/quickPay.htm?orderId=" + o.get("ordersId"));
        });
        s.on("quickPay.htm", req -> {
            Map<String, Object> o = req.get("orderId").matches("\\d+") ? orders(s).get(num(req.get("orderId"))) : null;
            return map("orderId", req.get("orderId"), "status", o == null ? "" : o.get("status"), "paid", o != null && PAID.equals(o.get("status")));
        });
    }

    /** A refused order's answer: the code of the older result table, or of the newer one when orderFlowSwitch is on. */
    private static Map<String, Object> refused(StubServer s, String code) {
        // With orderFlowSwitch not "on", the code is answered as given. With it on, 0 becomes 5, 1
        // becomes 6, 3 becomes 1 with a price message, and 4 stays 4.
        if (!"on".equals(((Map<?, ?>) s.state.get("switches")).get("orderFlowSwitch"))) {
            return map("returnKey", code);
        }
        // no such flight or cabin: submit failed; price changed: the server's message; already booked: 6
        return "3".equals(code) ? map("returnKey", "1", "returnMessage", "价格发生变化，请重新下单！")
                : map("returnKey", "0".equals(code) ? "5" : "1".equals(code) ? "6" : code);
    }

    /** Billing stand-in: marks an order awaiting payment as paid. Only a test calls this; no operation reaches it. */
    public static boolean markPaid(StubServer s, int orderId) {
        Map<String, Object> o = orders(s).get(orderId);
        if (o == null || !AWAITING.equals(o.get("status"))) {
            return false;
        }
        o.put("status", PAID);
        return true;
    }

    /** What one passenger pays: per segment the fare less its reduction plus airport fee and fuel, and the insurance. */
    private static double amount(List<Map<String, Object>> segments, boolean child, Map<String, Object> insurance) {
        double amount = 0;
        for (Map<String, Object> seg : segments) {
            amount += child ? num(seg.get("priceC")) - num(seg.get("offPriceC")) + num(seg.get("aptC")) + num(seg.get("aotC"))
                    : num(seg.get("price")) - num(seg.get("offPrice")) + num(seg.get("aptA")) + num(seg.get("aotA"));
            // Insurance is charged once per segment. A round trip with salePrice 20 and num 1 adds
            // 2 * 20 = 40 for each passenger.
            amount += insurance == null ? 0 : num(insurance.get("salePrice")) * num(insurance.get("num"));
        }
        return amount;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> perUser(StubServer s, String state, Object user) {
        Map<Object, List<Map<String, Object>>> all = (Map<Object, List<Map<String, Object>>>) s.state.computeIfAbsent(state, k -> new ConcurrentHashMap<>());
        return all.computeIfAbsent(user, k -> new ArrayList<>());
    }

    private static List<Map<String, Object>> travellers(StubServer s, String userId) {
        return perUser(s, "flightTravellers", userId);
    }

    private static List<Map<String, Object>> addresses(StubServer s, Object user) {
        return perUser(s, "receivingAddresses", user);
    }

    @SuppressWarnings("unchecked")
    private static Map<Integer, Map<String, Object>> orders(StubServer s) {
        return (Map<Integer, Map<String, Object>>) s.state.computeIfAbsent("flightOrders", k -> new ConcurrentSkipListMap<>());
    }

    /** The order named by the request's orderId, when it is the requesting user's. */
    private static Map<String, Object> order(StubServer s, StubServer.Req req) {
        Map<String, Object> o = req.get("orderId").matches("\\d+") ? orders(s).get(num(req.get("orderId"))) : null;
        return o != null && req.get("userId").equals(o.get("userId")) ? o : null;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> sold(StubServer s) {
        return (Map<String, Object>) s.state.computeIfAbsent("flightSold", k -> new ConcurrentHashMap<String, Object>());
    }

    /** Names of an address's province, city, district and town codes, from regions.json. */
    private static Map<String, Object> areaNames(StubServer s, Map<String, Object> a) throws Exception {
        Map<String, Object> names = new LinkedHashMap<>();
        String[][] levels = {{"province", "provinceName"}, {"city", "cityName"}, {"district", "districtName"}, {"town", "townName"}};
        for (int i = 0; i < levels.length; i++) {
            Map<String, Object> area = AccountOps.area(s, i, a.get(levels[i][0]));
            names.put(levels[i][1], area == null ? "" : area.get("name"));
        }
        return names;
    }
}
