/*
 * Builds the report calls: sales by day, month, hour, item, payment method and sale type; revenue
 * by month, year and item type; shift, expense and purchase-order history; single sales and
 * orders; and the POS chart, info, summary and route reports. Each method wraps one BaseApi
 * endpoint in an ApiRequest typed to the response class, adds its form fields, marks it cacheable
 * and hands it to send. Most methods pass the reply object itself to the caller. The chart, info,
 * summary, filtered-report and route methods instead wrap the caller's listener in one that
 * forwards only response.getData(). Several endpoints take a list of POS ids as one string, some
 * under pos_id_list and some under pos_id.
 */
package com.norrevik.posmobilemanager.api;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.norrevik.posmobilemanager.model.ChartPoint;
import com.norrevik.posmobilemanager.model.ChartTotalPoint;
import com.norrevik.posmobilemanager.model.ExistenceCount;
import com.norrevik.posmobilemanager.model.RouteMetrics;
import com.norrevik.posmobilemanager.rest.RestDmSale;
import com.norrevik.posmobilemanager.rest.RestDmShiftSummary;
import com.norrevik.posmobilemanager.rest.RestExpense;
import com.norrevik.posmobilemanager.rest.RestExpenseSummary;
import com.norrevik.posmobilemanager.rest.RestItemSummary;
import com.norrevik.posmobilemanager.rest.RestListDmSale;
import com.norrevik.posmobilemanager.rest.RestPaymentMethodSummary;
import com.norrevik.posmobilemanager.rest.RestPurchaseOrder;
import com.norrevik.posmobilemanager.rest.RestReportByDay;
import com.norrevik.posmobilemanager.rest.RestReportByHour;
import com.norrevik.posmobilemanager.rest.RestReportByMonth;
import com.norrevik.posmobilemanager.rest.RestRevenueByItemType;
import com.norrevik.posmobilemanager.rest.RestRevenueOfMonth;
import com.norrevik.posmobilemanager.rest.RestRevenueOfYear;
import com.norrevik.posmobilemanager.rest.RestRevenueSaleType;
import com.norrevik.posmobilemanager.rest.RestRouteMetrics;
import com.norrevik.posmobilemanager.rest.RestSalesReport;
import com.norrevik.posmobilemanager.rest.RestString;
import com.norrevik.posmobilemanager.rest.RestAllDmSaleDetail;
import com.norrevik.posmobilemanager.rest.RestChartPoint;
import com.norrevik.posmobilemanager.rest.RestChartTotalPoint;
import com.norrevik.posmobilemanager.rest.RestExistenceCount;
import com.norrevik.posmobilemanager.util.DebugLog;
import com.norrevik.posmobilemanager.util.PreferenceStore;

import java.util.ArrayList;

/**
 * Report calls. All of them are POST requests whose arguments go through addParam, which
 * FormRequest sends as form parameters.
 */
public class ReportApi extends BaseApi {

    /**
     * Full class name with package, used as the log tag by getReportBySaleType and
     * getShiftHistory, unlike BaseApi.tag, which holds the simple name.
     */
    protected String className = this.getClass().getName();

    /**
     * context must be set before any call, since send loads the session from it.
     */
    public ReportApi(Context context) {
        this.context = context;
        this.preferenceStore = new PreferenceStore(context);
    }

    /**
     * Table coverage of a month: one point per day. The listener gets the list itself.
     */
    public void getPosShiftReport(int month, int year, int posId, String companyId, Response.Listener<ArrayList<ChartPoint>> pointsListener, Response.ErrorListener onError) {
        UrlBuilder builder = new UrlBuilder(urlPosShiftReport);
        // The inner listener unwraps the reply, so the caller receives the point list, or null
        // when the reply carries none; failures go straight to onError.
        ApiRequest<RestChartPoint> request = new ApiRequest<>(Request.Method.POST, builder.toString(), RestChartPoint.class, null,
                new Response.Listener<RestChartPoint>() {
                    @Override
                    public void onResponse(RestChartPoint response) {
                        pointsListener.onResponse(response.getData());
                    }
                }, onError);
        // Month and year are sent as plain numbers, so March 2024 goes out as 3 and 2024.
        request.addParam("month", month);
        request.addParam("year", year);
        request.addParam("pos_id", posId);
        // companyId travels under the name pos_parent.
        request.addParam("pos_parent", companyId);
        // With caching on, Volley routes the request through its cache dispatcher before the
        // network, as for every call in this class.
        request.setShouldCache(true);
        send(request, logTag);
    }

