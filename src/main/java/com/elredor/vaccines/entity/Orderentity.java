/*
 * Holds an appointment list response whose entries carry the id, person's name, column and time
 * that OrderAdapter shows; the id is what a tap hands on.
 */
package com.elredor.vaccines.entity;

import java.util.List;

public class Orderentity {
  private int code;
  private String msg;
  /**
   * Null when the response had no list; OrderAdapter.setDatas stores it as given.
   */
  private List<InfoBean> info;

  public int getCode() {
    return code;
  }

  public String getMsg() {
    return msg;
  }

  public List<InfoBean> getInfo() {
    return info;
  }

  @Override
  public String toString() {
    return "Orderentity{" +
        "code=" + code +
        ", msg='" + msg + '\'' +
        ", info=" + info +
        '}';
  }

  /**
   * Unlike the details entity's InfoBean, this one is not Serializable, so entries cannot be put
   * into an extra as they are.
   */
  public static class InfoBean {
    private String orderID;
    private String orderName;
    private String column;
    private String orderTime;

    public String getOrderID() {
      return orderID;
    }

    public String getOrderName() {
      return orderName;
    }

    public String getColumn() {
      return column;
    }

    public String getOrderTime() {
      return orderTime;
    }

    @Override
    public String toString() {
      return "InfoBean{" +
          "orderID='" + orderID + '\'' +
          ", orderName='" + orderName + '\'' +
          ", column='" + column + '\'' +
          ", orderTime='" + orderTime + '\'' +
          '}';
    }
  }
}
