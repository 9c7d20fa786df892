/*
 * Holds a JSON response that Gson fills by reflection: a top-level code and msg plus one InfoBean
 * of earnings figures and invite counts. With no @SerializedName, each field name is its JSON key,
 * so renaming a field silently stops it being filled. Keys missing from the JSON leave numbers at
 * 0 and references null. Gson writes fields directly, so the setters and toString serve app code
 * and logging.
 */
package com.elredor.vaccines.entity;

public class AgentCenterentity {

  /**
   * Gson accepts a JSON number or a numeric string here and throws JsonSyntaxException for any
   * other text, which fails the whole response.
   */
  private int code;
  private String msg;
  /**
   * Null when the key is absent or null in the JSON, so check it before reading any totals.
   */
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
    return "AgentCenterentity{" +
        "code=" + code +
        ", msg='" + msg + '\'' +
        ", info=" + info +
        '}';
  }

  /**
   * Its amounts are doubles, so values such as 0.1 are stored as binary approximations and should
   * be formatted before display.
   */
  public static class InfoBean {

    private double totalRevenue;
    private double remainingCommission;
    private double commissionWithdrawn;

    public double getCommissionWithdrawn() {
      return commissionWithdrawn;
    }

    public void setCommissionWithdrawn(double commissionWithdrawn) {
      this.commissionWithdrawn = commissionWithdrawn;
    }

    public double getTotalRevenue() {
      return totalRevenue;
    }

    public void setTotalRevenue(double totalRevenue) {
      this.totalRevenue = totalRevenue;
    }

    public double getRemainingCommission() {
      return remainingCommission;
    }

    public void setRemainingCommission(double remainingCommission) {
      this.remainingCommission = remainingCommission;
    }

    /**
     * Gson matches fields by name, so these later fields map the same way as the ones above,
     * regardless of their position.
     */
    private double todayEarnings;
    private double yesterdayEarnings;
    private double thisWeekEarnings;
    /**
     * The counts are ints while the rebates are doubles; a fractional JSON value such as 1.5 in an
     * int field makes Gson throw.
     */
    private int firstInvite;
    private int firstLevelPayment;
    private double firstLevelRebate;
    private int secondInvite;
    private int secondaryPayment;
    private double secondLevelRebate;

    public double getTodayEarnings() {
      return todayEarnings;
    }

    public void setTodayEarnings(double todayEarnings) {
      this.todayEarnings = todayEarnings;
    }

    public double getYesterdayEarnings() {
      return yesterdayEarnings;
    }

    public void setYesterdayEarnings(double yesterdayEarnings) {
      this.yesterdayEarnings = yesterdayEarnings;
    }

    public double getThisWeekEarnings() {
      return thisWeekEarnings;
    }

    public void setThisWeekEarnings(double thisWeekEarnings) {
      this.thisWeekEarnings = thisWeekEarnings;
    }

    public int getFirstInvite() {
      return firstInvite;
    }

    public void setFirstInvite(int firstInvite) {
      this.firstInvite = firstInvite;
    }

    public int getFirstLevelPayment() {
      return firstLevelPayment;
    }

    public void setFirstLevelPayment(int firstLevelPayment) {
      this.firstLevelPayment = firstLevelPayment;
    }

    public double getFirstLevelRebate() {
      return firstLevelRebate;
    }

    public void setFirstLevelRebate(double firstLevelRebate) {
      this.firstLevelRebate = firstLevelRebate;
    }

    public int getSecondInvite() {
      return secondInvite;
    }

    public void setSecondInvite(int secondInvite) {
      this.secondInvite = secondInvite;
    }

    public int getSecondaryPayment() {
      return secondaryPayment;
    }

    public void setSecondaryPayment(int secondaryPayment) {
      this.secondaryPayment = secondaryPayment;
    }

    public double getSecondLevelRebate() {
      return secondLevelRebate;
    }

    public void setSecondLevelRebate(double secondLevelRebate) {
      this.secondLevelRebate = secondLevelRebate;
    }

    /**
     * Prints every field for logging; the outer toString embeds this text, or "null" when info is
     * absent.
     */
    @Override
    public String toString() {
      return "InfoBean{" +
          "totalRevenue=" + totalRevenue +
          ", remainingCommission=" + remainingCommission +
          ", commissionWithdrawn=" + commissionWithdrawn +
          ", todayEarnings=" + todayEarnings +
          ", yesterdayEarnings=" + yesterdayEarnings +
          ", thisWeekEarnings=" + thisWeekEarnings +
          ", firstInvite=" + firstInvite +
          ", firstLevelPayment=" + firstLevelPayment +
          ", firstLevelRebate=" + firstLevelRebate +
          ", secondInvite=" + secondInvite +
          ", secondaryPayment=" + secondaryPayment +
          ", secondLevelRebate=" + secondLevelRebate +
          '}';
    }
  }
}
