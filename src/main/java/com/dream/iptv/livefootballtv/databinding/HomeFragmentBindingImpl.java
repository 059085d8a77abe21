/*
 * Setters and LiveData changes set bits in mDirtyFlags under the instance lock and then ask for a
 * rebind. executeBindings takes and clears those bits and runs only the branches they select. The
 * refreshing LiveData is watched through local field slot 0, and its changes arrive through
 * onFieldChange and onChangeViewModelRefreshing. Pulls go the other way: the RefreshCallback built
 * in the constructor calls handleRefresh, which calls into the view model. The three-argument
 * constructor must finish before any setter runs, since it creates the listener and sets the first
 * flags.
 */
package com.dream.iptv.livefootballtv.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dream.iptv.livefootballtv.R;
import com.dream.iptv.livefootballtv.generated.callback.RefreshCallback;
import com.dream.iptv.livefootballtv.viewModel.ChannelViewModel;

/**
 * Binds the home screen's pull-to-refresh layout to a ChannelViewModel. The spinner follows
 * viewModel.refreshing, and a pull calls viewModel.refresh(). The other views are only looked up,
 * not bound.
 */
public class HomeFragmentBindingImpl extends AbstractHomeFragmentBinding implements RefreshCallback.RefreshListener {

    /**
     * No included layouts, so mapBindings finds views only by binding tag and by the id table
     * below.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These are slot indices for the views found by id. Slot 0, the SwipeRefreshLayout root, is
     * found through its binding tag instead, so it is not listed here.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.filterLayout, 1);
        sViewsWithIds.put(R.id.searchLayout, 2);
        sViewsWithIds.put(R.id.gameTxt, 3);
        sViewsWithIds.put(R.id.gameRecycler, 4);
        sViewsWithIds.put(R.id.searchBarLayout, 5);
        sViewsWithIds.put(R.id.searchIcon, 6);
        sViewsWithIds.put(R.id.event_edittext, 7);
        sViewsWithIds.put(R.id.cancelIcon, 8);
        sViewsWithIds.put(R.id.adContainerBottom, 9);
        sViewsWithIds.put(R.id.adView, 10);
        sViewsWithIds.put(R.id.fbAdView, 11);
        sViewsWithIds.put(R.id.unityBannerView, 12);
        sViewsWithIds.put(R.id.startAppBanner, 13);
        sViewsWithIds.put(R.id.noEventIcon, 14);
        sViewsWithIds.put(R.id.noEventText, 15);
    }

    // dirty flags: 0x1 refreshing LiveData, 0x2 view model, 0x4 full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * The root view, in slot 0. It is the only view this class binds itself; the other views go to
     * the superclass.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    /**
     * Created once in the constructor with source id 1. handleRefresh ignores its sourceId, so
     * that id does not change what a pull does.
     */
    @Nullable
    public final SwipeRefreshLayout.OnRefreshListener refreshListener;

