/*
 * Holds a signer's name, ID number and ID type code, with fields marked @Expose for Gson
 * serialisation. Both constructors keep the empty-string defaults unless name and number are both
 * non-empty. The second constructor also maps the card type enum to a one-character type code.
 */
package cn.org.bjca.anysign.android.api.core;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Signer {
    /** 姓名 */
    @Expose
    public String UName = "";

    /** 证件号码 */
    @Expose
    public String IDNumber = "";

    /** 证件类型 */
    @Expose
    public String IDType = "1";

    public Signer(String UName, String IDNumber) {
        // If either value is null or empty, both stay empty. For example, a name with an empty
        // number stores neither.
        if (UName != null && UName.length() != 0 && IDNumber != null && IDNumber.length() != 0) {
            this.UName = UName;
            this.IDNumber = IDNumber;
            this.IDType = "1";
        }

    }

    public Signer(String UName, String IDNumber, SignerCardType type) {
        // Type codes run 1 to 7 in enum order, with 0 for the other-card type. A null type throws
        // NullPointerException from the switch.
        switch (type) {
            case TYPE_IDENTITY_CARD:
                this.IDType = "1";
                break;
            case TYPE_OFFICER_CARD:
                this.IDType = "2";
                break;
            case TYPE_PASSPORT_CARD:
                this.IDType = "3";
                break;
            case TYPE_RESIDENT_CARD:
                this.IDType = "4";
                break;
            case TYPE_RETURNHOME_CARD:
                this.IDType = "5";
                break;
            case TYPE_BIRTH_CARD:
                this.IDType = "6";
                break;
            case TYPE_PERMANENTRESIDENCE_CARD:
                this.IDType = "7";
                break;
            case TYPE_OTHER_CARD:
                this.IDType = "0";
                break;
            default:
                this.IDType = "1";
        }
        // The type code chosen above is kept even when name and number are rejected here.
        if (UName != null && UName.length() != 0 && IDNumber != null && IDNumber.length() != 0) {
            this.UName = UName;
            this.IDNumber = IDNumber;
        }
    }

    /**
     * <li><b>类功能说明</b><br />
     * 签署人证件类型
     */
    public enum SignerCardType implements Serializable {
        /** 身份证 */
        TYPE_IDENTITY_CARD,
        /** 军官证 */
        TYPE_OFFICER_CARD,
        /** 护照 */
        TYPE_PASSPORT_CARD,
        /** 户口簿 */
        TYPE_RESIDENT_CARD,
        /** 回乡证 */
        TYPE_RETURNHOME_CARD,
        /** 出生证 */
        TYPE_BIRTH_CARD ,
        /** 居留证 */
        TYPE_PERMANENTRESIDENCE_CARD,
        /** 其他 */
        TYPE_OTHER_CARD
    }
}