    /**
     * Occupied and total tables of a POS now. send also attaches the session token as a header.
     */
    public void getPosInfo(int posId, String token, Response.Listener<ExistenceCount> posListener, Response.ErrorListener onError) {
        UrlBuilder builder = new UrlBuilder(urlPosInfo);
        ApiRequest<RestExistenceCount> request = new ApiRequest<>(Request.Method.POST, builder.toString(), RestExistenceCount.class, null,
                new Response.Listener<RestExistenceCount>() {
                    @Override
                    public void onResponse(RestExistenceCount response) {
                        // The caller gets the ExistenceCount object, not the reply wrapper.
                        posListener.onResponse(response.getData());
                    }
                }, onError);
        request.addParam("pos_id", posId);
        // This token field goes in the body in addition to the token header from send, so a caller
        // can pass a token that differs from the stored session's.
        request.addParam("token", token);
        request.setShouldCache(true);
        send(request, logTag);
    }

    /**
     * Revenue of a month: one point per day with the running total. The listener gets the list
     * itself.
     */
    public void getPosSummary(int month, int year, String username, int posId, Response.Listener<ArrayList<ChartTotalPoint>> pointsListener, Response.ErrorListener onError) {
        // Same unwrapping as getPosShiftReport; the caller gets the ChartTotalPoint list.
        UrlBuilder builder = new UrlBuilder(urlPosSummary);
        ApiRequest<RestChartTotalPoint> request = new ApiRequest<>(Request.Method.POST, builder.toString(), RestChartTotalPoint.class, null,
                new Response.Listener<RestChartTotalPoint>() {
                    @Override
                    public void onResponse(RestChartTotalPoint response) {
                        pointsListener.onResponse(response.getData());
                    }
                }, onError);
        // username is passed by the caller, not read from the session.
        request.addParam("month", month);
        request.addParam("year", year);
        request.addParam("username", username);
        request.addParam("pos_id", posId);
        request.setShouldCache(true);
        send(request, logTag);
    }

    /**
     * The HTML page of a report (parentId and reportId "" for the default one) of a POS from the
     * start to the end day, in the language of the suffix ("_EN" or ""). The listener gets the page.
     */
    public void getReportWithFilters(String token, int posId, int dayStart, int monthStart, int yearStart,
                                     int dayEnd, int monthEnd, int yearEnd, String parentId,
                                     String reportId, String language, Response.Listener<String> listener, Response.ErrorListener onError) {
        UrlBuilder builder = new UrlBuilder(urlReportWithFilters);
        ApiRequest<RestString> request = new ApiRequest<>(Request.Method.POST, builder.toString(), RestString.class, null,
                new Response.Listener<RestString>() {
                    @Override
                    public void onResponse(RestString response) {
                        listener.onResponse(response.getData());
                    }
                }, onError);
        request.addParam("token", token);
        request.addParam("pos_id", posId);
        // Dates are built as day-month-year with no zero padding: 5, 3, 2024 becomes 5-3-2024, and
        // the end date is formed the same way.
        request.addParam("date_start", dayStart + "-" + monthStart + "-" + yearStart);
        request.addParam("date_end", dayEnd + "-" + monthEnd + "-" + yearEnd);
        request.addParam("parent_id", parentId);
        request.addParam("report_id", reportId);
        // The suffix is passed through as given, so "_EN" and "" reach the server unchanged.
        request.addParam("language", language);
        request.setShouldCache(true);
        send(request, logTag);
    }

