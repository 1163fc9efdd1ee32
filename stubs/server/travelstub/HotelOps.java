// Part of the stand-in server (see StubServer): hotels of data/hotels.json searched (city, name,
// price, stars, landmark), sorted and paged; landmarks, detail and rate plans; bookings that take
// rooms from a rate plan's inventory (a full one is refused) and become orders, listed per member.
package travelstub;

import static travelstub.Json.list;
import static travelstub.Json.map;
import static travelstub.Json.num;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

final class HotelOps {

    /** Amenity groups: key in the data file, key the app reads. */
    private static final String[][] GROUPS = {{"general", "YlGeneralAmentities"}, {"room", "YlRoomAmentities"},
            {"dining", "YlDiningAmentities"}, {"recreation", "YlRecreationAmentites"},
            {"conference", "YlConferenceAmentities"}};
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy/MM/dd");
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm");
    private static final AtomicLong NEXT_ORDER = new AtomicLong(70000001);

    private HotelOps() {
    }

    static void register(StubServer s) {
        s.on("searchHotel.htm", req -> search(s, req));

        s.on("retrieveLandMark.htm", req -> {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map<String, Object> c : list(data(s).get("cities"))) {
                if (sameCity(c.get("cityName"), req.get("cityName"))) {
                    out.put("districtList", c.get("districtList"));
                    out.put("commerceList", c.get("commerceList"));
                }
            }
            return out;
        });

        s.on("showHotelDetail.htm", req -> {
            Map<String, Object> h = hotel(s, req.get("hotelId"));
            Map<String, Object> out = new LinkedHashMap<>();
            if (h == null) {
                return out;
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("name", h.get("hotelName"));
            info.put("address", h.get("hotelAdds"));
            info.put("introEditor", h.get("introEditor"));
            info.put("ccAccepted", h.get("ccAccepted"));
            List<Object> images = new ArrayList<>();
            for (Object p : (List<?>) h.get("pictures")) {
                for (int size = 1; size <= 3; size++) {
                    images.add(map("hotelId", h.get("hotelId"), "sizeType", size,
                            "localImageUrl", (size == 1 ? "" : "s" + size + "_") + p));
                }
            }
            info.put("YlImages", images);
            Map<String, Object> amenities = map(data(s).get("amenities"));
            for (String[] g : GROUPS) {
                if (amenities.get(g[0]) != null) { // a group the hotel lacks is not sent
                    info.put(g[1], List.of(map("overview", amenities.get(g[0]))));
                }
            }
            out.put("hotelInfo", info);
            return out;
        });

        s.on("showHotelRatePlans.htm", req -> {
            Map<String, Object> h = hotel(s, req.get("hotelId"));
            Map<String, Object> out = new LinkedHashMap<>();
            if (h == null || nights(req.get("checkInDate"), req.get("checkOutDate")) <= 0) {
                out.put("resultCode", 1);
                out.put("resultMessage", h == null ? "酒店不存在" : "入住日期有误");
                return out;
            }
            List<Object> rooms = new ArrayList<>();
            synchronized (HotelOps.class) {
                for (Map<String, Object> r : list(h.get("rooms"))) {
                    List<Object> plans = new ArrayList<>();
                    for (Map<String, Object> p : list(r.get("ratePlans"))) {
                        plans.add(map("ratePlanId", p.get("ratePlanId"), "ratePlanName", p.get("ratePlanName"),
                                "averagePrice", num(p.get("averagePrice")),
                                "ratePlanInvStatusCode", num(p.get("inventory")) > 0 ? "0" : "1"));
                    }
                    rooms.add(map("hotelId", h.get("hotelId"), "roomTypeId", r.get("roomTypeId"),
                            "roomTypeName", r.get("roomTypeName"), "bedDescription", r.get("bedDescription"),
                            "note", r.get("note"), "area", r.get("area"), "floor", r.get("floor"), "ratePlans", plans));
                }
            }
            out.put("resultCode", 0);
            out.put("resultMessage", "");
            out.put("hotel", map("YlRooms", rooms));
            return out;
        });

        s.on("bookHotel.htm", req -> book(s, req));

        s.on("searchHotelOrders.htm", req -> {
            List<Map<String, Object>> mine = new ArrayList<>();
            String status = req.get("orderStatusCriteria");
            LocalDateTime since = req.get("howLong").matches("\\d+")
                    ? LocalDateTime.now().minusMonths(Integer.parseInt(req.get("howLong"))) : LocalDateTime.MIN;
            for (Map<String, Object> o : orders(s, req)) {
                if ((status.isEmpty() || status.equals(o.get("orderStatusStr")))
                        && ((LocalDateTime) o.get("created")).isAfter(since)) {
                    mine.add(o);
                }
            }
            mine.sort(Comparator.comparing(o -> (LocalDateTime) o.get("created"), Comparator.reverseOrder()));
            int size = req.get("pageSize").matches("[1-9]\\d*") ? Integer.parseInt(req.get("pageSize")) : 10;
            int page = req.get("currentPage").matches("[1-9]\\d*") ? Integer.parseInt(req.get("currentPage")) : 1;
            List<Object> items = new ArrayList<>();
            for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
                Map<String, Object> o = mine.get(i);
                items.add(map("XFOrderId", o.get("XFOrderId"), "XFOrderNo", o.get("XFOrderNo"),
                        "hotelName", o.get("hotelName"), "roomAmount", o.get("roomAmount"),
                        "totalPrice", o.get("totalPrice"), "orderCreateDate", ((LocalDateTime) o.get("created")).format(MINUTE),
                        "orderStatusStr", o.get("orderStatusStr")));
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("pageCount", (mine.size() + size - 1) / size);
            out.put("orderItems", items);
            return out;
        });

        s.on("showHotelOrderDetail.htm", req -> {
            for (Map<String, Object> o : orders(s, req)) {
                if (o.get("XFOrderId").equals(req.get("hotelOrderId"))) {
                    Map<String, Object> out = new LinkedHashMap<>(o);
                    out.remove("created");
                    out.remove("memberId");
                    return out;
                }
            }
            return null;
        });
    }

