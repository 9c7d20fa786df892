package com.elredor.vaccines.entity;

/**
 * The answer to a login; info carries the user token that the app keeps as "userID".
 */
public class Loginentity {
  private int code;
  private String msg;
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
    return "Loginentity{" +
        "code=" + code +
        ", msg='" + msg + '\'' +
        ", info=" + info +
        '}';
  }

  public static class InfoBean {
    private String userToken;

    public String getUserToken() {
      return userToken;
    }

    @Override
    public String toString() {
      return "InfoBean{" +
          "userToken='" + userToken + '\'' +
          '}';
    }
  }
}