    /**
     * Route of the delivery order with this code from its POS. The listener gets the metrics
     * themselves.
     */
    public void getPosItemReport(String orderId, int posId, Response.Listener<RouteMetrics> routeMetricsListener, Response.ErrorListener onError) {
        UrlBuilder builder = new UrlBuilder(urlPosItemReport);
        ApiRequest<RestRouteMetrics> request = new ApiRequest<>(Request.Method.POST, builder.toString(), RestRouteMetrics.class, null,
                new Response.Listener<RestRouteMetrics>() {
                    @Override
                    public void onResponse(RestRouteMetrics response) {
                        routeMetricsListener.onResponse(response.getData());
                    }
                }, onError);
        // orderId is a string, so a null one is sent as an empty field.
        request.addParam("order_id", orderId);
        request.addParam("pos_id", posId);
        request.setShouldCache(true);
        send(request, logTag);
    }

    //Bao cao ban hang theo ngay
    public void getReportByDay(String date, Response.Listener<RestReportByDay> onReportListener, Response.ErrorListener onErrorListener) {
        UrlBuilder builder = new UrlBuilder(urlReportByDay);
        // The date string is sent unchanged, with no format check, and the request is queued under
        // its own tag TAG_REPORT_BY_DAY instead of logTag.
        ApiRequest<RestReportByDay> request = new ApiRequest<>(Request.Method.POST, builder.toString()
                , RestReportByDay.class, null, onReportListener, onErrorListener);
        request.addParam("date", date);
        // Prints to standard output rather than through DebugLog.
        System.out.println("send date to server: "+date);
        request.setShouldCache(true);
        send(request, "TAG_REPORT_BY_DAY");
    }


    // ban hang theo hoa don
    public void getSaleByPos(int posId, long lastId, String dateStart, String dateEnd, Response.Listener<RestListDmSale> onSaleListener, Response.ErrorListener onErrorListener) {
        UrlBuilder builder = new UrlBuilder(urlSaleByPos);
        ApiRequest<RestListDmSale> request = new ApiRequest<>(Request.Method.POST, builder.toString()
                , RestListDmSale.class, null, onSaleListener, onErrorListener);
        // last_id is always sent, 0 included, unlike ManagerApi.getSaleShift, which leaves it out
        // when it is 0.
        request.addParam("pos_id", posId);
        request.addParam("last_id", lastId);
        request.addParam("date_start", dateStart);
        request.addParam("date_end", dateEnd);
        request.setShouldCache(true);
        send(request, logTag);
    }

    /**
     * saleId goes out as decimal text in the body.
     */
    public void getSaleDetail(long saleId, Response.Listener<RestDmSale> onSaleListener, Response.ErrorListener onErrorListener) {
        UrlBuilder builder = new UrlBuilder(urlSaleDetail);
        ApiRequest<RestDmSale> request = new ApiRequest<>(Request.Method.POST, builder.toString()
                , RestDmSale.class, null, onSaleListener, onErrorListener);
        request.addParam("sale_id", saleId);
        request.setShouldCache(true);
        send(request, logTag);
    }

    /**
     * The delivery order with this code, with its lines, POS and customer.
     */
    public void getOrderDetail(String orderId, Response.Listener<RestSalesReport> onOrderListener, Response.ErrorListener onErrorListener) {
        UrlBuilder builder = new UrlBuilder(urlOrderDetail);
        ApiRequest<RestSalesReport> request = new ApiRequest<>(Request.Method.POST, builder.toString()
                , RestSalesReport.class, null, onOrderListener, onErrorListener);
        request.addParam("order_id", orderId);
        request.setShouldCache(true);
        send(request, logTag);
    }

    /**
     * No fields are added, so the body is empty and only the token headers from send carry any
     * request data.
     */
    public void getReportByMonth(Response.Listener<RestReportByMonth> onReportListener, Response.ErrorListener onError) {
        UrlBuilder builder = new UrlBuilder(urlReportByMonth);
        ApiRequest<RestReportByMonth> request = new ApiRequest<>(Request.Method.POST, builder.toString(), RestReportByMonth.class, null, onReportListener, onError);
        request.setShouldCache(true);
        send(request, logTag);
    }

