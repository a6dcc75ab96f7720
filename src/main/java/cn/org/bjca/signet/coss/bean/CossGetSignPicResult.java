/*
 * Carries a seal picture fetched for a user, held as a String, along with the inherited error
 * code, message and cert state.
 */
package cn.org.bjca.signet.coss.bean;

/**
 * 获取签章图片结果类
 */
public class CossGetSignPicResult extends CossResultBase
{
    public String signPic;

    public String getSignPic() {
        return signPic;
    }

    public void setSignPic(String signPic) {
        this.signPic = signPic;
    }


    /**
     * Prints the picture String in full.
     */
    @Override
    public String toString() {
        return "CossGetSignPicResult{" +
                super.toString() +
                ", signPic='" + signPic + '\'' +
                '}';
    }
}
