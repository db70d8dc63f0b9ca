/*
 * Stand-in for the data store behind the POS web service that the app talks to (the real server
 * cannot be had). It holds what that service keeps - chains, managers, cities, POS branches, item
 * types, items, customers, shifts, sales with their lines and payments, expenses and purchase
 * orders - loaded from one seed file, posserver/seed.json, with every date given relative to the
 * day the store is loaded. Written from the app's callers (api/, rest/, model/), not from any real
 * product.
 */
package com.norrevik.posserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The server's state. Seed classes below double as the runtime records: Gson fills the plain
 * fields from the seed and the transient ones are computed once at load time.
 *
 * <p>Computation rules (documented here once, used by every endpoint):
 * <ul>
 * <li>A sale's time is today minus days_ago at "time"; that is its tran_date. Its start_date is
 * 30 minutes earlier for a sale at a table, 5 minutes earlier otherwise.</li>
 * <li>A line's price is the item's ta_price for sale type TA and its ots_price for OTS and
 * FOODBOOK; line amount = quantity x price; subtotal = sum of line amounts.</li>
 * <li>discount_extra_amount = round(subtotal x discount_extra); service_charge_amount =
 * round((subtotal - discount_extra_amount) x service_charge); total_amount = subtotal -
 * discount_extra_amount + service_charge_amount + ship_fee_amount - voucher_amount.</li>
 * <li>Payment: the whole total by "payment"; with "cash_part", that much in CASH and the rest by
 * "payment".</li>
 * <li>A sale belongs to the shift of its POS whose start &lt;= tran_date &lt; end; an open shift
 * (no end) runs to the end of its start day.</li>
 * <li>Refunded sales (is_refunded 1) stay in sale lists but count in no sum or count.</li>
 * </ul>
 */
final class PosStore {

    /** Date-time format of tran_date, start_date and expense dates. */
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Date format of date-only fields. */
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    /** A chain of branches (pos_parent) and the private code that lets a new manager join it. */
    static final class Chain {
        String pos_parent, private_code;
    }

    /** A manager account; pos_ids are the branches it may see. */
    static final class Account {
        String username, password, pos_parent, phone;
        List<Integer> pos_ids = new ArrayList<>();
    }

    /** A city that branches are in. */
    static final class City {
        int id;
        String city_name;
    }

    /**
     * A POS branch with its table count and the tables occupied now; its service term ends
     * days_left days from today (time_end, negative when it has ended).
     */
    static final class Pos {
        int id, city_id, tables, occupied_tables, days_left;
        String pos_name, pos_parent, phone_number, pos_address, employee;
        /** [lat, lng], where its deliveries start. */
        double[] location;
    }

    /** An area of a POS (AreaId, AreaName) and the names of its tables. */
    static final class Area {
        String id, name;
        int pos_id;
        List<String> tables = new ArrayList<>();
    }

    /** An item type (menu group) shared by all branches. */
    static final class ItemType {
        String item_type_id, item_type_name;
    }

    /** A menu item of the seed; inactive_at lists branches where it starts inactive. */
    static final class MenuItem {
        String item_id, item_name, item_type_id;
        long ots_price, ta_price;
        List<Integer> inactive_at = new ArrayList<>();
    }

    /** One branch's copy of a menu item; manager/updated_data edits these. */
    static final class Item {
        long id;
        int posId, active;
        String itemId, itemName, itemTypeId;
        double otsPrice, taPrice;
    }

    /** A customer of a chain, linked to sales by phone. */
    static final class Customer {
        String first_name, last_name, phone, email, pos_parent;
    }

    /** A cash shift of one branch; end is null while it is open. */
    static final class Shift {
        long id, ballance;
        int pos_id, days_ago;
        String start, end, employee;
        transient LocalDateTime from, to;
    }

    /** A sale line as resolved at load time. */
    static final class Line {
        long id, price, amount;
        String itemId, itemName, itemTypeId;
        double quantity;
    }

    /** A sale of the seed plus its computed lines, totals, payments, customer and shift. */
    static final class Sale {
        long id, cash_part, ship_fee_amount, voucher_amount;
        int pos_id, days_ago, is_refunded;
        String time, sale_type, table_name, customer, payment;
        /** A FOODBOOK sale's delivery: to drop_off ([lat, lng]) at "delivered" on its day. */
        String delivered;
        double[] drop_off;
        String voucher_code = "", voucher_name = "", sale_note = "";
        double discount_extra, service_charge;
        JsonArray lines;
        transient LocalDateTime at;
        transient List<Line> details = new ArrayList<>();
        transient long subtotal, discountExtraAmount, serviceChargeAmount, total;
        transient Map<String, Long> payments = new LinkedHashMap<>();
        transient Customer buyer;
        transient Shift shift;
    }

    /** An expense paid from a branch's cash; inactive ones were cancelled. */
    static final class Expense {
        long id, amount;
        int pos_id, days_ago, active;
        String time, description;
        transient LocalDateTime at;
    }

    /** A purchase order of a branch; items are [item_id, item_name, quantity]. */
    static final class Order {
        long id;
        int pos_id, days_ago, po_status;
        String time, employee;
        JsonArray items;
        transient LocalDateTime at;
    }

    /** The seed file as Gson reads it. */
    static final class Seed {
        String currency;
        JsonObject version_info;
        List<Chain> chains;
        List<Account> managers;
        List<City> cities;
        List<Pos> pos;
        List<Area> areas;
        Map<String, String> payment_methods;
        List<ItemType> item_types;
        List<MenuItem> items;
        List<Customer> customers;
        List<Shift> shifts;
        List<Expense> expenses;
        List<Order> purchase_orders;
        List<Sale> sales;
    }