    /**
     * itemTypeId is sent as given, as item_type_id, next to the POS id list.
     */
    public void getReportByHour(String posIds, String itemTypeId, Response.Listener<RestReportByHour> onReportListener, Response.ErrorListener onError) {
        UrlBuilder builder = new UrlBuilder(urlReportByHour);
        ApiRequest<RestReportByHour> request = new ApiRequest<>(Request.Method.POST, builder.toString(), RestReportByHour.class, null, onReportListener, onError);
        request.addParam("pos_id_list", posIds);
        request.addParam("item_type_id", itemTypeId);
        request.setShouldCache(true);
        send(request, logTag);
    }

    /**
     * Date strings are sent as given; the caller sets their format.
     */
    public void getReportByItem(String posIds, String dateStart, String dateEnd, Response.Listener<RestItemSummary> onReportListener, Response.ErrorListener onError) {
        UrlBuilder builder = new UrlBuilder(urlReportByItem);
        ApiRequest<RestItemSummary> request = new ApiRequest<>(Request.Method.POST, builder.toString(), RestItemSummary.class, null, onReportListener, onError);
        request.addParam("pos_id_list", posIds);
        request.addParam("date_start", dateStart);
        request.addParam("date_end", dateEnd);
        request.setShouldCache(true);
        send(request, logTag);
    }

    /**
     * shiftId goes out as decimal text under shift_id.
     */
    public void getShiftSummary(long shiftId, Response.Listener<RestDmShiftSummary> onSummaryListener, Response.ErrorListener onErrorListener) {
        UrlBuilder builder = new UrlBuilder(urlShiftSummary);
        ApiRequest<RestDmShiftSummary> request = new ApiRequest<>(Request.Method.POST, builder.toString(), RestDmShiftSummary.class, null, onSummaryListener, onErrorListener);
        request.addParam("shift_id", shiftId);
        request.setShouldCache(true);
        send(request, logTag);
    }

    /**
     * Same fields as getReportByItem: pos_id_list, date_start and date_end.
     */
    public void getPurchaseOrderHistory(String posIds, String dateStart, String dateEnd, Response.Listener<RestPurchaseOrder> entryListener, Response.ErrorListener onErrorListener) {
        UrlBuilder builder = new UrlBuilder(urlPurchaseOrderHistory);
        ApiRequest<RestPurchaseOrder> request = new ApiRequest<>(Request.Method.POST, builder.toString(), RestPurchaseOrder.class, null, entryListener, onErrorListener);
        request.addParam("pos_id_list", posIds);
        request.addParam("date_start", dateStart);
        request.addParam("date_end", dateEnd);
        request.setShouldCache(true);
        send(request, logTag);
    }

    /**
     * Year and month are ints. addParam turns them into their decimal text, for example 2024 and
     * 3.
     */
    public void getRevenueOfMonth(String posIdList, int year, int month, Response.Listener<RestRevenueOfMonth> onReportListener, Response.ErrorListener onErrorListener) {
        UrlBuilder builder = new UrlBuilder(urlRevenueOfMonth);
        ApiRequest<RestRevenueOfMonth> request = new ApiRequest<>(Request.Method.POST, builder.toString(), RestRevenueOfMonth.class, null, onReportListener, onErrorListener);
        request.addParam("pos_id_list", posIdList);
        request.addParam("year", year);
        request.addParam("month", month);
        request.setShouldCache(true);
        send(request, logTag);
    }

    /**
     * Only the year is sent, not a month, as a number such as 2024.
     */
    public void getRevenueOfYear(String posIds, int year, Response.Listener<RestRevenueOfYear> onReportListener, Response.ErrorListener onErrorListener) {
        UrlBuilder builder = new UrlBuilder(urlRevenueOfYear);
        ApiRequest<RestRevenueOfYear> request = new ApiRequest<>(Request.Method.POST, builder.toString(), RestRevenueOfYear.class, null, onReportListener, onErrorListener);
        request.addParam("pos_id_list", posIds);
        request.addParam("year", year);
        request.setShouldCache(true);
        send(request, logTag);
    }

