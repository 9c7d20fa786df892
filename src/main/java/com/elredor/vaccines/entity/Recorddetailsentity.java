/*
 * A result code and message only, with no record data, unlike Recordentity.
 */
package com.elredor.vaccines.entity;

public class Recorddetailsentity {
  private int code;
  private String msg;

  public int getCode() {
    return code;
  }

  public String getMsg() {
    return msg;
  }

  @Override
  public String toString() {
    return "Recorddetailsentity{" +
        "code=" + code +
        ", msg='" + msg + '\'' +
        '}';
  }
}
