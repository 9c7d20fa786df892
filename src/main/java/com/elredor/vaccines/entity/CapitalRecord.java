/*
 * Holds a Gson-parsed response: code and msg plus one InfoBean with three withdrawal figures and a
 * list of MessageListBean entries. Every figure and entry field, amounts included, is a String, so
 * values keep the JSON text as sent and need parsing before any arithmetic. Field names are the
 * JSON keys.
 */
package com.elredor.vaccines.entity;

import java.util.List;

public class CapitalRecord {

  private int code;
  private String msg;
  private InfoBean info;

  public int getCode() {
    return code;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public String getMsg() {
    return msg;
  }

  public void setMsg(String msg) {
    this.msg = msg;
  }

  public InfoBean getInfo() {
    return info;
  }

  public void setInfo(InfoBean info) {
    this.info = info;
  }

  @Override
  public String toString() {
    return "CapitalRecord{" +
        "code=" + code +
        ", msg='" + msg + '\'' +
        ", info=" + info +
        '}';
  }

  public static class InfoBean {

    /**
     * Because these are strings, a JSON number such as 12.5 arrives as the text "12.5"; Gson
     * converts numbers for String fields.
     */
    private String canWithdrawal;
    private String withdrawalIng;
    private String hasWithdrawal;
    /**
     * Null when absent; an empty array yields an empty list.
     */
    private List<MessageListBean> messageList;

    public String getCanWithdrawal() {
      return canWithdrawal;
    }

    public void setCanWithdrawal(String canWithdrawal) {
      this.canWithdrawal = canWithdrawal;
    }

    public String getWithdrawalIng() {
      return withdrawalIng;
    }

    public void setWithdrawalIng(String withdrawalIng) {
      this.withdrawalIng = withdrawalIng;
    }

    public String getHasWithdrawal() {
      return hasWithdrawal;
    }

    public void setHasWithdrawal(String hasWithdrawal) {
      this.hasWithdrawal = hasWithdrawal;
    }

    public List<MessageListBean> getMessageList() {
      return messageList;
    }

    public void setMessageList(List<MessageListBean> messageList) {
      this.messageList = messageList;
    }

    @Override
    public String toString() {
      return "InfoBean{" +
          "canWithdrawal='" + canWithdrawal + '\'' +
          ", withdrawalIng='" + withdrawalIng + '\'' +
          ", hasWithdrawal='" + hasWithdrawal + '\'' +
          ", messageList=" + messageList +
          '}';
    }

    /**
     * Gson creates one instance for each JSON object in messageList.
     */
    public static class MessageListBean {

      /**
       * Matched to the JSON key tltle exactly as spelled.
       */
      private String tltle;
      private String status;
      private String time;
      /**
       * Kept as text, so a value like "-20.00" is shown exactly as given; showSign is also a
       * string.
       */
      private String amount;
      private String showSign;

      public String getAmount() {
        return amount;
      }

      public void setAmount(String amount) {
        this.amount = amount;
      }

      public String getTltle() {
        return tltle;
      }

      public void setTltle(String tltle) {
        this.tltle = tltle;
      }

      public String getStatus() {
        return status;
      }

      public void setStatus(String status) {
        this.status = status;
      }

      public String getTime() {
        return time;
      }

      public void setTime(String time) {
        this.time = time;
      }

      public String getShowSign() {
        return showSign;
      }

      public void setShowSign(String showSign) {
        this.showSign = showSign;
      }

      @Override
      public String toString() {
        // showSign is printed without quotes, unlike the other fields.
        return "MessageListBean{" +
            "tltle='" + tltle + '\'' +
            ", status='" + status + '\'' +
            ", time='" + time + '\'' +
            ", amount='" + amount + '\'' +
            ", showSign=" + showSign +
            '}';
      }
    }
  }
}
