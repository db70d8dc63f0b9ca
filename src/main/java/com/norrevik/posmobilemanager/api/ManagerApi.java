/*
 * Builds the manager and account calls: login, token renewal, logout, registration and password
 * change, plus item, POS, area, table, customer, shift and sale lookups, item updates, refunds and
 * the settings fetch. Each method makes a fresh UrlBuilder on one endpoint from BaseApi, wraps it
 * in an ApiRequest typed to the response class, marks it cacheable and passes it to send, which
 * adds the token headers and queues it. Results reach the caller only through the listeners,
 * except in getSetting, which stores the settings itself. Login, renewToken, logout and
 * changePassword collect the device fields the same way.
 */
package com.norrevik.posmobilemanager.api;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norrevik.posmobilemanager.model.MemberSession;
import com.norrevik.posmobilemanager.rest.RestAllDmSale;
import com.norrevik.posmobilemanager.rest.RestAllDmSaleDetail;
import com.norrevik.posmobilemanager.rest.RestAreaAmount;
import com.norrevik.posmobilemanager.rest.RestCity;
import com.norrevik.posmobilemanager.rest.RestCustomer;
import com.norrevik.posmobilemanager.rest.RestCustomerDetail;
import com.norrevik.posmobilemanager.rest.RestDmItem;
import com.norrevik.posmobilemanager.rest.RestDmSetting;
import com.norrevik.posmobilemanager.rest.RestItemType;
import com.norrevik.posmobilemanager.rest.RestListDmSale;
import com.norrevik.posmobilemanager.rest.RestMember;
import com.norrevik.posmobilemanager.rest.RestMemberInfo;
import com.norrevik.posmobilemanager.rest.RestSaleTable;
import com.norrevik.posmobilemanager.rest.RestString;
import com.norrevik.posmobilemanager.rest.RestUpdatedItem;
import com.norrevik.posmobilemanager.rest.RestWorkstation;
import com.norrevik.posmobilemanager.util.DebugLog;
import com.norrevik.posmobilemanager.util.PreferenceStore;
import com.norrevik.posmobilemanager.util.Utilities;

/**
 * Manager and auth calls. GET endpoints put their arguments in the URL through UrlBuilder. POST
 * endpoints pass them through addParam, which FormRequest sends as form parameters.
 */
public class ManagerApi extends BaseApi {

  /**
   * Keeps the context that send and the session and device lookups read later; it must be set here
   * because BaseApi.send loads the session from it.
   */
  public ManagerApi(Context context) {
    this.context = context;
    this.preferenceStore = new PreferenceStore(context);
  }


  /**
   * Uses the same list_data endpoint as getItems and differs only in table_name; pos_id 3 gives
   * list_data?pos_id=3&table_name=DM_ITEM_TYPE.
   */
  public void getItemTypes(int posId, Response.Listener<RestItemType> onRestItemTypeListener, Response.ErrorListener onError) {
    UrlBuilder builder = new UrlBuilder(urlListData);
    builder.addParam("pos_id", posId);
    builder.addParam("table_name", "DM_ITEM_TYPE");
    ApiRequest request = new ApiRequest(Request.Method.GET, builder.toString(), RestItemType.class, null, onRestItemTypeListener, onError);

    request.setShouldCache(true);
    send(request, logTag);
  }

  /**
   * No query is added, so the URL is urlRegisterPre itself; the email travels as a form field in
   * the POST body.
   */
  public void preRegister(String email, Response.Listener<RestMemberInfo> onPublicCodeListener, Response.ErrorListener onErrorListener) {
    UrlBuilder builder = new UrlBuilder(urlRegisterPre);
    ApiRequest request = new ApiRequest<>(Request.Method.POST, builder.toString(), RestMemberInfo.class, null, onPublicCodeListener, onErrorListener);
    request.addParam("email", email);
    request.setShouldCache(true);
    send(request, logTag);
  }

