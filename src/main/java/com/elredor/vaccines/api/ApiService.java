/*
 * Declares every HTTP endpoint the app calls, as Retrofit methods that ApiRetrofit turns into a
 * proxy. Each method returns an RxJava Observable through the RxJava call adapter, so a request is
 * only sent once something subscribes. String results pass through raw via the scalars converter,
 * and every other return type is parsed from JSON by Gson. Every POST method sends a form-encoded
 * body built from its @Field parameters, and the two GET methods take no parameters.
 */
package com.elredor.vaccines.api;

import com.elredor.vaccines.entity.Articleentity;
import com.elredor.vaccines.entity.Bannerentity;
import com.elredor.vaccines.entity.Codeentity;
import com.elredor.vaccines.entity.Columnentity;
import com.elredor.vaccines.entity.Contactentity;
import com.elredor.vaccines.entity.Loginentity;
import com.elredor.vaccines.entity.Orderendetailsentity;
import com.elredor.vaccines.entity.Orderentity;
import com.elredor.vaccines.entity.Recorddetailsentity;
import com.elredor.vaccines.entity.Recordentity;
import com.elredor.vaccines.entity.UserInfoentity;
import com.elredor.vaccines.entity.Versionentity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

public interface ApiService {
  /**
   * Paths start with a slash, so Retrofit resolves them from the host root and drops any path the
   * base URL carries. As a GET, this response can be stored in OkHttp's disk cache; POST responses
   * are not cached.
   */
  @GET("/Dailytool/Banner/ymyyBannerList")
  Observable<Bannerentity> getBannerList();

  @FormUrlEncoded
  @POST("/Dailytool/Login/sendVerifyMsg")
  Observable<Codeentity> getcode(@Field("phone") String phone);

  /**
   * Logs in from an access token instead of a phone number and code, and returns the same
   * Loginentity type as login.
   */
  @FormUrlEncoded
  @POST("/Dailytool/Login/quickLogin")
  Observable<Loginentity> quickLogin(
      @Field("access_token") String access_token,
      @Field("appStore") String appStore,
      @Field("facilityNum") String facilityNum,
      @Field("joinType") String joinType);

  @FormUrlEncoded
  @POST("/Dailytool/Loginchange/register")
  Observable<Loginentity> login(
      @Field("phone") String phone,
      @Field("verifyCode") String verifyCode,
      @Field("appStore") String appStore,
      @Field("facilityNum") String facilityNum,
      @Field("joinType") String joinType);

  /**
   * Returns the response text unparsed, through the scalars converter.
   */
  @FormUrlEncoded
  @POST("/Dailytool/User/logout")
  Observable<String> logout(@Field("userToken") String userToken, @Field("facilityNum") String facilityNum);

  /**
   * Takes only joinType, which is sent as a string.
   */
  @FormUrlEncoded
  @POST("/Weituyun/Softwarenew/getSoftware")
  Observable<Versionentity> getversion(@Field("joinType") String joinType);

  /**
   * Returns raw text; all three values are sent as strings.
   */
  @FormUrlEncoded
  @POST("/Weituyun/Softwarenew/updateVersion")
  Observable<String> setversion(@Field("versionNumber") String versionNumber, @Field("updateContent") String updateContent, @Field("joinType") String joinType);

  /**
   * The paging values are strings, so callers format the numbers themselves; for example, page one
   * of ten items is pageIndex "1" and pageSize "10".
   */
  @FormUrlEncoded
  @POST("/Dailytool/Vaccine/getArticleList")
  Observable<Articleentity> getArticleList(@Field("pageIndex") String pageIndex
      , @Field("pageSize") String pageSize
      , @Field("articleType") String articleType);

  /**
   * Takes only the user token; the same holds for myRecordList below.
   */
  @FormUrlEncoded
  @POST("/Dailytool/Vaccine/myorderList")
  Observable<Orderentity> myorderList(@Field("userToken") String userToken);

  @FormUrlEncoded
  @POST("/Dailytool/Vaccine/myRecordList")
  Observable<Recordentity> myRecordList(@Field("userToken") String userToken);

  /**
   * A parameterless GET, so, like getBannerList, its response can be served from the offline
   * cache.
   */
  @GET("/Dailytool/Vaccine/getColumnList")
  Observable<Columnentity> getColumnList();

  /**
   * Identifies the item through a form field named orderID.
   */
  @FormUrlEncoded
  @POST("/Dailytool/Vaccine/orderDetails")
  Observable<Orderendetailsentity> orderDetails(@Field("userToken") String userToken, @Field("orderID") String orderID);

  /**
   * Also keys the item by a form field named orderID.
   */
  @FormUrlEncoded
  @POST("/Dailytool/Vaccine/recordDetails")
  Observable<Recorddetailsentity> recordDetails(@Field("userToken") String userToken, @Field("orderID") String orderID);

