package com.elredor.vaccines.api;

public class ApiConstant {
  /**
   * Must end in a slash, which Retrofit requires of any base URL.
   */
  public static final String BASE_SERVER_URL = "https://vaccines.example/";
}