    final LocalDate today;
    final Seed seed;
    final Map<Integer, Pos> branches = new LinkedHashMap<>();
    final Map<String, MenuItem> menu = new LinkedHashMap<>();
    final List<Item> items = new ArrayList<>();

    /** Reads the seed from the class path and resolves it against today's date. */
    static PosStore load(LocalDate today) {
        try (InputStream in = PosStore.class.getResourceAsStream("/posserver/seed.json")) {
            if (in == null) {
                throw new IllegalStateException("posserver/seed.json is not on the class path");
            }
            Seed seed = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
            return new PosStore(seed, today);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private PosStore(Seed seed, LocalDate today) {
        this.seed = seed;
        this.today = today;
        for (Pos p : seed.pos) {
            branches.put(p.id, p);
        }
        for (MenuItem m : seed.items) {
            menu.put(m.item_id, m);
        }
        for (Pos p : seed.pos) {
            int n = 0;
            for (MenuItem m : seed.items) {
                Item item = new Item();
                item.id = p.id * 100L + (++n);
                item.posId = p.id;
                item.itemId = m.item_id;
                item.itemName = m.item_name;
                item.itemTypeId = m.item_type_id;
                item.otsPrice = m.ots_price;
                item.taPrice = m.ta_price;
                item.active = m.inactive_at.contains(p.id) ? 0 : 1;
                items.add(item);
            }
        }
        for (Shift s : seed.shifts) {
            s.from = at(s.days_ago, s.start);
            s.to = s.end == null ? s.from.toLocalDate().plusDays(1).atStartOfDay() : at(s.days_ago, s.end);
        }
        for (Expense e : seed.expenses) {
            e.at = at(e.days_ago, e.time);
        }
        for (Order o : seed.purchase_orders) {
            o.at = at(o.days_ago, o.time);
        }
        for (Sale s : seed.sales) {
            resolve(s);
        }
    }

    private LocalDateTime at(int daysAgo, String time) {
        return today.minusDays(daysAgo).atTime(LocalTime.parse(time));
    }

    private void resolve(Sale s) {
        s.at = at(s.days_ago, s.time);
        int n = 0;
        for (int i = 0; i < s.lines.size(); i++) {
            JsonArray l = s.lines.get(i).getAsJsonArray();
            MenuItem m = menu.get(l.get(0).getAsString());
            Line line = new Line();
            line.id = s.id * 100 + (++n);
            line.itemId = m.item_id;
            line.itemName = m.item_name;
            line.itemTypeId = m.item_type_id;
            line.quantity = l.get(1).getAsDouble();
            line.price = "TA".equals(s.sale_type) ? m.ta_price : m.ots_price;
            line.amount = Math.round(line.quantity * line.price);
            s.details.add(line);
            s.subtotal += line.amount;
        }
        s.discountExtraAmount = Math.round(s.subtotal * s.discount_extra);
        s.serviceChargeAmount = Math.round((s.subtotal - s.discountExtraAmount) * s.service_charge);
        s.total = s.subtotal - s.discountExtraAmount + s.serviceChargeAmount + s.ship_fee_amount
                - s.voucher_amount;
        if (s.cash_part > 0) {
            s.payments.put("CASH", s.cash_part);
            s.payments.merge(s.payment, s.total - s.cash_part, Long::sum);
        } else {
            s.payments.put(s.payment, s.total);
        }
        for (Customer c : seed.customers) {
            if (c.phone.equals(s.customer)) {
                s.buyer = c;
            }
        }
        for (Shift sh : seed.shifts) {
            if (sh.pos_id == s.pos_id && !s.at.isBefore(sh.from) && s.at.isBefore(sh.to)) {
                s.shift = sh;
            }
        }
    }

    /** True when the sale counts in sums: it has not been refunded. */
    static boolean counts(Sale s) {
        return s.is_refunded == 0;
    }

    /** The branch's display name, or "" for an unknown id. */
    String posName(int posId) {
        Pos p = branches.get(posId);
        return p == null ? "" : p.pos_name;
    }

    /** The display name of a payment method id. */
    String paymentName(String id) {
        String name = seed.payment_methods.get(id);
        return name == null ? id : name;
    }

    /** The chain with this pos_parent (case ignored), or null. */
    Chain chain(String posParent) {
        for (Chain c : seed.chains) {
            if (c.pos_parent.equalsIgnoreCase(posParent == null ? "" : posParent.trim())) {
                return c;
            }
        }
        return null;
    }

    /**
     * Parses the date forms the app sends: "yyyy-MM-dd", "d-M-yyyy", either with " HH:mm:ss" (or
     * "HH:mm"), and "/" or "." separators. Returns null for blank or unreadable text.
     */
    static LocalDateTime parseDateTime(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        String[] p = text.trim().split("[^0-9]+");
        if (p.length < 3 || p[0].isEmpty()) {
            return null;
        }
        try {
            int a = Integer.parseInt(p[0]);
            int b = Integer.parseInt(p[1]);
            int c = Integer.parseInt(p[2]);
            LocalDate d = p[0].length() == 4 ? LocalDate.of(a, b, c) : LocalDate.of(c, b, a);
            int h = p.length > 3 ? Integer.parseInt(p[3]) : 0;
            int m = p.length > 4 ? Integer.parseInt(p[4]) : 0;
            int s = p.length > 5 ? Integer.parseInt(p[5]) : 0;
            return d.atTime(h, m, s);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
