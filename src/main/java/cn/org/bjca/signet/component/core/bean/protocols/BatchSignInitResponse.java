/*
 * Describes, for each sign data group, what is to be signed and how it is to be shown, as one
 * BatchUserSignDataGroupInitListBean per group keyed by signDataGroupId. Each entry nests a
 * SignDataDetailBean, which holds the data, its signDataJobID and a signParame string. It also
 * nests a UiInfoBean with display details such as agent name and images. The signDataGroupId and
 * signDataJobID fields have the same names as those in BatchSignDataFinishRequest entries, so a
 * returned signature can be paired with the data it covers. Every field is a public String or
 * nested bean, null until set, with plain getters and setters.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

import java.util.List;

public class BatchSignInitResponse extends MsspResponseBase{


    /**
     * Null until the setter runs. The setter keeps the given list object rather than a copy.
     */
    public List<BatchUserSignDataGroupInitListBean> batchUserSignDataGroupInitList;

    public List<BatchUserSignDataGroupInitListBean> getBatchUserSignDataGroupInitList() {
        return batchUserSignDataGroupInitList;
    }

    public void setBatchUserSignDataGroupInitList(List<BatchUserSignDataGroupInitListBean> batchUserSignDataGroupInitList) {
        this.batchUserSignDataGroupInitList = batchUserSignDataGroupInitList;
    }

    /**
     * Per-group entry. algoPolicy, dataType, operateType and signType are kept as opaque strings,
     * and this class does not check their values.
     */
    public static class BatchUserSignDataGroupInitListBean {

        public String algoPolicy;
        public String dataType;
        public String memo;
        public String operateType;
        public String signDataGroupId;
        /**
         * A single detail bean, not a list, so each group entry here carries one data item and one
         * signDataJobID.
         */
        public SignDataDetailBean signDataInfo;
        public String signType;
        public UiInfoBean uiInfo;

        public String getAlgoPolicy() {
            return algoPolicy;
        }

        public void setAlgoPolicy(String algoPolicy) {
            this.algoPolicy = algoPolicy;
        }

        public String getDataType() {
            return dataType;
        }

        public void setDataType(String dataType) {
            this.dataType = dataType;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public String getOperateType() {
            return operateType;
        }

        public void setOperateType(String operateType) {
            this.operateType = operateType;
        }

        public String getSignDataGroupId() {
            return signDataGroupId;
        }

        public void setSignDataGroupId(String signDataGroupId) {
            this.signDataGroupId = signDataGroupId;
        }

        public SignDataDetailBean getSignDataInfo() {
            return signDataInfo;
        }

        public void setSignDataInfo(SignDataDetailBean signDataInfo) {
            this.signDataInfo = signDataInfo;
        }

        public String getSignType() {
            return signType;
        }

        public void setSignType(String signType) {
            this.signType = signType;
        }

        public UiInfoBean getUiInfo() {
            return uiInfo;
        }

        public void setUiInfo(UiInfoBean uiInfo) {
            this.uiInfo = uiInfo;
        }

        /**
         * Display data for the group. Every field, lastDate included, is stored as a raw String
         * and is not parsed anywhere in this class.
         */
        public static class UiInfoBean {

            public String agentImg;
            public String agentName;
            public String appId;
            public String image;
            public String lastDate;
            public String uiType;

            public String getAgentImg() {
                return agentImg;
            }

            public void setAgentImg(String agentImg) {
                this.agentImg = agentImg;
            }

            public String getAgentName() {
                return agentName;
            }

            public void setAgentName(String agentName) {
                this.agentName = agentName;
            }

            public String getAppId() {
                return appId;
            }

            public void setAppId(String appId) {
                this.appId = appId;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getLastDate() {
                return lastDate;
            }

            public void setLastDate(String lastDate) {
                this.lastDate = lastDate;
            }

            public String getUiType() {
                return uiType;
            }

            public void setUiType(String uiType) {
                this.uiType = uiType;
            }
        }

        /**
         * Its signDataJobID field has the same name as the one in ClientSignDataDetailBean of
         * BatchSignDataFinishRequest, which lets a signature be tied back to this data.
         */
        public static class SignDataDetailBean {

            public String data;
            public String signDataJobID;
            /**
             * Passed through as an uninterpreted string, which this class neither parses nor
             * validates.
             */
            public String signParame;

            public String getData() {
                return data;
            }

            public void setData(String data) {
                this.data = data;
            }

            public String getSignDataJobID() {
                return signDataJobID;
            }

            public void setSignDataJobID(String signDataJobID) {
                this.signDataJobID = signDataJobID;
            }

            public String getSignParame() {
                return signParame;
            }

            public void setSignParame(String signParame) {
                this.signParame = signParame;
            }
        }
    }
}
