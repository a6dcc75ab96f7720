/*
 * Three connection states, each pairing a numeric code with a Chinese description.
 */
package app.download;

/**
 * 网络状态枚举类
 */
public enum NetworkStatus {
  NONE(-1,"无网络连接"),
  MOBILE(0,"移动网络连接"),
  WIFI(1,"WIFI连接");

  public int code;
  public String description;

  NetworkStatus(int code, String desc) {
    this.code = code;
    this.description = desc;
  }

  public int getCode() {
    return code;
  }


  @Override
  public String toString() {
    // super.toString adds the constant name, so WIFI prints code 1, its description and then WIFI.
    return "NetwordStatus{" +
            "status=" + code +
            ", desc='" + description + '\'' +
            "} " + super.toString();
  }
}