  /**
   * All fields go through addParam, so a null argument is sent as an empty value, not dropped.
   */
  public void register(String publicCode, String privateCode, String username, String posParent, String password, String email, Response.Listener<RestString> onStringListener, Response.ErrorListener onError) {
    // No query is built, so the URL is urlRegister unchanged; all six values are form fields.
    UrlBuilder builder = new UrlBuilder(urlRegister);
    ApiRequest request = new ApiRequest<>(Request.Method.POST, builder.toString(), RestString.class, null, onStringListener, onError);
    request.addParam("public_code", publicCode);
    request.addParam("private_code", privateCode);
    request.addParam("username", username);
    request.addParam("pos_parent", posParent);
    request.addParam("password", password);
    request.addParam("email", email);
    request.setShouldCache(true);
    send(request, logTag);
  }

  public void changePassword(String oldPass, String newPass, Response.Listener<RestString> onStringListener, Response.ErrorListener onError) {
    UrlBuilder builder = new UrlBuilder(urlChangePwd);
    ApiRequest request = new ApiRequest<>(Request.Method.POST, builder.toString(), RestString.class, null, onStringListener, onError);
    // Username and pos_parent come from the stored session, not from the arguments, so they are
    // whatever MemberSession.load returns at this moment.
    MemberSession memberSession = MemberSession.load(context);
    String userName = memberSession.getUsername();
    String posParent = memberSession.getPosParent();
    request.addParam("username", userName);
    request.addParam("password_old", oldPass);
    request.addParam("password_new", newPass);
    request.addParam("pos_parent", posParent);

    // Same device block as login, logout and renewToken: device_type is always 1, and app_version
    // is the version code as text, 12 becoming "12".
    request.addParam("device_id", Utilities.getDeviceId(context));
    request.addParam("device_type", 1);
    request.addParam("app_version", "" + Utilities.getVersionCode(context));
    String deviceName = Utilities.getDeviceName();
    DebugLog.logDebug("TAG", "Pass change "+posParent+ "/ "+userName);

    request.addParam("model", deviceName);
    request.setShouldCache(true);
    send(request, logTag);
  }

  /**
   * No username or token is put in the body; the only account data sent are the token headers
   * added by send.
   */
  public void logout(Response.Listener<RestString> onStringListener, Response.ErrorListener onError) {
    UrlBuilder builder = new UrlBuilder(urlLogout);
    ApiRequest request = new ApiRequest<>(Request.Method.POST, builder.toString(), RestString.class, null, onStringListener, onError);

    request.addParam("device_id", Utilities.getDeviceId(context));
    request.addParam("device_type", 1);
    request.addParam("app_version", "" + Utilities.getVersionCode(context));
    String deviceName = Utilities.getDeviceName();
    DebugLog.logDebug("TAG", "Model "+deviceName);
    request.addParam("model", deviceName);
    request.setShouldCache(true);
    send(request, logTag);
  }

  /**
   * Unlike logout, the caller supplies the username, last token and store id, the store id going
   * out as pos_parent; the reply type RestMember is the same as login's.
   */
  public void renewToken(String username, String lastToken, String storeId, Response.Listener<RestMember> onMemberRestListener, Response.ErrorListener onError) {
    UrlBuilder builder = new UrlBuilder(urlRenewToken);
    ApiRequest request = new ApiRequest<>(Request.Method.POST, builder.toString(), RestMember.class, null, onMemberRestListener, onError);
    request.addParam("username", username);
    request.addParam("last_token", lastToken);
    request.addParam("pos_parent", storeId);

    request.addParam("device_id", Utilities.getDeviceId(context));
    request.addParam("device_type", 1);
    request.addParam("app_version", "" + Utilities.getVersionCode(context));
    String deviceName = Utilities.getDeviceName();
    DebugLog.logDebug("TAG", "Model "+deviceName);
    request.addParam("model", deviceName);
    request.setShouldCache(true);
    send(request, logTag);
  }

  /**
   * storeId is sent under the name pos_parent, as in renewToken.
   */
  public void login(String username, String password, String storeId, Response.Listener<RestMember> onMemberRestListener, Response.ErrorListener onError) {
    UrlBuilder builder = new UrlBuilder(urlLogin);
    ApiRequest request = new ApiRequest<>(Request.Method.POST, builder.toString(), RestMember.class, null, onMemberRestListener, onError);
    request.addParam("username", username);
    request.addParam("password", password);
    request.addParam("pos_parent", storeId);
    request.addParam("device_id", Utilities.getDeviceId(context));
    request.addParam("device_type", 1);
    request.addParam("app_version", Utilities.getVersionCode(context) + "");
    String deviceName = Utilities.getDeviceName();
    DebugLog.logDebug("TAG", "Model "+deviceName);
    request.addParam("model", deviceName);
    request.setShouldCache(true);
    send(request, logTag);
  }

