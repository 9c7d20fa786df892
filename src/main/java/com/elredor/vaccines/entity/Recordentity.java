/*
 * Holds a vaccination record list response; each entry has the record id, vaccine name, person,
 * sex, age, dose, manufacturer, batch, unit and time, all as strings. RecordAdapter shows only
 * name, person and time but hands the whole entry to its tap listener.
 */
package com.elredor.vaccines.entity;

import java.io.Serializable;
import java.util.List;

public class Recordentity {
  private int code;
  private String msg;
  /**
   * Null if the response had no list; RecordAdapter.setDatas takes it as given.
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
    return "Recordentity{" +
        "code=" + code +
        ", msg='" + msg + '\'' +
        ", info=" + info +
        '}';
  }

  /**
   * Serializable lets a tapped entry be put into an Intent extra or Bundle and passed on whole;
   * any field added here must itself be Serializable for that to keep working.
   */
  public static class InfoBean implements Serializable {
    private String recordID;
    private String vaccineName;
    private String vaccinepeople;
    private String sex;
    private String age;
    private String dose;
    private String manufacturer;
    private String vaccineBatch;
    private String vaccineUnit;
    private String vaccineTime;

    public String getRecordID() {
      return recordID;
    }

    public String getVaccineName() {
      return vaccineName;
    }

    public String getVaccinepeople() {
      return vaccinepeople;
    }

    public String getSex() {
      return sex;
    }

    public String getAge() {
      return age;
    }

    public String getDose() {
      return dose;
    }

    public String getManufacturer() {
      return manufacturer;
    }

    public String getVaccineBatch() {
      return vaccineBatch;
    }

    public String getVaccineUnit() {
      return vaccineUnit;
    }

    public String getVaccineTime() {
      return vaccineTime;
    }

    @Override
    public String toString() {
      return "InfoBean{" +
          "recordID='" + recordID + '\'' +
          ", vaccineName='" + vaccineName + '\'' +
          ", vaccinepeople='" + vaccinepeople + '\'' +
          ", sex='" + sex + '\'' +
          ", age='" + age + '\'' +
          ", dose='" + dose + '\'' +
          ", manufacturer='" + manufacturer + '\'' +
          ", vaccineBatch='" + vaccineBatch + '\'' +
          ", vaccineUnit='" + vaccineUnit + '\'' +
          ", vaccineTime='" + vaccineTime + '\'' +
          '}';
    }
  }
}