    /**
     * The POS ids are sent as pos_id_list.
     */
    public void getReportBySaleType(String posIds, String dateStart, String dateEnd, Response.Listener<RestRevenueSaleType> onReportListener, Response.ErrorListener onErrorListener) {
        UrlBuilder builder = new UrlBuilder(urlReportBySaleType);
        ApiRequest<RestRevenueSaleType> request = new ApiRequest<>(Request.Method.POST, builder.toString(),
                RestRevenueSaleType.class, null, onReportListener, onErrorListener);
        request.addParam("pos_id_list", posIds);
        request.addParam("date_start", dateStart);
        request.addParam("date_end", dateEnd);
        request.setShouldCache(true);
        DebugLog.logInfo(className, "REN SALE TYPE "+posIds+" / "+dateStart+ " / "+dateEnd);
        send(request, logTag);
    }

    public void getShiftHistory(String posIds, String dateStart, String dateEnd, Response.Listener<RestAllDmSaleDetail> entryListener, Response.ErrorListener onErrorListener) {
        UrlBuilder builder = new UrlBuilder(urlShiftHistory);
        ApiRequest<RestAllDmSaleDetail> request = new ApiRequest<>(Request.Method.POST, builder.toString(),
                RestAllDmSaleDetail.class, null, entryListener, onErrorListener);
        // This endpoint gets the POS ids under pos_id, not under pos_id_list as most report calls
        // do.
        request.addParam("pos_id", posIds);
        request.addParam("date_start", dateStart);
        request.addParam("date_end", dateEnd);
        request.setShouldCache(true);
        // The builder holds no query, so this logs only the endpoint URL.
        DebugLog.logInfo(className, "sale shift "+builder.toString());

        send(request, logTag);
    }



    /**
     * Same fields as getRevenueOfMonth; only the endpoint and reply type differ.
     */
    public void getRevenueOfMonthByItemType(String posIdList, int year, int month, Response.Listener<RestRevenueByItemType> listener, Response.ErrorListener errorListener) {
        UrlBuilder builder = new UrlBuilder(urlRevenueOfMonthByItemType);
        ApiRequest<RestRevenueByItemType> request = new ApiRequest<>(Request.Method.POST, builder.toString(), RestRevenueByItemType.class, null, listener, errorListener);
        request.addParam("pos_id_list", posIdList);
        request.addParam("year", year);
        request.addParam("month", month);
        request.setShouldCache(true);
        send(request, logTag);
    }

    /**
     * Sends pos_id_list, date_start and date_end, the same three fields as getExpenseReport.
     */
    public void getReportByCash(String posIds, String dateStart, String dateEnd, Response.Listener<RestPaymentMethodSummary> entryListener, Response.ErrorListener onErrorListener) {
        UrlBuilder builder = new UrlBuilder(urlReportByCash);
        ApiRequest<RestPaymentMethodSummary> request = new ApiRequest<>(Request.Method.POST, builder.toString(), RestPaymentMethodSummary.class, null, entryListener, onErrorListener);
        request.addParam("pos_id_list", posIds);
        request.addParam("date_start", dateStart);
        request.addParam("date_end", dateEnd);
        request.setShouldCache(true);
        send(request, logTag);
    }

    public void getExpenseReport(String posIds, String dateStart, String dateEnd, Response.Listener<RestExpense> listener, Response.ErrorListener errorListener) {
        UrlBuilder builder = new UrlBuilder(urlReportOfExpense);
        ApiRequest<RestExpense> request = new ApiRequest<>(Request.Method.POST, builder.toString(), RestExpense.class, null, listener, errorListener);
        request.addParam("pos_id_list", posIds);
        request.addParam("date_start", dateStart);
        request.addParam("date_end", dateEnd);
        request.setShouldCache(true);
        send(request, logTag);
    }

    public void getExpenseHistory(String posIds, String dateStart, String dateEnd, Response.Listener<RestExpenseSummary> listener, Response.ErrorListener errorListener) {
        UrlBuilder builder = new UrlBuilder(urlHistoryOfExpense);
        ApiRequest<RestExpenseSummary> request = new ApiRequest<>(Request.Method.POST, builder.toString(), RestExpenseSummary.class, null, listener, errorListener);
        // Unlike getExpenseReport, the ids go under pos_id.
        request.addParam("pos_id", posIds);
        request.addParam("date_start", dateStart);
        request.addParam("date_end", dateEnd);
        request.setShouldCache(true);
        send(request, logTag);
    }

}
