/*
 * Holds a Gson-parsed response whose envelope uses the key message rather than msg. Its info is a
 * list of visit records for an article. Each InfoBean maps its fields by exact name, including the
 * capitalised key CommunicateTime. Fields typed Object take whatever JSON shape arrives.
 */
package com.elredor.vaccines.entity;

import java.util.List;

public class Articlefkentity {

  private int code;
  private String message;
  /**
   * Null, not empty, when info is absent; an empty JSON array gives an empty list.
   */
  private List<InfoBean> info;

  public int getCode() {
    return code;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public List<InfoBean> getInfo() {
    return info;
  }

  public void setInfo(List<InfoBean> info) {
    this.info = info;
  }

  @Override
  public String toString() {
    return "Articlefkentity{" +
        "code=" + code +
        ", message='" + message + '\'' +
        ", info=" + info +
        '}';
  }

  public static class InfoBean {

    private String id;
    private String article_id;
    private String u_id;
    private String openID;
    private String visitTime;
    /**
     * The only int among mostly string fields; a non-numeric value here fails the whole parse.
     */
    private int viewingHours;
    private String viewed;
    /**
     * Typed Object, so Gson stores a JSON number as a Double, a string as a String, an object as a
     * map and null as null; callers must check the runtime type.
     */
    private Object forwardingNumber;
    private String communicateStatus;
    /**
     * Handled like forwardingNumber; the capital C makes the JSON key CommunicateTime.
     */
    private Object CommunicateTime;
    private String wechartUrl;
    private String nickName;

    public String getId() {
      return id;
    }

    public void setId(String id) {
      this.id = id;
    }

    public String getArticle_id() {
      return article_id;
    }

    public void setArticle_id(String article_id) {
      this.article_id = article_id;
    }

    public String getU_id() {
      return u_id;
    }

    public void setU_id(String u_id) {
      this.u_id = u_id;
    }

    public String getOpenID() {
      return openID;
    }

    public void setOpenID(String openID) {
      this.openID = openID;
    }

    public String getVisitTime() {
      return visitTime;
    }

    public void setVisitTime(String visitTime) {
      this.visitTime = visitTime;
    }

    public int getViewingHours() {
      return viewingHours;
    }

    public void setViewingHours(int viewingHours) {
      this.viewingHours = viewingHours;
    }

    public String getViewed() {
      return viewed;
    }

    public void setViewed(String viewed) {
      this.viewed = viewed;
    }

    public Object getForwardingNumber() {
      return forwardingNumber;
    }

    public void setForwardingNumber(Object forwardingNumber) {
      this.forwardingNumber = forwardingNumber;
    }

    public String getCommunicateStatus() {
      return communicateStatus;
    }

    public void setCommunicateStatus(String communicateStatus) {
      this.communicateStatus = communicateStatus;
    }

    public Object getCommunicateTime() {
      return CommunicateTime;
    }

    /**
     * The parameter shares the field's capitalised name, which is why the assignment goes through
     * this.
     */
    public void setCommunicateTime(Object CommunicateTime) {
      this.CommunicateTime = CommunicateTime;
    }

    public String getWechartUrl() {
      return wechartUrl;
    }

    public void setWechartUrl(String wechartUrl) {
      this.wechartUrl = wechartUrl;
    }

    public String getNickName() {
      return nickName;
    }

    public void setNickName(String nickName) {
      this.nickName = nickName;
    }

    @Override
    public String toString() {
      // viewingHours is printed in quotes even though it is an int.
      return "InfoBean{" +
          "id='" + id + '\'' +
          ", article_id='" + article_id + '\'' +
          ", u_id='" + u_id + '\'' +
          ", openID='" + openID + '\'' +
          ", visitTime='" + visitTime + '\'' +
          ", viewingHours='" + viewingHours + '\'' +
          ", viewed='" + viewed + '\'' +
          ", forwardingNumber=" + forwardingNumber +
          ", communicateStatus='" + communicateStatus + '\'' +
          ", CommunicateTime=" + CommunicateTime +
          ", wechartUrl='" + wechartUrl + '\'' +
          ", nickName='" + nickName + '\'' +
          '}';
    }
  }
}
