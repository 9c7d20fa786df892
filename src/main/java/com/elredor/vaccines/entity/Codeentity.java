/*
 * Result code and message only; screens show msg, and the feedback screen closes only on code 1.
 */
package com.elredor.vaccines.entity;

public class Codeentity {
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
    return "Codeentity{" +
        "code=" + code +
        ", msg='" + msg + '\'' +
        '}';
  }
}
