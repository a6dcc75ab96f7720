/*
 * Carries the results of a batch finish call as a list of per-group entries. Each entry gives a
 * signDataGroupId and a server-side detail of business ID, job ID and signature. The entries
 * parallel those of BatchSignDataFinishRequest, with signDataGroupId and signDataJobID in both, so
 * results can be matched to what was sent by those keys. The detail adds only businessId. All
 * fields are public and default to null.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

import java.util.List;

public class BatchSignDataFinishResponse extends MsspResponseBase{


    /**
     * Left null unless the setter is called, so test for null before iterating, since an empty
     * list and a missing one differ here.
     */
    public List<UserSignDataFinishResListBean> userSignDataFinishResList;

    public List<UserSignDataFinishResListBean> getUserSignDataFinishResList() {
        return userSignDataFinishResList;
    }

    public void setUserSignDataFinishResList(List<UserSignDataFinishResListBean> userSignDataFinishResList) {
        this.userSignDataFinishResList = userSignDataFinishResList;
    }

    public static class UserSignDataFinishResListBean {


        public ServerSignDataDetail serverSignDataDetail;
        public String signDataGroupId;

        public ServerSignDataDetail getServerSignDataDetail() {
            return serverSignDataDetail;
        }

        public void setServerSignDataDetail(ServerSignDataDetail serverSignDataDetail) {
            this.serverSignDataDetail = serverSignDataDetail;
        }

        public String getSignDataGroupId() {
            return signDataGroupId;
        }

        public void setSignDataGroupId(String signDataGroupId) {
            this.signDataGroupId = signDataGroupId;
        }

        public static class ServerSignDataDetail {

            public String businessId;
            public String signDataJobID;
            public String signature;

            public String getBusinessId() {
                return businessId;
            }

            public void setBusinessId(String businessId) {
                this.businessId = businessId;
            }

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
