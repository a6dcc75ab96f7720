// Stand-in for HMS Scan Kit's HmsScanBase (com.huawei.hms.ml.scan.HmsScanBase): a decoded code's text.
package com.huawei.hms.ml.scan;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class HmsScanBase implements Parcelable {
    protected final String originalValue;

    protected HmsScanBase(String originalValue) {
        this.originalValue = originalValue;
    }

    public String getOriginalValue() {
        return originalValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(originalValue);
    }
}