    public HomeFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
                                 @NonNull View root) {
        // 16 must stay one more than the highest slot used (15); otherwise mapBindings has no room
        // for the last view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including the all-ones starting value. The layout has no
        // child bindings that would also need checking.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id returns false, so a caller passing a variable this layout lacks can tell it
        // was not applied.
        boolean variableSet = true;
        // 3 is the same id that setViewModel passes to notifyPropertyChanged, and the two must
        // agree.
        if (3 == variableId) {
            setViewModel((ChannelViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This overwrites rather than ORs. Flag 4 alone already runs every branch of
            // executeBindings, because both masks there (7 and 4) include it.
            mDirtyFlags = 4;
        }
        // This only schedules a pass; the views change when executeBindings next runs.
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is the only observed field, since the constructor passes a count of 1, so
            // changes from any other slot report nothing.
            case 0:
                return onChangeViewModelRefreshing((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeViewModelRefreshing(MutableLiveData<Boolean> ViewModelRefreshing, int fieldId) {
        // Only field id 0 marks the refreshing flag dirty. Any other id is ignored and reports no
        // change.
        if (fieldId == 0) {
            synchronized (this) {
                // OR keeps other pending bits, for example a 0x2 from a view model set before the
                // pass runs.
                mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and zeroed under the lock. A change that lands during the
            // rebind then sets a fresh bit and schedules another pass, rather than being wiped
            // out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once into a local, so the whole pass uses one object even if
        // setViewModel runs meanwhile.
        ChannelViewModel viewModel = mViewModel;
        boolean viewModelRefreshingGetValue = false;
        LiveData<java.lang.Boolean> ViewModelRefreshing = null;

        // For example, 0x8 on its own (a new click listener) skips this block, and the spinner
        // keeps its current state.
        if ((dirtyFlags & 7) != 0) {
                if (viewModel != null) {
                    // read viewModel.refreshing
                    ViewModelRefreshing = viewModel.getRefreshing();
                }
                // Registering slot 0 with null drops any earlier observer. A cleared or replaced
                // view model then stops driving the spinner.
                updateLiveDataRegistration(0, ViewModelRefreshing);

                // read viewModel.refreshing.getValue()
                viewModelRefreshingGetValue = ViewDataBinding.safeUnbox(ViewModelRefreshing != null ? (java.lang.Boolean) ViewModelRefreshing.getValue() : null);
        }
        if ((dirtyFlags & 0xC) != 0) {
            // 0x8 marks a new click listener; it goes on the view with id searchLayout.
            this.moreIcon.setOnClickListener(mClickListener);
        }
        if ((dirtyFlags & 4) != 0) {
            // The listener field is final, so it is attached only on a full rebind (flag 4).
            // Setting a new view model leaves it in place.
            this.swipeRefresh.setOnRefreshListener(this.refreshListener);
        }
        // safeUnbox turns a missing view model or a null value into false, which hides the
        // spinner.
        if ((dirtyFlags & 7) != 0) {
            // A spinner started by a pull keeps turning until refreshing changes and this line
            // runs with false.
            this.swipeRefresh.setRefreshing(viewModelRefreshingGetValue);
        }
    }

    @Override
    public final void handleRefresh(int sourceId) {
        // The field is read once into a local, so the null check and the refresh call see the same
        // object.
        ChannelViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        // A pull that arrives while no view model is set is ignored.
        if (viewModelJavaLangObjectNull) {
            viewModel.refresh();
        }
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        // The field is written before the flag is set, so the pass the flag triggers reads the new
        // listener; 0x8 is picked up by the 0xC mask.
        this.mClickListener = ClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable ChannelViewModel ViewModel) {
        // A new view model does not replace the refresh listener. A pull reaches whichever view
        // model is set when handleRefresh runs.
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x2 marks the view model dirty. The next pass re-reads refreshing and re-registers
            // its observer.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public HomeFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the local field count: the one observed LiveData in slot 0. Views are passed by
        // position, following sViewsWithIds; for example, bindings[9] is adContainerBottom.
        super(bindingComponent, root, 1
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
                , (android.widget.LinearLayout) bindings[10]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.EditText) bindings[7]
                , (android.widget.LinearLayout) bindings[11]
                , (android.widget.ImageView) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (android.widget.ImageView) bindings[14]
                , (android.widget.TextView) bindings[15]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[2]
                , (com.startapp.sdk.ads.banner.Banner) bindings[13]
                , (android.widget.RelativeLayout) bindings[12]
        );
        this.swipeRefresh = (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0];
        // This clears the binding tag that mapBindings used to find the root.
        this.swipeRefresh.setTag(null);
        // This links the root view to this binding, so the binding can later be found from the
        // view.
        setRootTag(root);
        // listeners
        this.refreshListener = new com.dream.iptv.livefootballtv.generated.callback.RefreshCallback(this, 1);
        // Field initializers have already set the flags to all ones. This call replaces them with
        // 4, so the first pass attaches the listener and sets the initial spinner state.
        invalidateAll();
    }
}
