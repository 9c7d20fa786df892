/*
 * Holds the home banner response: a code, a message and the banner list, each entry with an image
 * address and a route number. HomeFragment.NetworkImageHolderView loads each entry's image address
 * with Glide.
 */
package com.elredor.vaccines.entity;

import java.util.List;

/**
 * The home banners; approute says which screen a tap opens (2 feedback, 3 contact).
 */
public class Bannerentity {
  private int code;
  private String msg;
  private List<DataBean> data;

  public int getCode() {
    return code;
  }

  public String getMsg() {
    return msg;
  }

  public List<DataBean> getData() {
    return data;
  }

  @Override
  public String toString() {
    return "Bannerentity{" +
        "code=" + code +
        ", msg='" + msg + '\'' +
        ", data=" + data +
        '}';
  }

  public static class DataBean {
    private String imageUrl;
    /**
     * An int, so an entry without it reads 0.
     */
    private int approute;

    public String getImageUrl() {
      return imageUrl;
    }

    public int getApproute() {
      return approute;
    }

    @Override
    public String toString() {
      return "DataBean{" +
          "imageUrl='" + imageUrl + '\'' +
          ", approute=" + approute +
          '}';
    }
  }
}
