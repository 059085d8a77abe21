/*
 * Gives typed access to the title, message and two buttons of the app_update_layout dialog. It
 * exposes each of the four views under two field names. A subclass supplies the four views to the
 * constructor, which stores every one twice. The static inflate and bind methods create instances
 * with R.layout.app_update_layout. The overloads that take no component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.dream.iptv.livefootballtv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dream.iptv.livefootballtv.R;

public abstract class AbstractUpdateDialogBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final Button positiveButton;

    @NonNull
    public final Button negativeButton;

    /**
     * The same views under the names of update_dialog's ids, which UpdateDialogBinding binds too.
     */
    @NonNull
    public final TextView appUpdateTxt;

    @NonNull
    public final TextView mainTxt;

    @NonNull
    public final Button noThanks;

    @NonNull
    public final Button update;

    /**
     * Takes only four views; the other four fields receive the same objects rather than separate
     * views.
     */
    public AbstractUpdateDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       TextView titleText, TextView messageText, Button positiveButton,
                                       Button negativeButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.messageText = messageText;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        // appUpdateTxt and titleText refer to one TextView, so text set through either field shows
        // in the same place; the same holds for mainTxt and messageText.
        this.appUpdateTxt = titleText;
        this.mainTxt = messageText;
        // noThanks is assigned positiveButton and update is assigned negativeButton, so a click
        // listener set on one field replaces the listener on the view reached through its pair.
        this.noThanks = positiveButton;
        this.update = negativeButton;
    }

    /**
     * A non-null root supplies layout params; attachToRoot true also adds the dialog's tree to it.
     */
    @NonNull
    public static AbstractUpdateDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, which suits a tree that is later handed to a dialog as its content
     * view.
     */
    @NonNull
    public static AbstractUpdateDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AbstractUpdateDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.app_update_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    @Deprecated
    public static AbstractUpdateDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.app_update_layout, null, false, bindingComponent);
    }

    /**
     * The view passed in should be the root of app_update_layout.
     */
    public static AbstractUpdateDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AbstractUpdateDialogBinding bind(@NonNull View view,
                                                   @Nullable Object bindingComponent) {
        return (AbstractUpdateDialogBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.app_update_layout);
    }
}
