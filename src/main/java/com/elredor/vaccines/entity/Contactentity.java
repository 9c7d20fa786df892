/*
 * Holds a contact response: a code, a message and one info object with two strings, an address and
 * an id.
 */
package com.elredor.vaccines.entity;

public class Contactentity {
  private int code;
  private String msg;
  /**
   * A single object, not a list; null when the response carries none.
   */
  private InfoBean info;

  public int getCode() {
    return code;
  }

  public String getMsg() {
    return msg;
  }

  public InfoBean getInfo() {
    return info;
  }

  @Override
  public String toString() {
    return "Contactentity{" +
        "code=" + code +
        ", msg='" + msg + '\'' +
        ", info=" + info +
        '}';
  }

  public static class InfoBean {
    private String wxcodeUrl;
    private String wxID;

    public String getWxcodeUrl() {
      return wxcodeUrl;
    }

    public String getWxID() {
      return wxID;
    }

    @Override
    public String toString() {
      return "InfoBean{" +
          "wxcodeUrl='" + wxcodeUrl + '\'' +
          ", wxID='" + wxID + '\'' +
          '}';
    }
  }
}
