/*
 * Stand-in for the manager/, common/ and report/ endpoints of the POS web service that the app's
 * ManagerApi and ReportApi call (the real service cannot be had). Every answer is computed from
 * the PosStore state and the request's parameters; the JSON keys are those of the app's model/
 * classes. Written from the app's callers, not from any real product.
 */
package com.norrevik.posserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norrevik.posserver.PosServer.ApiError;
import com.norrevik.posserver.PosServer.Call;
import com.norrevik.posserver.PosStore.Customer;
import com.norrevik.posserver.PosStore.Expense;
import com.norrevik.posserver.PosStore.Item;
import com.norrevik.posserver.PosStore.Line;
import com.norrevik.posserver.PosStore.Order;
import com.norrevik.posserver.PosStore.Pos;
import com.norrevik.posserver.PosStore.Sale;
import com.norrevik.posserver.PosStore.Shift;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * The manager/, common/ and report/ handlers. Shared rules: POS parameters (pos_id, pos_id_list)
 * take one id or a comma-separated list; empty, absent or 0 means every POS of the manager, and
 * ids of other managers' POS are dropped. Date ranges come from date_start/date_end (see
 * {@link PosStore#parseDateTime}); an end at 00:00:00 or without a time covers its whole day, a
 * missing start is the end's day, a missing end is the start's day, both missing is today.
 */
final class PosEndpoints {

    /** Page size of sale_by_pos and get_sale_list_by_shift. */
    static final int PAGE_SIZE = 10;

    private final PosStore store;

    PosEndpoints(PosStore store) {
        this.store = store;
    }

    /** Adds every handler of this class to the server's routes. */
    void register(Map<String, Function<Call, Object>> r) {
        r.put("common/setting", c -> obj("versionInfo", store.seed.version_info));
        r.put("manager/list_pos", this::listPos);
        r.put("manager/list_area", this::listAreas);
        r.put("manager/list_table", this::listTables);
        r.put("manager/list_city_manager", this::listCities);
        r.put("manager/list_data", this::listData);
        r.put("manager/list_customer", this::listCustomers);
        r.put("manager/customer_detail", this::customerDetail);
        r.put("manager/updated_data", this::updateData);
        r.put("manager/refund_sale", this::refundSale);
        r.put("manager/search_shift", this::searchShift);
        r.put("manager/search_sale", this::searchSale);
        r.put("report/report_by_day", this::reportByDay);
        r.put("report/report_by_month", this::reportByMonth);
        r.put("report/report_by_hour", this::reportByHour);
        r.put("report/report_by_item", this::reportByItem);
        r.put("report/report_with_filters", this::reportWithFilters);
        r.put("report/report_by_cash", this::reportByCash);
        r.put("report/sale_by_pos", this::saleByPos);
        r.put("report/sale_detail", this::saleDetail);
        r.put("report/order_detail", this::orderDetail);
        r.put("report/report_of_expense", this::reportOfExpense);
        r.put("report/history_of_expense", this::historyOfExpense);
        r.put("report/shift_history", this::shiftHistory);
        r.put("report/shift_summary", this::shiftSummary);
        r.put("report/purchase_order_history", this::purchaseOrders);
        r.put("report/get_sale_list_by_shift", this::saleListByShift);
        r.put("report/reveneu_of_month", this::revenueOfMonth);
        r.put("report/reveneu_of_year", this::revenueOfYear);
        r.put("report/reveneu_of_month_by_item_type", this::revenueByItemType);
        r.put("report/report_by_sale_type", this::reportBySaleType);
        r.put("report/pos_info", this::posInfo);
        r.put("report/pos_shift_report", this::posShiftReport);
        r.put("report/pos_summary", this::posSummary);
        r.put("report/pos_item_report", this::posItemReport);
    }

    // ---- shared helpers ----

    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    /** The distinct non-zero ids in a text such as "1,2," or "3", ascending. */
    static Set<Integer> idList(String text) {
        Set<Integer> ids = new java.util.TreeSet<>();
        for (String part : text.split("[^0-9]+")) {
            if (!part.isEmpty() && part.length() < 10 && Integer.parseInt(part) != 0) {
                ids.add(Integer.parseInt(part));
            }
        }
        return ids;
    }

    /** The manager's POS named by the first non-empty of keys (all of them when none). */
    private List<Pos> scope(Call c, String... keys) {
        String text = "";
        for (String key : keys) {
            if (!c.get(key).isEmpty()) {
                text = c.get(key);
                break;
            }
        }
        Set<Integer> ids = idList(text);
        List<Pos> out = new ArrayList<>();
        for (int id : c.account.pos_ids) {
            if (ids.isEmpty() || ids.contains(id)) {
                out.add(store.branches.get(id));
            }
        }
        return out;
    }

    private static Set<Integer> ids(List<Pos> pos) {
        return pos.stream().map(p -> p.id).collect(Collectors.toSet());
    }

    /** [from, to) from date_start/date_end. */
    private LocalDateTime[] range(Call c) {
        LocalDateTime from = PosStore.parseDateTime(c.get("date_start"));
        LocalDateTime end = PosStore.parseDateTime(c.get("date_end"));
        if (from == null && end == null) {
            from = store.today.atStartOfDay();
        }
        if (from == null) {
            from = end.toLocalDate().atStartOfDay();
        }
        if (end == null) {
            end = from.toLocalDate().atStartOfDay();
        }
        LocalDateTime to = end.toLocalTime().equals(LocalTime.MIDNIGHT)
                ? end.toLocalDate().plusDays(1).atStartOfDay() : end.plusSeconds(1);
        return new LocalDateTime[] {from, to};
    }

    private static boolean within(LocalDateTime t, LocalDateTime from, LocalDateTime to) {
        return !t.isBefore(from) && t.isBefore(to);
    }

    /** Sales of these POS in [from, to), oldest first; counted = only those that count in sums. */
    private List<Sale> sales(List<Pos> pos, LocalDateTime from, LocalDateTime to, boolean counted) {
        Set<Integer> ids = ids(pos);
        List<Sale> out = new ArrayList<>();
        for (Sale s : store.seed.sales) {
            if (ids.contains(s.pos_id) && within(s.at, from, to) && (!counted || PosStore.counts(s))) {
                out.add(s);
            }
        }
        return out;
    }

    private List<Sale> salesOfDay(List<Pos> pos, LocalDate day) {
        return sales(pos, day.atStartOfDay(), day.plusDays(1).atStartOfDay(), true);
    }

    private static long total(List<Sale> sales) {
        return sales.stream().mapToLong(s -> s.total).sum();
    }

    private static <T> List<T> newestFirst(List<T> list) {
        List<T> out = new ArrayList<>(list);
        java.util.Collections.reverse(out);
        return out;
    }

    /** A page of sales (newest first) with id &lt; last_id when last_id &gt; 0; sets is_next. */
    private List<Object> page(Call c, List<Sale> oldestFirst) {
        long lastId = c.getLong("last_id", 0);
        List<Object> out = new ArrayList<>();
        for (Sale s : newestFirst(oldestFirst)) {
            if (lastId > 0 && s.id >= lastId) {
                continue;
            }
            if (out.size() == PAGE_SIZE) {
                c.isNext = 1;
                break;
            }
            out.add(saleJson(s));
        }
        return out;
    }

    private YearMonth month(Call c) {
        LocalDateTime d = PosStore.parseDateTime(c.get("date"));
        if (d == null) {
            String[] p = c.get("date").split("[^0-9]+");
            if (p.length == 2 && !p[0].isEmpty()) {
                boolean yearFirst = p[0].length() == 4;
                int y = Integer.parseInt(yearFirst ? p[0] : p[1]);
                int m = Integer.parseInt(yearFirst ? p[1] : p[0]);
                if (m >= 1 && m <= 12) {
                    return YearMonth.of(y, m);
                }
            }
        } else {
            return YearMonth.from(d);
        }
        long y = c.getLong("year", store.today.getYear());
        long m = c.getLong("month", store.today.getMonthValue());
        if (m < 1 || m > 12) {
            throw new ApiError(PosServer.REFUSED, "Month must be 1 to 12");
        }
        return YearMonth.of((int) y, (int) m);
    }

    /** Days 1..end of the month, stopping at today in the current month; none for a later month. */
    private int lastDay(YearMonth ym) {
        YearMonth now = YearMonth.from(store.today);
        return ym.isAfter(now) ? 0 : ym.equals(now) ? store.today.getDayOfMonth() : ym.lengthOfMonth();
    }

    private Sale findSale(Call c, String key) {
        long id = c.getLong(key, -1);
        return store.seed.sales.stream().filter(s -> s.id == id && c.account.pos_ids.contains(s.pos_id))
                .findFirst().orElseThrow(() -> new ApiError(PosServer.REFUSED, "Sale not found"));
    }

    private Shift findShift(Call c) {
        long id = c.getLong("shift_id", -1);
        return store.seed.shifts.stream().filter(s -> s.id == id && c.account.pos_ids.contains(s.pos_id))
                .findFirst().orElseThrow(() -> new ApiError(PosServer.REFUSED, "Shift not found"));
    }

    /** A FOODBOOK sale's order code, "" for other sales. */
    private static String foodbookOrderId(Sale s) {
        return "FOODBOOK".equals(s.sale_type) ? "FB" + (100000 + s.id) : "";
    }

    /** The manager's FOODBOOK sale whose order code is order_id (at pos_id when given). */
    private Sale findOrder(Call c) {
        Set<Integer> ids = ids(scope(c, "pos_id"));
        return store.seed.sales.stream().filter(s -> ids.contains(s.pos_id) && "FOODBOOK".equals(s.sale_type)
                && foodbookOrderId(s).equals(c.get("order_id")))
                .findFirst().orElseThrow(() -> new ApiError(PosServer.REFUSED, "Order not found"));
    }

    // ---- JSON of the model classes ----

    private Map<String, Object> saleJson(Sale s) {
        Map<String, Object> m = obj("id", s.id, "tran_id", s.pos_id * 100000L + s.id,
                "tran_no", String.format("HD%d-%05d", s.pos_id, s.id), "pos_id", s.pos_id,
                "pos_name", store.posName(s.pos_id),
                "start_date", s.at.minusMinutes(s.table_name != null ? 30 : 5).format(PosStore.DATE_TIME),
                "tran_date", s.at.format(PosStore.DATE_TIME), "discount_extra", s.discount_extra,
                "discount_extra_amount", s.discountExtraAmount, "service_charge", s.service_charge,
                "service_charge_amount", s.serviceChargeAmount, "total_amount", s.total,
                "customer_first_name", s.buyer == null ? "" : s.buyer.first_name,
                "customer_last_name", s.buyer == null ? "" : s.buyer.last_name,
                "sale_type", s.sale_type, "ship_fee_amount", s.ship_fee_amount,
                "voucher_code", s.voucher_code, "voucher_name", s.voucher_name,
                "voucher_amount", s.voucher_amount, "is_refunded", s.is_refunded,
                "table_name", s.table_name == null ? "" : s.table_name,
                "employee_name", s.shift != null ? s.shift.employee : store.branches.get(s.pos_id).employee,
                "foodbook_order_id", foodbookOrderId(s),
                "sale_note", s.sale_note);
        List<Object> lines = new ArrayList<>();
        for (Line l : s.details) {
            lines.add(obj("tran_id_detail", l.id, "item_id", l.itemId, "item_name", l.itemName,
                    "quantity", l.quantity, "price", l.price, "amount", l.amount, "vat_tax_rate", 0,
                    "vat_tax_amount", 0, "discount", 0, "discount_amount", 0));
        }
        m.put("sale_detail", lines);
        List<Object> payments = new ArrayList<>();
        for (Map.Entry<String, Long> p : s.payments.entrySet()) {
            payments.add(obj("payment_method_id", p.getKey(), "payment_method_name",
                    store.paymentName(p.getKey()), "amount", p.getValue()));
        }
        m.put("sale_payment", payments);
        if (s.shift != null) {
            m.put("pm_shift", shiftJson(s.shift));
        }
        return m;
    }

    private Map<String, Object> shiftJson(Shift s) {
        List<Pos> pos = List.of(store.branches.get(s.pos_id));
        long expenses = 0;
        for (Expense e : expenses(pos, s.from, s.to)) {
            expenses += e.active == 1 ? e.amount : 0;
        }
        boolean closed = s.end != null;
        return obj("id", s.id, "pos_id", s.pos_id, "date_start", s.from.format(PosStore.DATE_TIME),
                "hour_start", s.from.getHour(), "minute_start", s.from.getMinute(),
                "date_end", closed ? s.to.format(PosStore.DATE_TIME) : "",
                "hour_end", closed ? s.to.getHour() : 0, "minute_end", closed ? s.to.getMinute() : 0,
                "ballance", s.ballance, "amount", total(sales(pos, s.from, s.to, true)),
                "is_closed", closed ? 1 : 0, "total_expense", expenses, "employee_name", s.employee,
                "note", "");
    }

    private Map<String, Object> itemJson(Item i) {
        return obj("id", i.id, "pos_id", i.posId, "item_name", i.itemName, "item_id", i.itemId,
                "item_type_id", i.itemTypeId, "item_image_path", "", "ots_price", i.otsPrice,
                "ta_price", i.taPrice, "active", i.active, "is_stock", 0, "stock_quantity", 0);
    }

    /** A Member with memberExtraInfo over the manager's counted sales to this customer. */
    private Map<String, Object> memberJson(Customer cu, List<Pos> pos) {
        List<Sale> bought = sales(pos, LocalDateTime.MIN, LocalDateTime.MAX, true).stream()
                .filter(s -> s.buyer == cu).collect(Collectors.toList());
        Map<String, Object> info = obj("first_date_order",
                bought.isEmpty() ? "" : bought.get(0).at.format(PosStore.DATE), "last_date_order",
                bought.isEmpty() ? "" : bought.get(bought.size() - 1).at.format(PosStore.DATE),
                "total_num", bought.size(), "total_amount", total(bought));
        return obj("first_name", cu.first_name, "last_name", cu.last_name, "phone", cu.phone,
                "email", cu.email, "memberExtraInfo", info);
    }

    private List<Expense> expenses(List<Pos> pos, LocalDateTime from, LocalDateTime to) {
        Set<Integer> ids = ids(pos);
        return store.seed.expenses.stream().filter(e -> ids.contains(e.pos_id) && within(e.at, from, to))
                .sorted(Comparator.comparing((Expense e) -> e.at)).collect(Collectors.toList());
    }

    // ---- manager/ ----

    /** The manager's POS as PosBase. */
    private Object listPos(Call c) {
        List<Object> out = new ArrayList<>();
        for (Pos p : scope(c)) {
            out.add(obj("id", p.id, "pos_name", p.pos_name, "pos_parent", p.pos_parent, "active", 1,
                    "phone_number", p.phone_number, "pos_address", p.pos_address,
                    "time_end", store.today.plusDays(p.days_left).format(PosStore.DATE),
                    "city_id", p.city_id));
        }
        return out;
    }

    /** The areas of the manager's POS pos_id (only area_id when given), as the seed lists them. */
    private List<PosStore.Area> areas(Call c) {
        Set<Integer> ids = ids(scope(c, "pos_id"));
        return store.seed.areas.stream().filter(a -> ids.contains(a.pos_id)
                && (c.get("area_id").isEmpty() || a.id.equals(c.get("area_id")))).collect(Collectors.toList());
    }

    /** Today's counted sales at this table of the area's POS. */
    private List<Sale> tableSales(PosStore.Area a, String table) {
        return salesOfDay(List.of(store.branches.get(a.pos_id)), store.today).stream()
                .filter(s -> table.equals(s.table_name)).collect(Collectors.toList());
    }

    /** pos_id -> AreaAmount per area: the totals of today's counted sales at its tables. */
    private Object listAreas(Call c) {
        List<Object> out = new ArrayList<>();
        for (PosStore.Area a : areas(c)) {
            long amount = 0;
            for (String table : a.tables) {
                amount += total(tableSales(a, table));
            }
            out.add(obj("AreaId", a.id, "AreaName", a.name, "Amount", amount));
        }
        return out;
    }

    /**
     * pos_id, area_id -> SaleTable per table of the area: the totals of today's counted sales at
     * it and their lines (Quantity and Amount as text; an empty list for a free table).
     */
    private Object listTables(Call c) {
        List<Object> out = new ArrayList<>();
        for (PosStore.Area a : areas(c)) {
            for (String table : a.tables) {
                List<Sale> sales = tableSales(a, table);
                List<Object> lines = new ArrayList<>();
                for (Sale s : sales) {
                    for (Line l : s.details) {
                        lines.add(obj("Description", l.itemName, "Quantity", l.quantity % 1 == 0
                                ? String.valueOf((long) l.quantity) : String.valueOf(l.quantity),
                                "Amount", String.valueOf(l.amount)));
                    }
                }
                out.add(obj("TableName", table, "Amount", total(sales), "ListSaleDetail", lines));
            }
        }
        return out;
    }

    /** The distinct cities of the manager's POS, by id. */
    private Object listCities(Call c) {
        Set<Integer> cityIds = scope(c).stream().map(p -> p.city_id).collect(Collectors.toSet());
        List<Object> out = new ArrayList<>();
        for (PosStore.City city : store.seed.cities) {
            if (cityIds.contains(city.id)) {
                out.add(obj("id", city.id, "city_name", city.city_name));
            }
        }
        return out;
    }

    /** pos_id + table_name DM_ITEM_TYPE (ItemType list) or DM_ITEM (that POS's Item list). */
    private Object listData(Call c) {
        List<Object> out = new ArrayList<>();
        String table = c.get("table_name");
        for (Pos p : scope(c, "pos_id", "pos_id_list")) {
            if ("DM_ITEM_TYPE".equals(table)) {
                int n = 0;
                for (PosStore.ItemType t : store.seed.item_types) {
                    out.add(obj("id", String.valueOf(p.id * 100 + (++n)), "item_type_id", t.item_type_id,
                            "item_type_name", t.item_type_name, "pos_id", p.id));
                }
            } else if ("DM_ITEM".equals(table)) {
                for (Item i : store.items) {
                    if (i.posId == p.id) {
                        out.add(itemJson(i));
                    }
                }
            } else {
                throw new ApiError(PosServer.REFUSED, "Unknown table_name " + table);
            }
        }
        return out;
    }

    /** Customers of the manager's chain, each with its order summary. */
    private Object listCustomers(Call c) {
        List<Object> out = new ArrayList<>();
        for (Customer cu : store.seed.customers) {
            if (cu.pos_parent.equalsIgnoreCase(c.account.pos_parent)) {
                out.add(memberJson(cu, scope(c)));
            }
        }
        return out;
    }

    /** email (an e-mail address or a phone) -> that customer with its order summary. */
    private Object customerDetail(Call c) {
        String key = c.get("email");
        for (Customer cu : store.seed.customers) {
            if (cu.pos_parent.equalsIgnoreCase(c.account.pos_parent)
                    && (cu.email.equalsIgnoreCase(key) || cu.phone.equals(key))) {
                return memberJson(cu, scope(c));
            }
        }
        throw new ApiError(PosServer.REFUSED, "Customer not found");
    }

    /**
     * pos_id_list (empty = all the manager's POS), data_id (item_id), data (ItemPriceConfig JSON):
     * sets the given fields on that item at each listed POS. One ItemWithStatus per listed POS:
     * status 1 = changed, 0 = no such item there or not the manager's POS.
     */
    private Object updateData(Call c) {
        JsonObject data;
        try {
            JsonElement parsed = JsonParser.parseString(c.get("data"));
            data = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            throw new ApiError(PosServer.REFUSED, "data is not JSON");
        }
        Set<Integer> posIds = idList(c.get("pos_id_list"));
        if (posIds.isEmpty()) {
            posIds.addAll(c.account.pos_ids);
        }
        List<Object> out = new ArrayList<>();
        for (int posId : posIds) {
            Item found = null;
            for (Item i : store.items) {
                if (i.posId == posId && i.itemId.equals(c.get("data_id"))
                        && c.account.pos_ids.contains(posId)) {
                    found = i;
                }
            }
            if (found == null) {
                out.add(obj("pos_id", posId, "item_id", c.get("data_id"), "status", 0));
                continue;
            }
            found.itemName = has(data, "item_name") ? data.get("item_name").getAsString() : found.itemName;
            found.otsPrice = has(data, "ots_price") ? data.get("ots_price").getAsDouble() : found.otsPrice;
            found.taPrice = has(data, "ta_price") ? data.get("ta_price").getAsDouble() : found.taPrice;
            found.active = has(data, "active") ? data.get("active").getAsInt() : found.active;
            Map<String, Object> m = itemJson(found);
            m.put("status", 1);
            out.add(m);
        }
        return out;
    }

    private static boolean has(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull();
    }

    /** sale_id -> marks the sale refunded (kept; it then counts in no sum); data "1". */
    private Object refundSale(Call c) {
        Sale s = findSale(c, "sale_id");
        if (s.is_refunded == 1) {
            throw new ApiError(PosServer.REFUSED, "Sale already refunded");
        }
        s.is_refunded = 1;
        return "1";
    }

    /** shift_id_query, pos_id -> shifts whose id contains the query, newest first. */
    private Object searchShift(Call c) {
        Set<Integer> ids = ids(scope(c, "pos_id", "pos_id_list"));
        List<Object> out = new ArrayList<>();
        for (Shift s : newestFirst(store.seed.shifts)) {
            if (ids.contains(s.pos_id) && String.valueOf(s.id).contains(c.get("shift_id_query"))) {
                out.add(shiftJson(s));
            }
        }
        return out;
    }

    /** tran_id, dates, pos_id -> sales whose tran_id or tran_no contains the query, newest first. */
    private Object searchSale(Call c) {
        LocalDateTime[] r = range(c);
        String q = c.get("tran_id");
        List<Object> out = new ArrayList<>();
        for (Sale s : newestFirst(sales(scope(c, "pos_id", "pos_id_list"), r[0], r[1], false))) {
            Map<String, Object> m = saleJson(s);
            if (String.valueOf(m.get("tran_id")).contains(q)
                    || String.valueOf(m.get("tran_no")).contains(q)) {
                out.add(m);
            }
        }
        return out;
    }

    // ---- report/ ----

    /** date ("d-M-yyyy 00:00:00", "" = today) -> per POS: that day, the day before, a week before. */
    private Object reportByDay(Call c) {
        LocalDateTime d = PosStore.parseDateTime(c.get("date"));
        LocalDate day = d == null ? store.today : d.toLocalDate();
        List<Object> out = new ArrayList<>();
        for (Pos p : scope(c, "pos_id_list", "pos_id")) {
            List<Pos> one = List.of(p);
            List<Sale> now = salesOfDay(one, day);
            List<Sale> before = salesOfDay(one, day.minusDays(1));
            List<Sale> week = salesOfDay(one, day.minusDays(7));
            out.add(obj("pos_id", p.id, "pos_name", p.pos_name, "city_id", p.city_id,
                    "currency", store.seed.currency, "total_amount", total(now), "total_bill", now.size(),
                    "total_amount_yesterday", total(before), "total_bill_yesterday", before.size(),
                    "total_amount_last_week", total(week), "total_bill_last_week", week.size(),
                    "date", day.format(PosStore.DATE)));
        }
        return out;
    }

    /** Per POS: this month from day 1 to today against the same days of the previous month. */
    private Object reportByMonth(Call c) {
        LocalDate first = store.today.withDayOfMonth(1);
        LocalDate prevFirst = first.minusMonths(1);
        LocalDate prevEnd = prevFirst.withDayOfMonth(Math.min(store.today.getDayOfMonth(),
                prevFirst.lengthOfMonth()));
        List<Object> out = new ArrayList<>();
        for (Pos p : scope(c, "pos_id_list", "pos_id")) {
            List<Sale> now = sales(List.of(p), first.atStartOfDay(),
                    store.today.plusDays(1).atStartOfDay(), true);
            List<Sale> prev = sales(List.of(p), prevFirst.atStartOfDay(),
                    prevEnd.plusDays(1).atStartOfDay(), true);
            out.add(obj("pos_id", p.id, "pos_name", p.pos_name, "city_id", p.city_id,
                    "currency", store.seed.currency, "total_amount", total(now), "total_bill", now.size(),
                    "total_amount_last_period", total(prev), "total_bill_last_period", prev.size()));
        }
        return out;
    }

    /**
     * pos_id_list, item_type_id -> one WeekdaySales per day of the 7 days ending today (or at
     * date_end), oldest first; weekday is that date (yyyy-MM-dd), list holds the hours with sales,
     * ascending. With no type (empty, 0 or "all") count = sales and amount = their totals; with a
     * type, count = sales having a line of that type and amount = those lines' amounts.
     */
    private Object reportByHour(Call c) {
        String type = c.get("item_type_id");
        boolean all = type.isEmpty() || "0".equals(type) || "all".equalsIgnoreCase(type);
        LocalDateTime end = PosStore.parseDateTime(c.get("date_end"));
        LocalDate last = end == null ? store.today : end.toLocalDate();
        List<Pos> pos = scope(c, "pos_id_list", "pos_id");
        List<Object> out = new ArrayList<>();
        for (LocalDate day = last.minusDays(6); !day.isAfter(last); day = day.plusDays(1)) {
            TreeMap<Integer, long[]> hours = new TreeMap<>();
            for (Sale s : salesOfDay(pos, day)) {
                long amount = all ? s.total : 0;
                boolean has = all;
                for (Line l : s.details) {
                    if (!all && l.itemTypeId.equals(type)) {
                        has = true;
                        amount += l.amount;
                    }
                }
                if (has) {
                    long[] h = hours.computeIfAbsent(s.at.getHour(), k -> new long[2]);
                    h[0]++;
                    h[1] += amount;
                }
            }
            List<Object> list = new ArrayList<>();
            for (Map.Entry<Integer, long[]> h : hours.entrySet()) {
                list.add(obj("hour", h.getKey(), "count", h.getValue()[0], "amount", h.getValue()[1]));
            }
            out.add(obj("weekday", day.format(PosStore.DATE), "list", list));
        }
        return out;
    }

    /** pos_id_list, dates -> ItemCount per item name: quantity sold (and amount), most sold first. */
    private Object reportByItem(Call c) {
        LocalDateTime[] r = range(c);
        Map<String, double[]> byName = new LinkedHashMap<>();
        for (Sale s : sales(scope(c, "pos_id_list", "pos_id"), r[0], r[1], true)) {
            for (Line l : s.details) {
                double[] v = byName.computeIfAbsent(l.itemName, k -> new double[2]);
                v[0] += l.quantity;
                v[1] += l.amount;
            }
        }
        List<Map.Entry<String, double[]>> rows = new ArrayList<>(byName.entrySet());
        rows.sort(Comparator.comparing((Map.Entry<String, double[]> e) -> -e.getValue()[0])
                .thenComparing(Map.Entry::getKey));
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, double[]> e : rows) {
            out.add(obj("item_name", e.getKey(), "count", e.getValue()[0], "amount", (long) e.getValue()[1]));
        }
        return out;
    }

    /**
     * pos_id, dates, language ("_EN" for English, else Vietnamese) -> the HTML page of the default
     * report (report_id ""): the POS and days, the counted bills and their revenue, then the items
     * sold as report_by_item gives them.
     */
    private Object reportWithFilters(Call c) {
        LocalDateTime[] r = range(c);
        List<Pos> pos = scope(c, "pos_id", "pos_id_list");
        List<Sale> sales = sales(pos, r[0], r[1], true);
        boolean en = "_EN".equals(c.get("language"));
        StringBuilder html = new StringBuilder("<html><body><h3>")
                .append(pos.stream().map(p -> p.pos_name).collect(Collectors.joining(", ")))
                .append("</h3><p>").append(r[0].format(PosStore.DATE)).append(" - ")
                .append(r[1].minusNanos(1).format(PosStore.DATE)).append("</p><table>")
                .append(row(en ? "Bills" : "Số hóa đơn", sales.size(), ""))
                .append(row(en ? "Revenue" : "Doanh thu", total(sales), ""))
                .append(row(en ? "Item" : "Món", en ? "Quantity" : "Số lượng", en ? "Amount" : "Thành tiền"));
        for (Object o : (List<?>) reportByItem(c)) {
            Map<?, ?> item = (Map<?, ?>) o;
            html.append(row(item.get("item_name"), item.get("count"), item.get("amount")));
        }
        return html.append("</table></body></html>").toString();
    }

    private static String row(Object... cells) {
        return Arrays.stream(cells).map(cell -> "<td>" + cell + "</td>")
                .collect(Collectors.joining("", "<tr>", "</tr>"));
    }

    /** pos_id_list, dates -> PaymentEntry per payment method: the amounts paid with it. */
    private Object reportByCash(Call c) {
        LocalDateTime[] r = range(c);
        Map<String, Long> byMethod = new TreeMap<>();
        for (Sale s : sales(scope(c, "pos_id_list", "pos_id"), r[0], r[1], true)) {
            for (Map.Entry<String, Long> p : s.payments.entrySet()) {
                byMethod.merge(p.getKey(), p.getValue(), Long::sum);
            }
        }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, Long> e : byMethod.entrySet()) {
            out.add(obj("payment_method_id", e.getKey(), "payment_method_name",
                    store.paymentName(e.getKey()), "amount", e.getValue()));
        }
        return out;
    }

    /** pos_id, last_id, dates -> a page of sales (refunded ones too), newest first. */
    private Object saleByPos(Call c) {
        LocalDateTime[] r = range(c);
        return page(c, sales(scope(c, "pos_id", "pos_id_list"), r[0], r[1], false));
    }

    /** sale_id -> that sale with its lines and payments. */
    private Object saleDetail(Call c) {
        return saleJson(findSale(c, "sale_id"));
    }

    /**
     * order_id (a foodbook_order_id) -> SalesReport of that FOODBOOK sale: its lines (mDiscount the
     * sale's discount_extra), POS, customer and order time (tran_date).
     */
    private Object orderDetail(Call c) {
        Sale s = findOrder(c);
        Pos p = store.branches.get(s.pos_id);
        List<Object> orders = new ArrayList<>();
        for (Line l : s.details) {
            orders.add(obj("mItem_Name", l.itemName, "mPrice", l.price, "mQuantity", l.quantity,
                    "mDiscount", s.discount_extra));
        }
        return obj("mOrders", orders, "mPosInfo", obj("mId", p.id, "mPos_Name", p.pos_name,
                "mPos_Address", p.pos_address), "mUserInfo", obj("mMember_Name",
                s.buyer == null ? "" : s.buyer.first_name + " " + s.buyer.last_name),
                "mHourOrder", s.at.getHour(), "mMinuteOrder", s.at.getMinute());
    }

    /** pos_id_list, dates -> PosSummary per day and POS: the sum of active expenses, newest day first. */
    private Object reportOfExpense(Call c) {
        LocalDateTime[] r = range(c);
        List<Pos> pos = scope(c, "pos_id_list", "pos_id");
        List<Object> out = new ArrayList<>();
        LocalDate first = r[0].toLocalDate();
        for (LocalDate day = r[1].minusNanos(1).toLocalDate(); !day.isBefore(first); day = day.minusDays(1)) {
            for (Pos p : pos) {
                long sum = 0;
                boolean any = false;
                for (Expense e : expenses(List.of(p), r[0], r[1])) {
                    if (e.active == 1 && e.at.toLocalDate().equals(day)) {
                        sum += e.amount;
                        any = true;
                    }
                }
                if (any) {
                    out.add(obj("date", day.format(PosStore.DATE), "pos_id", p.id, "pos_name", p.pos_name,
                            "amount", sum));
                }
            }
        }
        return out;
    }

    /** pos_id, dates -> CashEntry per expense (cancelled ones with active 0), newest first. */
    private Object historyOfExpense(Call c) {
        LocalDateTime[] r = range(c);
        List<Object> out = new ArrayList<>();
        for (Expense e : newestFirst(expenses(scope(c, "pos_id", "pos_id_list"), r[0], r[1]))) {
            out.add(obj("id", e.id, "pos_id", e.pos_id, "tran_date", e.at.format(PosStore.DATE_TIME),
                    "amount", e.amount, "description", e.description, "active", e.active));
        }
        return out;
    }

    /** pos_id, dates -> PmShift list of shifts opened in the range, newest first. */
    private Object shiftHistory(Call c) {
        LocalDateTime[] r = range(c);
        Set<Integer> ids = ids(scope(c, "pos_id", "pos_id_list"));
        List<Shift> shifts = new ArrayList<>();
        for (Shift s : store.seed.shifts) {
            if (ids.contains(s.pos_id) && within(s.from, r[0], r[1])) {
                shifts.add(s);
            }
        }
        shifts.sort(Comparator.comparing((Shift s) -> s.from).reversed().thenComparing(s -> s.pos_id));
        List<Object> out = new ArrayList<>();
        for (Shift s : shifts) {
            out.add(shiftJson(s));
        }
        return out;
    }

    /** shift_id -> ShiftReport: the summary of the shift's counted sales and its expenses. */
    private Object shiftSummary(Call c) {
        Shift shift = findShift(c);
        List<Pos> pos = List.of(store.branches.get(shift.pos_id));
        List<Sale> sales = sales(pos, shift.from, shift.to, true);
        long discountExtra = 0, service = 0, ship = 0, voucher = 0;
        Map<String, Long> cash = new TreeMap<>();
        Map<String, long[]> types = new TreeMap<>();
        Map<String, double[]> items = new TreeMap<>();
        for (Sale s : sales) {
            discountExtra += s.discountExtraAmount;
            service += s.serviceChargeAmount;
            ship += s.ship_fee_amount;
            voucher += s.voucher_amount;
            for (Map.Entry<String, Long> p : s.payments.entrySet()) {
                cash.merge(p.getKey(), p.getValue(), Long::sum);
            }
            long[] t = types.computeIfAbsent(s.sale_type, k -> new long[2]);
            t[0]++;
            t[1] += s.total;
            for (Line l : s.details) {
                double[] v = items.computeIfAbsent(l.itemName, k -> new double[2]);
                v[0] += l.quantity;
                v[1] += l.amount;
            }
        }
        List<Object> cashFilter = new ArrayList<>();
        cash.forEach((k, v) -> cashFilter.add(obj("payment_method_id", k, "payment_method_name",
                store.paymentName(k), "amount", v)));
        List<Object> typeFilter = new ArrayList<>();
        types.forEach((k, v) -> typeFilter.add(obj("sale_type", k, "count", v[0], "amount", v[1])));
        List<Object> reportItems = new ArrayList<>();
        items.forEach((k, v) -> reportItems.add(obj("item_name", k, "quantity", v[0],
                "amount", (long) v[1])));
        List<Object> charges = new ArrayList<>();
        for (Expense e : expenses(pos, shift.from, shift.to)) {
            charges.add(obj("active", e.active, "description", e.description, "amount", e.amount));
        }
        Map<String, Object> summary = obj("total_amount", total(sales), "total_count", sales.size(),
                "total_vat_tax_amount", 0, "total_discount_amount", 0,
                "total_discount_extra_amount", discountExtra, "total_service_charge_amount", service,
                "total_ship_fee_amount", ship, "total_voucher_amount", voucher, "cash_filter", cashFilter,
                "sale_type_filter", typeFilter, "report_items", reportItems, "pm_expense", charges);
        return obj("summary_report", summary, "pm_shift", shiftJson(shift));
    }

    /** pos_id_list, dates -> PurchaseOrder list made in the range, newest first. */
    private Object purchaseOrders(Call c) {
        LocalDateTime[] r = range(c);
        Set<Integer> ids = ids(scope(c, "pos_id_list", "pos_id"));
        List<Object> out = new ArrayList<>();
        for (Order o : newestFirst(store.seed.purchase_orders)) {
            if (!ids.contains(o.pos_id) || !within(o.at, r[0], r[1])) {
                continue;
            }
            List<Object> lines = new ArrayList<>();
            for (JsonElement e : o.items) {
                JsonArray a = e.getAsJsonArray();
                lines.add(obj("item_id", a.get(0).getAsString(), "item_name", a.get(1).getAsString(),
                        "quantity", a.get(2).getAsDouble()));
            }
            out.add(obj("id", o.id, "pos_id", o.pos_id, "pos_name", store.posName(o.pos_id),
                    "employee_name", o.employee, "po_status", o.po_status,
                    "created_at", o.at.format(PosStore.DATE_TIME), "mg_purchase_order_item", lines));
        }
        out.sort(Comparator.comparing((Object o) -> (String) ((Map<?, ?>) o).get("created_at")).reversed());
        return out;
    }

    /** shift_id, last_id -> a page of the shift's sales, newest first. */
    private Object saleListByShift(Call c) {
        Shift shift = findShift(c);
        return page(c, sales(List.of(store.branches.get(shift.pos_id)), shift.from, shift.to, false));
    }

    /** pos_id_list, year, month -> DaySales for each day of the month (to today in this month). */
    private Object revenueOfMonth(Call c) {
        YearMonth ym = month(c);
        List<Pos> pos = scope(c, "pos_id_list", "pos_id");
        List<Object> out = new ArrayList<>();
        for (int d = 1; d <= lastDay(ym); d++) {
            out.add(obj("day", d, "amount", total(salesOfDay(pos, ym.atDay(d)))));
        }
        return out;
    }

    /** pos_id_list, year -> MonthSales for months 1 to 12. */
    private Object revenueOfYear(Call c) {
        int year = (int) c.getLong("year", store.today.getYear());
        List<Pos> pos = scope(c, "pos_id_list", "pos_id");
        List<Object> out = new ArrayList<>();
        for (int m = 1; m <= 12; m++) {
            YearMonth ym = YearMonth.of(year, m);
            out.add(obj("month", m, "amount", total(sales(pos, ym.atDay(1).atStartOfDay(),
                    ym.plusMonths(1).atDay(1).atStartOfDay(), true))));
        }
        return out;
    }

    /** pos_id_list, year, month -> ItemTypeSales: line amounts per item type, largest first. */
    private Object revenueByItemType(Call c) {
        YearMonth ym = month(c);
        Map<String, Long> byType = new LinkedHashMap<>();
        for (PosStore.ItemType t : store.seed.item_types) {
            byType.put(t.item_type_id, 0L);
        }
        for (Sale s : sales(scope(c, "pos_id_list", "pos_id"), ym.atDay(1).atStartOfDay(),
                ym.plusMonths(1).atDay(1).atStartOfDay(), true)) {
            for (Line l : s.details) {
                byType.merge(l.itemTypeId, l.amount, Long::sum);
            }
        }
        List<Object> out = new ArrayList<>();
        for (PosStore.ItemType t : store.seed.item_types) {
            out.add(obj("item_type_id", t.item_type_id, "item_type_name", t.item_type_name,
                    "amount", byType.get(t.item_type_id)));
        }
        out.sort(Comparator.comparing((Object o) -> -(Long) ((Map<?, ?>) o).get("amount")));
        return out;
    }

    /** pos_id_list, dates -> SaleTypeSales: sale totals (and count) per sale type, largest first. */
    private Object reportBySaleType(Call c) {
        LocalDateTime[] r = range(c);
        Map<String, long[]> byType = new TreeMap<>();
        for (Sale s : sales(scope(c, "pos_id_list", "pos_id"), r[0], r[1], true)) {
            long[] v = byType.computeIfAbsent(s.sale_type, k -> new long[2]);
            v[0]++;
            v[1] += s.total;
        }
        List<Object> out = new ArrayList<>();
        byType.forEach((k, v) -> out.add(obj("sale_type", k, "count", v[0], "amount", v[1])));
        out.sort(Comparator.comparing((Object o) -> -(Long) ((Map<?, ?>) o).get("amount")));
        return out;
    }

    /**
     * order_id, pos_id -> RouteMetrics of that FOODBOOK delivery: distance the great-circle km
     * (one decimal) from the POS's location to the drop-off, complete_time its delivery time in
     * epoch seconds.
     */
    private Object posItemReport(Call c) {
        Sale s = findOrder(c);
        if (s.delivered == null) {
            throw new ApiError(PosServer.REFUSED, "Order not delivered");
        }
        double[] from = store.branches.get(s.pos_id).location;
        double lat1 = Math.toRadians(from[0]);
        double lat2 = Math.toRadians(s.drop_off[0]);
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2)
                * Math.pow(Math.sin(Math.toRadians(s.drop_off[1] - from[1]) / 2), 2);
        long done = s.at.toLocalDate().atTime(LocalTime.parse(s.delivered))
                .atZone(java.time.ZoneId.systemDefault()).toEpochSecond();
        return obj("distance", Math.round(2 * 6371 * Math.asin(Math.sqrt(h)) * 10) / 10.0,
                "complete_time", done);
    }

    /** pos_id -> ExistenceCount: tables occupied now and tables in total (summed over the POS). */
    private Object posInfo(Call c) {
        int exists = 0;
        int total = 0;
        for (Pos p : scope(c, "pos_id", "pos_id_list")) {
            exists += p.occupied_tables;
            total += p.tables;
        }
        return obj("Exists", exists, "Total", total);
    }

    /**
     * pos_id, month, year (or date) -> ChartPoint per day: COLUMN_X the day, COLUMN_Y that day's
     * share of the month's table-days (tables x days listed) that had at least one counted sale,
     * so the points add up to the month's occupancy (0..1), as the app sums them.
     */
    private Object posShiftReport(Call c) {
        YearMonth ym = month(c);
        List<Pos> pos = scope(c, "pos_id", "pos_id_list");
        int tables = 0;
        for (Pos p : pos) {
            tables += p.tables * lastDay(ym);
        }
        List<Object> out = new ArrayList<>();
        for (int d = 1; d <= lastDay(ym); d++) {
            Set<String> used = new HashSet<>();
            for (Sale s : salesOfDay(pos, ym.atDay(d))) {
                if (s.table_name != null) {
                    used.add(s.pos_id + "/" + s.table_name);
                }
            }
            double share = tables == 0 ? 0 : Math.round(1e6 * used.size() / tables) / 1e6;
            out.add(obj("COLUMN_X", d, "COLUMN_Y", share));
        }
        return out;
    }

    /**
     * pos_id, date ("yyyy-MM" or "M-yyyy"; or month + year) -> ChartTotalPoint per day:
     * COLUMN_X the day as text, COLUMN_Y that day's revenue, COLUMN_YTOTAL the running total.
     */
    private Object posSummary(Call c) {
        YearMonth ym = month(c);
        List<Pos> pos = scope(c, "pos_id", "pos_id_list");
        List<Object> out = new ArrayList<>();
        long running = 0;
        for (int d = 1; d <= lastDay(ym); d++) {
            long day = total(salesOfDay(pos, ym.atDay(d)));
            running += day;
            out.add(obj("COLUMN_X", String.valueOf(d), "COLUMN_Y", day, "COLUMN_YTOTAL", running));
        }
        return out;
    }
}