  /**
   * Same request as getItemTypes, with table_name DM_ITEM.
   */
  public void getItems(int posId, Response.Listener<RestDmItem> onItemListener, Response.ErrorListener onError) {

    UrlBuilder builder = new UrlBuilder(urlListData);
    builder.addParam("pos_id", posId);
    builder.addParam("table_name", "DM_ITEM");
    ApiRequest request = new ApiRequest(Request.Method.GET, builder.toString(), RestDmItem.class, null, onItemListener, onError);
    request.setShouldCache(true);
    send(request, logTag);
  }

  /**
   * No arguments go into the URL; the only request data are the token headers from send.
   */
  public void getPosList(Response.Listener<RestWorkstation> onWorkstationRestListener, Response.ErrorListener onError) {
    UrlBuilder builder = new UrlBuilder(urlListPos);
    ApiRequest request = new ApiRequest<>(Request.Method.GET, builder.toString(), RestWorkstation.class, null, onWorkstationRestListener, onError);
    request.setShouldCache(true);
    send(request, logTag);
  }

  /**
   * The areas of one POS, each with the amount of today's sales at its tables.
   */
  public void getAreas(int posId, Response.Listener<RestAreaAmount> onAreaListener, Response.ErrorListener onError) {
    // pos_id 5 gives list_area?pos_id=5.
    UrlBuilder builder = new UrlBuilder(urlListArea);
    builder.addParam("pos_id", posId);
    ApiRequest request = new ApiRequest<>(Request.Method.GET, builder.toString(), RestAreaAmount.class, null, onAreaListener, onError);
    request.setShouldCache(true);
    send(request, logTag);
  }

  /**
   * The tables of one area of a POS, each with today's amount and sale lines.
   */
  public void getTables(int posId, String areaId, Response.Listener<RestSaleTable> onTableListener, Response.ErrorListener onError) {
    // areaId is a string and is trimmed and encoded like any UrlBuilder value; pos_id comes first
    // in the query.
    UrlBuilder builder = new UrlBuilder(urlListTable);
    builder.addParam("pos_id", posId);
    builder.addParam("area_id", areaId);
    ApiRequest request = new ApiRequest<>(Request.Method.GET, builder.toString(), RestSaleTable.class, null, onTableListener, onError);
    request.setShouldCache(true);
    send(request, logTag);
  }

  /**
   * Takes no arguments; as with getPosList, the token headers are the only request data.
   */
  public void getCityManagerList(Response.Listener<RestCity> onCityListener, Response.ErrorListener onError) {
    UrlBuilder builder = new UrlBuilder(urlListCityManager);
    ApiRequest request = new ApiRequest<>(Request.Method.GET, builder.toString(), RestCity.class, null, onCityListener, onError);
    request.setShouldCache(true);
    send(request, logTag);
  }

  /**
   * last_id is added only when lastId is not 0: shiftId 7 with lastId 0 gives
   * get_sale_list_by_shift?shift_id=7, while lastId 120 gives ?shift_id=7&last_id=120.
   */
  public void getSaleShift(long shiftId, long lastId, Response.Listener<RestAllDmSale> onSaleOfShiftListener, Response.ErrorListener onError) {
    UrlBuilder builder = new UrlBuilder(urlSaleListByShift);
    builder.addParam("shift_id", shiftId);
    if(lastId != 0) {
      builder.addParam("last_id",lastId);
    }
    ApiRequest request = new ApiRequest<>(Request.Method.GET, builder.toString(), RestAllDmSale.class, null, onSaleOfShiftListener, onError);
    request.setShouldCache(true);
    DebugLog.logInfo(tag, "sale shift "+builder.toString());
    send(request, logTag);
  }

