/*
 * Unlike the other answers, it does not extend MsspResponseBase: success is judged by the int
 * status rather than an errCode string, and the payload sits in the nested Data.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

/**
 * The short-code service's answer: status 200 with the scene (JSON) of the code.
 */
public class GetDataByShortCodeResponse {
    public int status;
    public String message;
    public Data data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Data holds only the scene string; the outer data field is null until set, so check it before
     * calling getScene.
     */
    public static class Data {
        public String scene;

        public String getScene() {
            return scene;
        }
    }
}
