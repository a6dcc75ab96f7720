/*
 * Holds a batch of signatures made on the client, with one entry per sign data group. Each entry
 * pairs a signDataGroupId with a nested detail of job ID and signature. The outer class extends
 * MsspRequestAuthBase and adds only the list. Nested static classes carry the per-entry data, and
 * each public field has a plain getter and setter.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

import java.util.List;

public class BatchSignDataFinishRequest extends MsspRequestAuthBase {


    /**
     * Starts null. The setter stores the caller's list object itself, not a copy, so later changes
     * to that list show up here.
     */
    public List<SignDataFinishListBean> signDataFinishList;

    public List<SignDataFinishListBean> getSignDataFinishList() {
        return signDataFinishList;
    }

    public void setSignDataFinishList(List<SignDataFinishListBean> signDataFinishList) {
        this.signDataFinishList = signDataFinishList;
    }

    public static class SignDataFinishListBean {

        public ClientSignDataDetailBean clientSignDataDetail;
        public String signDataGroupId;

        public ClientSignDataDetailBean getClientSignDataDetail() {
            return clientSignDataDetail;
        }

        public void setClientSignDataDetail(ClientSignDataDetailBean clientSignDataDetail) {
            this.clientSignDataDetail = clientSignDataDetail;
        }

        public String getSignDataGroupId() {
            return signDataGroupId;
        }

        public void setSignDataGroupId(String signDataGroupId) {
            this.signDataGroupId = signDataGroupId;
        }

        public static class ClientSignDataDetailBean {

            public String signDataJobID;
            /**
             * Kept beside signDataJobID so each signature travels with its job ID.
             */
            public String signature;

            public String getSignDataJobID() {
                return signDataJobID;
            }

            public void setSignDataJobID(String signDataJobID) {
                this.signDataJobID = signDataJobID;
            }

            public String getSignature() {
                return signature;
            }

            public void setSignature(String signature) {
                this.signature = signature;
            }
        }
    }
}
