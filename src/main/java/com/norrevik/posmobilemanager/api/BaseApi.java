/*
 * Shared base of the API classes: it holds the server base URL, the endpoint URLs derived from it,
 * a retry policy factory, and send, which puts the auth headers on a request and hands it to the
 * request queue of ApplicationIpos.getInstance(). A subclass constructor sets context and
 * preferenceStore. Each call method then builds a URL, creates a request for it and passes it to
 * send. Every URL field is a field initializer that concatenates baseUrl, so all of them are fixed
 * once an instance is built.
 */
package com.norrevik.posmobilemanager.api;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.norrevik.posmobilemanager.app.ApplicationIpos;
import com.norrevik.posmobilemanager.model.MemberSession;
import com.norrevik.posmobilemanager.util.PreferenceStore;

public class BaseApi {

  protected Context context;
  protected PreferenceStore preferenceStore;
  /**
   * getClass() returns the runtime class, so this holds the subclass name, for example ReportApi,
   * not BaseApi.
   */
  protected String tag = getClass().getSimpleName();
  /**
   * Read from the pos.baseUrl system property when each instance is created, falling back to the
   * literal; setting the property later does not change objects already built.
   */
  protected String baseUrl = System.getProperty("pos.baseUrl", "https://api.example/mobile/ws/");

  /**
   * These initializers must stay below baseUrl: Java runs field initializers in text order, and
   * one placed above would concatenate a null baseUrl into the text "null" followed by the path.
   */
  protected String urlRegisterPre = baseUrl + "auth/manager_register_pre";
  protected String urlRegister = baseUrl + "auth/manager_register";
  protected String urlLogin = baseUrl + "auth/manager_login";
  protected String urlRenewToken = baseUrl + "auth/manager_renew_token";
  protected String urlLogout = baseUrl + "auth/manager_logout";
  protected String urlChangePwd = baseUrl + "auth/manager_change_pwd";

  //報表相關
  protected String urlReportByDay = baseUrl + "report/report_by_day";
  protected String urlReportByMonth = baseUrl + "report/report_by_month";
  protected String urlReportByHour = baseUrl + "report/report_by_hour";
  protected String urlReportByItem = baseUrl + "report/report_by_item";
  protected String urlReportByCash = baseUrl + "report/report_by_cash";
  protected String urlSaleByPos = baseUrl + "report/sale_by_pos";
  protected String urlSaleDetail = baseUrl + "report/sale_detail";
  protected String urlOrderDetail = baseUrl + "report/order_detail";
  protected String urlReportOfExpense = baseUrl + "report/report_of_expense";
  protected String urlHistoryOfExpense = baseUrl + "report/history_of_expense";
  protected String urlShiftHistory = baseUrl + "report/shift_history";
  protected String urlShiftSummary = baseUrl + "report/shift_summary";
  protected String urlPurchaseOrderHistory = baseUrl + "report/purchase_order_history";
  protected String urlSaleListByShift = baseUrl + "report/get_sale_list_by_shift";

  protected String urlRevenueOfMonth = baseUrl + "report/reveneu_of_month";
  protected String urlRevenueOfYear = baseUrl + "report/reveneu_of_year";
  protected String urlReportBySaleType = baseUrl + "report/report_by_sale_type";
  protected String urlRevenueOfMonthByItemType = baseUrl + "report/reveneu_of_month_by_item_type";
  protected String urlPosInfo = baseUrl + "report/pos_info";
  protected String urlPosShiftReport = baseUrl + "report/pos_shift_report";
  protected String urlPosSummary = baseUrl + "report/pos_summary";
  protected String urlPosItemReport = baseUrl + "report/pos_item_report";
  protected String urlReportWithFilters = baseUrl + "report/report_with_filters";

  protected String urlListData = baseUrl + "manager/list_data";
  protected String urlListPos = baseUrl + "manager/list_pos";
  protected String urlListArea = baseUrl + "manager/list_area";
  protected String urlListTable = baseUrl + "manager/list_table";
  protected String urlListCustomer = baseUrl + "manager/list_customer";
  protected String urlCustomerDetail = baseUrl + "manager/customer_detail";
  protected String urlListCityManager = baseUrl + "manager/list_city_manager";
  protected String urlUpdatedData = baseUrl + "manager/updated_data";
  protected String urlSetting = baseUrl + "common/setting";
  protected String urlRefundSale = baseUrl + "manager/refund_sale";
  protected String urlSearchShift = baseUrl + "manager/search_shift";
  protected String urlSearchSale = baseUrl + "manager/search_sale";

  /**
   * Queue tag that most calls pass to send; getReportByDay uses its own.
   */
  protected String logTag = "TAG_POS_MOBILE_MANAGER";

  /**
   * With Volley's DefaultRetryPolicy these values give one retry after a timeout: the first try
   * waits 20 000 ms and the retry waits 20 000 + 20 000 × 1.0 = 40 000 ms. The static fields below
   * are set when the class is initialized, before any call can run.
   */
  public static DefaultRetryPolicy createRetryPolicy() {
    return new DefaultRetryPolicy(timeoutMs, maxRetries, backoffMultiplier);
  }
  private static int timeoutMs = 20_000;
  private static int maxRetries = 1;
  private static float backoffMultiplier = 1.0f;




  /**
   * Every request goes through here, so both tokens are attached after the caller's own values. A
   * caller key named "access_token" or "token" is overwritten. Through FormRequest.addHeader they
   * travel as request headers, not form fields. The session token is read on each call, so a
   * renewed token is used without rebuilding the api object.
   */
  protected <T> void send(FormRequest<T> request, String tag) {
    request.addHeader("access_token", "YOUR_ACCESS_TOKEN");
    // Needs context already set, which both subclass constructors do first; a null session token
    // is sent as an empty header, since addHeader maps null to "".
    request.addHeader("token", MemberSession.load(context).getToken());
    ApplicationIpos.getInstance().addToRequestQueue(request, tag);
  }
}
