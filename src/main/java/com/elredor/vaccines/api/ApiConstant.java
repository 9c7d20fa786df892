package com.elredor.vaccines.api;

public class ApiConstant {
  /**
   * Must end in a slash, which Retrofit requires of any base URL. The system property
   * "vaccines.server" points the app at another server, such as the stub server on this machine.
   */
  public static final String BASE_SERVER_URL = System.getProperty("vaccines.server", "https://vaccines.example/");
}
