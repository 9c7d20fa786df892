/*
 * Holds the details of one appointment: a code, a message and a single info object with the id,
 * name, sex, age, column, address and time, all as strings. These fields extend those of
 * Orderentity.InfoBean, which carries only id, name, column and time.
 */
package com.elredor.vaccines.entity;

import java.io.Serializable;

public class Orderendetailsentity {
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
    return "Orderendetailsentity{" +
        "code=" + code +
        ", msg='" + msg + '\'' +
        ", info=" + info +
        '}';
  }

  /**
   * Only this inner class is Serializable, so it can go into an Intent extra or Bundle while the
   * outer response cannot.
   */
  public static class InfoBean implements Serializable {
    private String orderID;
    private String orderName;
    private String sex;
    private String age;
    private String column;
    private String orderAdress;
    private String orderTime;

    public String getOrderID() {
      return orderID;
    }

    public String getOrderName() {
      return orderName;
    }

    public String getSex() {
      return sex;
    }

    public String getAge() {
      return age;
    }

    public String getColumn() {
      return column;
    }

    public String getOrderAdress() {
      return orderAdress;
    }

    public String getOrderTime() {
      return orderTime;
    }

    @Override
    public String toString() {
      return "InfoBean{" +
          "orderID='" + orderID + '\'' +
          ", orderName='" + orderName + '\'' +
          ", sex='" + sex + '\'' +
          ", age='" + age + '\'' +
          ", column='" + column + '\'' +
          ", orderAdress='" + orderAdress + '\'' +
          ", orderTime='" + orderTime + '\'' +
          '}';
    }
  }
}
