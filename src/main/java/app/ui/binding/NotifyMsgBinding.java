/*
 * Shows one notification message. setVariable or setNotifyMsg stores the message and marks it
 * dirty, and the next executeBindings copies its source name, content, title and creation time
 * into the four text views. dirtyFlags keeps three bits, all read and written under the object
 * lock: 0x1 for a toolbar change, 0x2 for a new message and 0x4 for a full invalidation. The
 * toolbar comes from an include in slot 5, and every rebind also runs the toolbar's bindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.fensato.easyworkapp.module.NotifyMsg;

public class NotifyMsgBinding extends NotifyMsgBaseBinding {
    public static final ViewDataBinding.IncludedLayouts includes;
    
    public static final SparseIntArray viewIdMap;
    
    @NonNull
    public final LinearLayout rootLayout;
    
    public long dirtyFlags = -1L;
    static {
        // Six slots: the root, four text views in slots 1 to 4, and the included toolbar in slot
        // 5.
        includes = new ViewDataBinding.IncludedLayouts(6);
        includes.setIncludes(0, new String[] {"tool_toolbar"},
            new int[] {5}, new int[] {2131493193});
        // No id map is used; the text views carry tags, which the constructor clears after
        // mapping.
        viewIdMap = null;
    }
    public NotifyMsgBinding(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6,
                includes, viewIdMap));
    }
    @Override
    public void executeBindings() {
        // Copies and resets the flags under the lock, so changes that arrive during the rebind set
        // fresh bits and are not lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Reads the field once into a local, so a single pass uses one message even if the setter
        // runs meanwhile.
        NotifyMsg notifyMsg = mNotifyMsg;
        java.lang.String notifyMsgSourceName = null;
        java.lang.String notifyMsgContent = null;
        java.lang.String notifyMsgTitle = null;
        java.lang.String notifyMsgCreateTime = null;

        // notifyMsg changed or a full rebind was requested
        if ((dirtyFlags & 0x6L) != 0) {
                if (notifyMsg != null) {
                    // read notifyMsg.sourceName
                    notifyMsgSourceName = notifyMsg.getSourceName();
                    // read notifyMsg.content
                    notifyMsgContent = notifyMsg.getContent();
                    // read notifyMsg.title
                    notifyMsgTitle = notifyMsg.getTitle();
                    // read notifyMsg.createTime
                    notifyMsgCreateTime = notifyMsg.getCreateTime();
                }
        }
        // Mask 0x6 takes the message and full-invalidation bits but not 0x1. With dirtyFlags 0x1
        // only the toolbar is rebound; with 0x2 or 0x4 all four texts are set, and with a null
        // message each gets null.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.contentView, notifyMsgContent);
            TextViewBindingAdapter.setText(this.createTimeView, notifyMsgCreateTime);
            TextViewBindingAdapter.setText(this.sourceNameView, notifyMsgSourceName);
            TextViewBindingAdapter.setText(this.titleView, notifyMsgTitle);
        }
        executeBindingsOn(toolbarBinding);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Set, not ORed, since a full rebind covers any bits already pending.
                dirtyFlags = 0x4L;
        }
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onToolbarChanged((ToolbarBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onToolbarChanged(ToolbarBinding Toolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
    } 

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 2 is the message; any other id is refused with false and leaves state
        // unchanged.
        if (2 == variableId) {
            setNotifyMsg((NotifyMsg) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setNotifyMsg(@Nullable NotifyMsg notifyMsg) {
        this.mNotifyMsg = notifyMsg;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        // Notifies listeners of property 2 and then schedules a rebind, which runs executeBindings
        // with bit 0x2 set.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public NotifyMsgBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (ToolbarBinding) bindings[5]
            );
        this.contentView.setTag(null);
        this.createTimeView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.sourceNameView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
