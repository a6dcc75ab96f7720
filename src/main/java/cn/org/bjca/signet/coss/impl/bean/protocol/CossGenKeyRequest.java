package cn.org.bjca.signet.coss.impl.bean.protocol;

/**
 * genkey and reqcert: data is a JSON list of GenKeyParams.
 */
public class CossGenKeyRequest extends CossRequestBase {

    public String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