  /**
   * Both ids are strings and go in the POST body, so null values become empty fields instead of
   * failing.
   */
  public void searchShift(String shiftIdQuery, String posId, Response.Listener<RestAllDmSaleDetail> onShiftListener, Response.ErrorListener onError) {
    UrlBuilder builder = new UrlBuilder(urlSearchShift);
    ApiRequest request = new ApiRequest<>(Request.Method.POST, builder.toString(), RestAllDmSaleDetail.class, null, onShiftListener, onError);
    request.addParam("shift_id_query", shiftIdQuery);
    request.addParam("pos_id", posId);
    request.setShouldCache(true);
    send(request, logTag);
  }

  /**
   * All four values go through UrlBuilder, so a null one throws before anything is sent, and each
   * is trimmed and percent-encoded; posIds travels as a single pos_id value.
   */
  public void searchSale(String tranIdQuery, String posIds, String dateStart, String dateEnd, Response.Listener<RestListDmSale> onSaleListener, Response.ErrorListener onError) {
    UrlBuilder builder = new UrlBuilder(urlSearchSale);
    builder.addParam("tran_id",tranIdQuery);
    builder.addParam("date_start", dateStart);
    builder.addParam("date_end", dateEnd);
    builder.addParam("pos_id", posIds);
    ApiRequest request = new ApiRequest<>(Request.Method.GET, builder.toString(), RestListDmSale.class, null, onSaleListener, onError);
    request.setShouldCache(true);
    send(request, logTag);
  }

  /**
   * saleId goes out as its decimal text, for example 1042.
   */
  public void refundSale(long saleId, Response.Listener<RestString> stringRestListener, Response.ErrorListener onError) {
    UrlBuilder builder = new UrlBuilder(urlRefundSale);
    ApiRequest request = new ApiRequest<>(Request.Method.POST, builder.toString(), RestString.class, null, stringRestListener, onError);
    request.addParam("sale_id", saleId);
    request.setShouldCache(true);
    send(request, logTag);
  }

  /**
   * table_name is fixed to DM_ITEM, and jsonIdList is sent unchanged as the data field.
   */
  public void updateData(String posIds, String dataId, String jsonIdList, Response.Listener<RestUpdatedItem> onRestData, Response.ErrorListener onError) {
    UrlBuilder builder = new UrlBuilder(urlUpdatedData);
    ApiRequest request = new ApiRequest<>(Request.Method.POST, builder.toString(), RestUpdatedItem.class, null, onRestData, onError);
    request.addParam("pos_id_list", posIds);
    request.addParam("table_name", "DM_ITEM");
    request.addParam("data_id", dataId);
    request.addParam("data", jsonIdList);
    request.setShouldCache(true);
    send(request, logTag);
  }

  public void getCustomerList(Response.Listener<RestCustomer> onRestCustomerListener, Response.ErrorListener onError) {
    UrlBuilder builder = new UrlBuilder(urlListCustomer);
    ApiRequest request = new ApiRequest<>(Request.Method.GET, builder.toString(), RestCustomer.class, null, onRestCustomerListener, onError);
    request.setShouldCache(true);
    send(request, logTag);
  }

  public void getCustomerDetail(String email, Response.Listener<RestCustomerDetail> onRestCustomerListener, Response.ErrorListener onError) {
    UrlBuilder builder = new UrlBuilder(urlCustomerDetail);
    builder.addParam("email", email);
    ApiRequest request = new ApiRequest<>(Request.Method.GET, builder.toString(), RestCustomerDetail.class, null, onRestCustomerListener, onError);
    request.setShouldCache(true);
    send(request, logTag);
  }

  /**
   * The caller gets no callback: a successful reply with data is saved through save(context), and
   * errors are dropped by the empty listener.
   */
  public void getSetting() {
    UrlBuilder builder = new UrlBuilder(urlSetting);
    DebugLog.logDebug("GetSetting", "GETSeting ");
    ApiRequest request = new ApiRequest<>(Request.Method.GET, builder.toString(), RestDmSetting.class, null, new Response.Listener<RestDmSetting>() {

      @Override
      public void onResponse(RestDmSetting response) {
        // A reply whose data is null is ignored, and nothing is saved.
        if(response.getData()!=null){
          response.getData().save(context);
        }
      }
    }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
      }
    });
    request.setShouldCache(true);
    send(request, logTag);
  }

}