    private static Object search(StubServer s, StubServer.Req req) throws Exception {
        Map<String, Object> out = new LinkedHashMap<>();
        String city = req.get("cityName");
        if (city.isEmpty() || nights(req.get("startDate"), req.get("endDate")) <= 0) {
            out.put("isSuccess", "0");
            out.put("pageCount", "0");
            out.put("docs", List.of());
            return out;
        }
        String name = req.get("hotelName");
        String price = req.get("priceArea");
        String star = req.get("starGrade");
        String around = req.get("hotelAroundId");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> h : list(data(s).get("hotels"))) {
            int low = lowestPrice(h);
            if (sameCity(h.get("cityName"), city)
                    && (name.isEmpty() || h.get("hotelName").toString().contains(name))
                    && (!price.matches("\\d+-\\d+") || (low >= Integer.parseInt(price.split("-")[0])
                            && low < Integer.parseInt(price.split("-")[1])))
                    && (star.isEmpty() || star.equals(String.valueOf(h.get("category"))))
                    && (around.isEmpty() || ((List<?>) h.get("landmarks")).contains(around))) {
                found.add(h);
            }
        }
        Comparator<Map<String, Object>> order = null;
        if ("1".equals(req.get("sorttype"))) {
            order = Comparator.comparingInt(HotelOps::lowestPrice);
        }
        if ("2".equals(req.get("sorttype"))) {
            order = Comparator.comparingInt(h -> num(h.get("category")));
        }
        if (order != null) {
            found.sort("0".equals(req.get("sort")) ? order.reversed() : order);
        }
        int size = num(data(s).get("pageSize"));
        int page = req.get("pageNum").matches("\\d+") ? Integer.parseInt(req.get("pageNum")) : 1;
        List<Object> docs = new ArrayList<>();
        for (int i = Math.max(0, (page - 1) * size); i < Math.min(found.size(), page * size); i++) {
            Map<String, Object> h = found.get(i);
            docs.add(map("hotelId", h.get("hotelId"), "hotelName", h.get("hotelName"), "hotelAdds", h.get("hotelAdds"),
                    "hotelPrice", String.valueOf(lowestPrice(h)), "category", String.valueOf(h.get("category")),
                    "hotelImg", ((List<?>) h.get("pictures")).get(0)));
        }
        out.put("isSuccess", "1");
        out.put("pageCount", String.valueOf((found.size() + size - 1) / size));
        out.put("docs", docs);
        return out;
    }

    private static Object book(StubServer s, StubServer.Req req) throws Exception {
        Map<String, Object> out = new LinkedHashMap<>();
        Object user = req.session.get("userId");
        Map<String, Object> h = hotel(s, req.get("hotelId"));
        Map<String, Object> room = null;
        Map<String, Object> plan = null;
        for (Map<String, Object> r : h == null ? List.<Map<String, Object>>of() : list(h.get("rooms"))) {
            for (Map<String, Object> p : list(r.get("ratePlans"))) {
                if (r.get("roomTypeId").equals(req.get("roomTypeId")) && p.get("ratePlanId").equals(req.get("ratePlanId"))) {
                    room = r;
                    plan = p;
                }
            }
        }
        int nights = nights(req.get("checkInDate"), req.get("checkOutDate"));
        int count = req.get("roomCount").matches("[1-9]\\d*") ? Integer.parseInt(req.get("roomCount")) : 0;
        List<String> guests = Arrays.asList(req.get("guestNames").split(","));
        String check = "";
        synchronized (HotelOps.class) {
            if (user == null || !user.equals(req.get("memberId"))) {
                check = "请先登录";
            } else if (plan == null) {
                check = "所选房型不存在";
            } else if (nights <= 0) {
                check = "入住日期有误";
            } else if (count == 0 || guests.size() != count || guests.contains("")) {
                check = "入住人与房间数不符";
            } else if (num(plan.get("inventory")) < count) {
                check = "所选房型已满房，请选择其他房型";
            } else {
                plan.put("inventory", num(plan.get("inventory")) - count);
            }
        }
        out.put("checkResult", check);
        if (!check.isEmpty()) {
            return out;
        }
        String id = String.valueOf(NEXT_ORDER.getAndIncrement());
        LocalDate in = LocalDate.parse(req.get("checkInDate"));
        int price = num(plan.get("averagePrice"));
        List<Object> guestList = new ArrayList<>();
        for (String g : guests) {
            guestList.add(map("name", g));
        }
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("XFOrderId", id);
        o.put("XFOrderNo", "XF" + id);
        o.put("memberId", user);
        o.put("created", LocalDateTime.now());
        o.put("orderStatusStr", "已提交");
        o.put("hotelName", h.get("hotelName"));
        o.put("category", num(h.get("category")));
        o.put("hotelAddress", h.get("hotelAdds"));
        o.put("roomTypeName", room.get("roomTypeName"));
        o.put("checkInDate", in.format(DAY));
        o.put("checkOutDate", LocalDate.parse(req.get("checkOutDate")).format(DAY));
        o.put("roomAmount", count);
        o.put("paymentTypeStr", "前台现付");
        o.put("dailyAvgPrice", price);
        o.put("totalPrice", price * nights * count);
        o.put("guests", guestList);
        o.put("arrivalEarlyTime", in.format(DAY) + " " + req.get("earliestArrivalTime"));
        o.put("arrivalLateTime", in.format(DAY) + " " + req.get("latestArrivalTime"));
        o.put("contacter", map("name", req.get("contactName"), "mobile", req.get("contactPhone")));
        o.put("remark", req.get("remark"));
        allOrders(s).add(o);
        out.put("XfOrderId", id);
        out.put("XfOrderNo", "XF" + id);
        return out;
    }

    /** The orders of the member the request names, if that member is the one logged on. */
    private static List<Map<String, Object>> orders(StubServer s, StubServer.Req req) {
        List<Map<String, Object>> mine = new ArrayList<>();
        Object user = req.session.get("userId");
        if (user == null || !user.equals(req.get("memberId"))) {
            return mine;
        }
        synchronized (HotelOps.class) {
            for (Map<String, Object> o : allOrders(s)) {
                if (user.equals(o.get("memberId"))) {
                    mine.add(o);
                }
            }
        }
        return mine;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> allOrders(StubServer s) {
        return (List<Map<String, Object>>) s.state.computeIfAbsent("hotelOrders",
                k -> Collections.synchronizedList(new ArrayList<>()));
    }

    private static synchronized Map<String, Object> data(StubServer s) throws Exception {
        Object d = s.state.get("hotelData");
        if (d == null) {
            d = s.readData("hotels.json");
            s.state.put("hotelData", d);
        }
        return map(d);
    }

    private static Map<String, Object> hotel(StubServer s, String id) throws Exception {
        for (Map<String, Object> h : list(data(s).get("hotels"))) {
            if (h.get("hotelId").equals(id)) {
                return h;
            }
        }
        return null;
    }

    private static int lowestPrice(Map<String, Object> h) {
        int low = Integer.MAX_VALUE;
        for (Map<String, Object> r : list(h.get("rooms"))) {
            for (Map<String, Object> p : list(r.get("ratePlans"))) {
                low = Math.min(low, num(p.get("averagePrice")));
            }
        }
        return low;
    }

    /** Nights between two yyyy-MM-dd dates, or -1 when either does not parse. */
    private static int nights(String in, String out) {
        try {
            return (int) ChronoUnit.DAYS.between(LocalDate.parse(in), LocalDate.parse(out));
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static boolean sameCity(Object a, String b) {
        return String.valueOf(a).replaceAll("市$", "").equals(b.replaceAll("市$", ""));
    }
}
