/*
 * Declares a bindable ProductInfo field for a product layout; the constructor only forwards to
 * ViewDataBinding and keeps no view references.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.fensato.easyworkapp.module.ProductInfo;

abstract public class ProductBinding extends ViewDataBinding {
    @Bindable
    public ProductInfo productInfo;

    public ProductBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