  /**
   * All ten values, including age and vaccineTime, are sent as strings exactly as the caller
   * formats them.
   */
  @FormUrlEncoded
  @POST("/Dailytool/Vaccine/addNewRecord")
  Observable<Codeentity> addNewRecord(@Field("userToken") String userToken,
                                      @Field("vaccineName") String vaccineName,
                                      @Field("vaccinepeople") String vaccinepeople,
                                      @Field("sex") String sex,
                                      @Field("age") String age,
                                      @Field("dose") String dose,
                                      @Field("manufacturer") String manufacturer,
                                      @Field("vaccineBatch") String vaccineBatch,
                                      @Field("vaccineUnit") String vaccineUnit,
                                      @Field("vaccineTime") String vaccineTime);

  /**
   * Takes the same fields as addNewRecord, with recordID inserted second. Every parameter is a
   * String, so the compiler cannot catch two arguments passed in the wrong order.
   */
  @FormUrlEncoded
  @POST("/Dailytool/Vaccine/editRecord")
  Observable<Codeentity> editRecord(@Field("userToken") String userToken,
                                    @Field("recordID") String recordID,
                                    @Field("vaccineName") String vaccineName,
                                    @Field("vaccinepeople") String vaccinepeople,
                                    @Field("sex") String sex,
                                    @Field("age") String age,
                                    @Field("dose") String dose,
                                    @Field("manufacturer") String manufacturer,
                                    @Field("vaccineBatch") String vaccineBatch,
                                    @Field("vaccineUnit") String vaccineUnit,
                                    @Field("vaccineTime") String vaccineTime);

  /**
   * The record to delete is sent under the field name orderID.
   */
  @FormUrlEncoded
  @POST("/Dailytool/Vaccine/deleteRecord")
  Observable<Codeentity> deleteRecord(@Field("userToken") String userToken,
                                      @Field("orderID") String orderID);

  /**
   * Uses the same token-and-orderID form as deleteRecord.
   */
  @FormUrlEncoded
  @POST("/Dailytool/Vaccine/deleteOrder")
  Observable<Codeentity> deleteOrder(@Field("userToken") String userToken,
                                     @Field("orderID") String orderID);

  /**
   * Takes the same fields as addNewOrder, with orderID inserted after the token; orderAdress is
   * sent exactly as spelled.
   */
  @FormUrlEncoded
  @POST("/Dailytool/Vaccine/editOrder")
  Observable<Codeentity> editOrder(@Field("userToken") String userToken,
                                   @Field("orderID") String orderID,
                                   @Field("orderName") String orderName,
                                   @Field("sex") String sex,
                                   @Field("age") String age,
                                   @Field("column") String column,
                                   @Field("orderAdress") String orderAdress,
                                   @Field("orderTime") String orderTime);

  /**
   * Like editOrder but without orderID; all seven values are plain strings.
   */
  @FormUrlEncoded
  @POST("/Dailytool/Vaccine/addNewOrder")
  Observable<Codeentity> addNewOrder(@Field("userToken") String userToken,
                                   @Field("orderName") String orderName,
                                   @Field("sex") String sex,
                                   @Field("age") String age,
                                   @Field("column") String column,
                                   @Field("orderAdress") String orderAdress,
                                   @Field("orderTime") String orderTime);

  /**
   * Sends joinType first and userToken second; getUserInfo below takes the same two values in the
   * opposite parameter order.
   */
  @FormUrlEncoded
  @POST("/Dailytool/Salewxcode/getSaleCode")
  Observable<Contactentity> getSaleCode(@Field("joinType") String joinType, @Field("userToken") String userToken);

  /**
   * Parameter order is token then joinType; the form field names, not their order, identify the
   * values.
   */
  @FormUrlEncoded
  @POST("/Dailytool/Wtypro/obtainUserInfo")
  Observable<UserInfoentity> getUserInfo(@Field("userToken") String userToken, @Field("joinType") String joinType);

  /**
   * resourceUrl1 is an ordinary string field; no file is uploaded by this call.
   */
  @FormUrlEncoded
  @POST("/Dailytool/User/addSuggestions")
  Observable<Codeentity> addSuggestions(@Field("userToken") String userToken, @Field("content") String content, @Field("resourceUrl1") String resourceUrl1);

  /**
   * Returns raw text, not a parsed entity.
   */
  @FormUrlEncoded
  @POST("/Dailytool/Banner/bannerClickLog")
  Observable<String> bannerClickLog(@Field("userToken") String userToken, @Field("bannerType") String bannerType);

  /**
   * The field name headTmg is sent as written.
   */
  @FormUrlEncoded
  @POST("/Dailytool/User/editUserName")
  Observable<Codeentity> editUserName(@Field("userToken") String userToken,
                                      @Field("nickname") String nickname,
                                      @Field("headTmg") String headTmg);

  /**
   * Sends eight string fields and returns raw text; it takes a userID rather than a userToken.
   */
  @FormUrlEncoded
  @POST("/Dailytool/Log/addOpenAPP")
  Observable<String> addOpenAPP(@Field("userID") String userID,
                                @Field("status") String status,
                                @Field("sourceName") String sourceName,
                                @Field("source") String source,
                                @Field("version") String version,
                                @Field("ip") String ip,
                                @Field("model") String model,
                                @Field("equipmentNo") String equipmentNo);
}
