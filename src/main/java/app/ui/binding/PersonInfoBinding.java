/*
 * Keeps typed references to a contact profile's nine views, passed in by a subclass and stored
 * once in final fields. Nothing is bound or observed here.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Holds a contact's profile: picture, name, sex, phone, mail, department and the call and SMS buttons.
 */
public abstract class PersonInfoBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.Button callButton;

    @NonNull
    public final android.widget.Button messageButton;

    /**
     * letterView is a CircleImageView from the app's own view package, so it takes an image rather
     * than text.
     */
    @NonNull
    public final com.fensato.easyworkapp.view.view.CircleImageView letterView;

    @NonNull
    public final android.widget.LinearLayout contactLayout;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView deptView;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView emailView;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView nameView;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView phoneView;

    /**
     * tvSex is an AppCompatImageView despite its prefix, so it is given a drawable, not text.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView tvSex;

    /**
     * Arguments are matched by position, and two Buttons and four AppCompatTextViews share types,
     * so swapping two of them compiles but stores the wrong views.
     */
    public PersonInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button callButton
        , android.widget.Button messageButton
        , com.fensato.easyworkapp.view.view.CircleImageView letterView
        , android.widget.LinearLayout contactLayout
        , androidx.appcompat.widget.AppCompatTextView deptView
        , androidx.appcompat.widget.AppCompatTextView emailView
        , androidx.appcompat.widget.AppCompatTextView nameView
        , androidx.appcompat.widget.AppCompatTextView phoneView
        , androidx.appcompat.widget.AppCompatImageView tvSex
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.callButton = callButton;
        this.messageButton = messageButton;
        this.letterView = letterView;
        this.contactLayout = contactLayout;
        this.deptView = deptView;
        this.emailView = emailView;
        this.nameView = nameView;
        this.phoneView = phoneView;
        this.tvSex = tvSex;
    }
}
