/*
 * Holds a response with a result code, a message and a list of articles, each with an id, a type
 * and a title that HomeAdapter shows and reports on tap.
 */
package com.elredor.vaccines.entity;

import java.util.List;

/**
 * One page of articles. type is the article type (1, 2, 3, or 5 for the home preview).
 */
public class Articleentity {
  /**
   * An int, so it reads 0 when the response sets none.
   */
  private int code;
  private String msg;
  private List<InfoBean> info;

  public int getCode() {
    return code;
  }

  public String getMsg() {
    return msg;
  }

  /**
   * Null if the response had no list; HomeAdapter.setDatas stores it as given.
   */
  public List<InfoBean> getInfo() {
    return info;
  }

  @Override
  public String toString() {
    return "Articleentity{" +
        "code=" + code +
        ", msg='" + msg + '\'' +
        ", info=" + info +
        '}';
  }

  public static class InfoBean {
    private String id;
    private int type;
    private String title;

    public String getId() {
      return id;
    }

    public int getType() {
      return type;
    }

    public String getTitle() {
      return title;
    }

    @Override
    public String toString() {
      return "InfoBean{" +
          "id='" + id + '\'' +
          ", type=" + type +
          ", title='" + title + '\'' +
          '}';
    }
  }
}
