/*
 * Holds an ordered list of SealSignObj entries and turns the whole object into JSON through the
 * shared GsonUtil instance. The list starts empty and addItem appends to it. getItems returns the
 * list itself, not a copy, so changes made through it show up in the JSON.
 */
package cn.org.bjca.anysign.android.api.core;

import cn.org.bjca.anysign.android.api.core.core.gson.GsonUtil;
import cn.org.bjca.anysign.android.api.core.core.gson.ISerializableObj;

import java.util.ArrayList;

public class SealSignList implements ISerializableObj
{
    // the field name is the JSON key produced by serialization
    public ArrayList<SealSignObj> a;

    public ArrayList<SealSignObj> getItems() {
        return a;
    }

    public SealSignList()
    {
        a = new ArrayList<SealSignObj>();
    }

    public void addItem(SealSignObj item)
    {
        a.add(item);

    }
    @Override
    public String getJsonStr()
    {
        return GsonUtil.getInstance().getJsonStr(this, SealSignList.class);
    }
}
