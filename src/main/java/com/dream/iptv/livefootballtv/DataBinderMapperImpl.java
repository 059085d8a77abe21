/*
 * Resolves data binding requests for the app's layouts in three directions: layout id and root
 * view to a binding object, root tag to layout id, and variable id to variable name. getDataBinder
 * checks the root view's tag against the layout asked for, so a view inflated from another layout
 * is rejected rather than bound with the wrong class. collectDependencies adds the binding
 * adapters library's mapper, so lookups this mapper does not know can still be answered there.
 */
package com.dream.iptv.livefootballtv;

import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.dream.iptv.livefootballtv.databinding.ActivityExoTestPlayerBinding;
import com.dream.iptv.livefootballtv.databinding.ActivityMainBinding;
import com.dream.iptv.livefootballtv.databinding.ActivitySplashBinding;
import com.dream.iptv.livefootballtv.databinding.ChannelItemBindingImpl;
import com.dream.iptv.livefootballtv.databinding.ChannelsFragmentBinding;
import com.dream.iptv.livefootballtv.databinding.ConfirmDialogBinding;
import com.dream.iptv.livefootballtv.databinding.EventItemBindingImpl;
import com.dream.iptv.livefootballtv.databinding.HomeFragmentBindingImpl;
import com.dream.iptv.livefootballtv.databinding.MoreScreenLayoutBindingImpl;
import com.dream.iptv.livefootballtv.databinding.NativeAdBindingImpl;
import com.dream.iptv.livefootballtv.databinding.NativeAdLayoutBinding;
import com.dream.iptv.livefootballtv.databinding.PlaybackControlViewBinding;
import com.dream.iptv.livefootballtv.databinding.UpdateDialogBinding;
import java.util.ArrayList;
import java.util.List;

/**
 * Maps each of the app's data binding layouts to its binding class, in the form the data binding
 * compiler gives its mappers. A layout's root must carry the tag layout/NAME_0.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Unknown layouts give null, a correctly tagged root of a known layout gives its binding, and a
   * known layout whose root has another tag throws. The component is passed to the binding
   * unchanged.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    Object tag = view.getTag();
    // Every root here is matched by its tag, so an untagged view fails at once.
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    switch (layoutId) {
      case R.layout.activity_main:
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBinding(component, view);
        }
        break;
      case R.layout.activity_splash:
        if ("layout/activity_splash_0".equals(tag)) {
          return new ActivitySplashBinding(component, view);
        }
        break;
      case R.layout.activity_exo_test_player:
        if ("layout/activity_exo_test_player_0".equals(tag)) {
          return new ActivityExoTestPlayerBinding(component, view);
        }
        break;
      // app_update_layout and update_dialog both build UpdateDialogBinding; each still checks its
      // own tag.
      case R.layout.app_update_layout:
        if ("layout/app_update_layout_0".equals(tag)) {
          return new UpdateDialogBinding(component, view);
        }
        break;
      case R.layout.update_dialog:
        if ("layout/update_dialog_0".equals(tag)) {
          return new UpdateDialogBinding(component, view);
        }
        break;
      case R.layout.custom_layout2:
        if ("layout/custom_layout2_0".equals(tag)) {
          return new ConfirmDialogBinding(component, view);
        }
        break;
      case R.layout.exo_playback_control_view:
        if ("layout/exo_playback_control_view_0".equals(tag)) {
          return new PlaybackControlViewBinding(component, view);
        }
        break;
      case R.layout.fragment_channels:
        if ("layout/fragment_channels_0".equals(tag)) {
          return new ChannelsFragmentBinding(component, view);
        }
        break;
      case R.layout.home_fragment:
        if ("layout/home_fragment_0".equals(tag)) {
          return new HomeFragmentBindingImpl(component, view);
        }
        break;
      case R.layout.item_layout_channels:
        if ("layout/item_layout_channels_0".equals(tag)) {
          return new ChannelItemBindingImpl(component, view);
        }
        break;
      case R.layout.item_layout_events:
        if ("layout/item_layout_events_0".equals(tag)) {
          return new EventItemBindingImpl(component, view);
        }
        break;
      case R.layout.layout_fb_native_ad:
        if ("layout/layout_fb_native_ad_0".equals(tag)) {
          return new NativeAdBindingImpl(component, view);
        }
        break;
      case R.layout.more_screen_layout:
        if ("layout/more_screen_layout_0".equals(tag)) {
          return new MoreScreenLayoutBindingImpl(component, view);
        }
        break;
      case R.layout.native_ad_layout:
        if ("layout/native_ad_layout_0".equals(tag)) {
          return new NativeAdLayoutBinding(component, view);
        }
        break;
      // Returns null rather than throwing, so the merged mapper can try its other mappers.
      default:
        return null;
    }
    // Reached only after a tag mismatch; the message names the layout by its resource entry name
    // and shows the tag it found.
    throw new IllegalArgumentException("The tag for " + view.getResources().getResourceEntryName(layoutId)
        + " is invalid. Received: " + tag);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout of the app has a merge root.
    return null;
  }

  /**
   * Inverts the tag checks above; a null or unknown tag gives 0, which is never a valid resource
   * id.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    switch (tag) {
      case "layout/activity_main_0":
        return R.layout.activity_main;
      case "layout/activity_splash_0":
        return R.layout.activity_splash;
      case "layout/activity_exo_test_player_0":
        return R.layout.activity_exo_test_player;
      case "layout/app_update_layout_0":
        return R.layout.app_update_layout;
      case "layout/update_dialog_0":
        return R.layout.update_dialog;
      case "layout/custom_layout2_0":
        return R.layout.custom_layout2;
      case "layout/exo_playback_control_view_0":
        return R.layout.exo_playback_control_view;
      case "layout/fragment_channels_0":
        return R.layout.fragment_channels;
      case "layout/home_fragment_0":
        return R.layout.home_fragment;
      case "layout/item_layout_channels_0":
        return R.layout.item_layout_channels;
      case "layout/item_layout_events_0":
        return R.layout.item_layout_events;
      case "layout/layout_fb_native_ad_0":
        return R.layout.layout_fb_native_ad;
      case "layout/more_screen_layout_0":
        return R.layout.more_screen_layout;
      case "layout/native_ad_layout_0":
        return R.layout.native_ad_layout;
      default:
        return 0;
    }
  }

  /**
   * Id 0 matches BR._all of the adapters library. Ids 1 and 4 both give event, ids 3 and 5 both
   * give viewModel, and any other id gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    switch (localId) {
      case 0:
        return "_all";
      case 1:
      case 4:
        return "event";
      case 2:
        return "channel";
      case 3:
      case 5:
        return "viewModel";
      default:
        return null;
    }
  }

  /**
   * Returns a new list on each call, holding a new instance of the library's mapper.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized for the single dependency it holds.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
