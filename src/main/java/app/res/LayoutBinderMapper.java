/*
 * Turns a layout id and the tag on a view into the matching ViewDataBinding object, and answers
 * the reverse and helper lookups that the DataBinderMapper contract needs. getDataBinder maps the
 * layout id to a local id from 1 to 58 through layoutToLocalIds, requires the view to carry a tag,
 * and hands off to bindFirstGroup (local ids 1 to 50) or bindSecondGroup (51 to 58), where each
 * case checks the exact tag string before constructing one binding class. getLayoutId goes the
 * other way, from tag string to layout id, through LayoutIds.layoutTags, and convertBrIdToString
 * reads names from BrIds. The two tables and the two switch methods must describe the same 58
 * layouts with the same pairings, or a lookup in one direction will disagree with the other.
 */
package app.res;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import app.ui.binding.ActivityAboutBinding;
import app.ui.binding.ActivityCardManagerBinding;
import app.ui.binding.ActivityCityBinding;
import app.ui.binding.ActivityLoginOldBinding;
import app.ui.binding.ActivityMainBinding;
import app.ui.binding.ActivityRedirectWebview2Binding;
import app.ui.binding.ActivityRedirectWebviewBinding;
import app.ui.binding.ActivitySettingBindingImpl;
import app.ui.binding.ActivityShareBinding;
import app.ui.binding.AvatarItemBindingImpl;
import app.ui.binding.BannerLayoutBinding;
import app.ui.binding.ContentBinding;
import app.ui.binding.ContentFrameBinding;
import app.ui.binding.DialogButtonsBindingImpl;
import app.ui.binding.DrawerMainBindingImpl;
import app.ui.binding.EditFormBinding2;
import app.ui.binding.EditFormScrollBinding;
import app.ui.binding.FmAppstoreHeaderBinding;
import app.ui.binding.FmChartBinding;
import app.ui.binding.FmCommonPagerBinding;
import app.ui.binding.FmCommonRecycleviewBinding;
import app.ui.binding.FormDetailBinding;
import app.ui.binding.FragmentChannelBinding;
import app.ui.binding.FragmentContactBinding;
import app.ui.binding.FragmentMeBinding;
import app.ui.binding.FrameBindingImpl;
import app.ui.binding.HomeLayoutBinding;
import app.ui.binding.ImageButtonsBindingImpl;
import app.ui.binding.ImageScrollBinding;
import app.ui.binding.ImageTextBinding;
import app.ui.binding.ImageTextPanelBinding;
import app.ui.binding.IndicatorLinearBinding;
import app.ui.binding.IndicatorListBinding;
import app.ui.binding.IndicatorPagerBinding;
import app.ui.binding.InfoPanelBindingImpl;
import app.ui.binding.ItemBindingImpl;
import app.ui.binding.ItemListBindingImpl;
import app.ui.binding.LayoutLoginUsePwdBinding;
import app.ui.binding.LayoutLoginUseSmsBinding;
import app.ui.binding.LinearHeaderBindingImpl;
import app.ui.binding.ListBindingImpl;
import app.ui.binding.ListFragmentBindingImpl;
import app.ui.binding.ListHeaderBinding;
import app.ui.binding.LoginImplBinding;
import app.ui.binding.MainHeaderBinding;
import app.ui.binding.MapToatBinding;
import app.ui.binding.NotifyMsgBinding;
import app.ui.binding.PagerIndicatorBindingImpl;
import app.ui.binding.ProductDetailBinding;
import app.ui.binding.ProfileLayoutBinding;
import app.ui.binding.ScrollListImplBinding;
import app.ui.binding.SearchImplBinding;
import app.ui.binding.SearchPageBinding;
import app.ui.binding.TabImplBinding;
import app.ui.binding.TabbedListBinding;
import app.ui.binding.ToolbarContentBinding;
import app.ui.binding.ToolbarImplBinding;
import app.ui.binding.ToorbarWebviewBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Mapper for the layouts listed in its own tables; layouts held by other modules are reached
 * through the mappers returned from collectDependencies, not here.
 */
public class LayoutBinderMapper extends DataBinderMapper {

    /**
     * Key is the layout id that getDataBinder receives; value is a dense local id from 1 to 58
     * that selects a switch case. An absent key reads back as 0, which getDataBinder treats as
     * "not handled here". The 58 passed to the constructor is only the starting capacity, sized to
     * the entry count.
     */
    public static final SparseIntArray layoutToLocalIds = new SparseIntArray(58);
    static {
        // Keys are inserted in ascending order, so each put lands at the end of the sorted key
        // array and no elements need shifting; lookups are a binary search over these keys.
        layoutToLocalIds.put(2131492893, 1);
        layoutToLocalIds.put(2131492898, 2);
        layoutToLocalIds.put(2131492899, 3);
        layoutToLocalIds.put(2131492900, 4);
        layoutToLocalIds.put(2131492908, 5);
        layoutToLocalIds.put(2131492910, 6);
        layoutToLocalIds.put(2131492911, 7);
        layoutToLocalIds.put(2131492912, 8);
        layoutToLocalIds.put(2131492914, 9);
        layoutToLocalIds.put(2131492915, 10);
        layoutToLocalIds.put(2131492916, 11);
        layoutToLocalIds.put(2131492917, 12);
        layoutToLocalIds.put(2131492918, 13);
        layoutToLocalIds.put(2131492920, 14);
        layoutToLocalIds.put(2131492923, 15);
        layoutToLocalIds.put(2131492924, 16);
        layoutToLocalIds.put(2131492926, 17);
        layoutToLocalIds.put(2131492927, 18);
        layoutToLocalIds.put(2131492928, 19);
        layoutToLocalIds.put(2131492929, 20);
        layoutToLocalIds.put(2131492930, 21);
        layoutToLocalIds.put(2131492931, 22);
        layoutToLocalIds.put(2131492935, 23);
        layoutToLocalIds.put(2131492936, 24);
        layoutToLocalIds.put(2131492938, 25);
        layoutToLocalIds.put(2131492960, 26);
        layoutToLocalIds.put(2131492985, 27);
        layoutToLocalIds.put(2131492986, 28);
        layoutToLocalIds.put(2131492987, 29);
        layoutToLocalIds.put(2131492988, 30);
        layoutToLocalIds.put(2131492989, 31);
        layoutToLocalIds.put(2131492990, 32);
        layoutToLocalIds.put(2131492991, 33);
        layoutToLocalIds.put(2131492992, 34);
        layoutToLocalIds.put(2131492993, 35);
        layoutToLocalIds.put(2131492994, 36);
        layoutToLocalIds.put(2131492995, 37);
        layoutToLocalIds.put(2131492996, 38);
        layoutToLocalIds.put(2131492997, 39);
        layoutToLocalIds.put(2131492998, 40);
        layoutToLocalIds.put(2131492999, 41);
        layoutToLocalIds.put(2131493000, 42);
        layoutToLocalIds.put(2131493001, 43);
        layoutToLocalIds.put(2131493002, 44);
        layoutToLocalIds.put(2131493003, 45);
        layoutToLocalIds.put(2131493004, 46);
        layoutToLocalIds.put(2131493005, 47);
        layoutToLocalIds.put(2131493014, 48);
        layoutToLocalIds.put(2131493020, 49);
        layoutToLocalIds.put(2131493024, 50);
        layoutToLocalIds.put(2131493029, 51);
        layoutToLocalIds.put(2131493050, 52);
        layoutToLocalIds.put(2131493051, 53);
        layoutToLocalIds.put(2131493052, 54);
        layoutToLocalIds.put(2131493069, 55);
        layoutToLocalIds.put(2131493123, 56);
        layoutToLocalIds.put(2131493193, 57);
        // The highest local id is 58, so getDataBinder can only ever pick group 0 or group 1;
        // adding layout 101 or above would also need a third group method and a new case in its
        // switch.
        layoutToLocalIds.put(2131493194, 58);
    }

    /**
     * Single-view entry point: returns a binding for a handled layout whose root tag matches, null
     * for a layout not in layoutToLocalIds, and throws when a handled layout has a missing or
     * wrong tag.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a missing key, and local ids start at 1, so 0 can
        // safely mean "unknown layout" without a separate contains check.
        int localizedLayoutId = layoutToLocalIds.get(layoutId);
        // For an unknown layout nothing is read from the view, so no tag check or exception
        // happens; the method simply falls through to return null.
        if(localizedLayoutId > 0) {
            // The tag is read once here and passed down so the group methods compare that same
            // object rather than reading it again from the view.
            final Object tag = view.getTag();
            // A handled layout with no tag is a hard error rather than a null result, because null
            // is reserved to mean "layout not handled by this mapper".
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Local ids are handled in groups of 50
            switch((localizedLayoutId - 1) / 50) {
                // Worked example: layout id 2131492893 maps to local id 1, and (1 - 1) / 50 is 0,
                // so this branch runs; local id 50 also gives 49 / 50 = 0 and stays here, while 51
                // gives 50 / 50 = 1 and goes to the next branch.
                case 0:  {
                    return bindFirstGroup(component, view, localizedLayoutId, tag);
                }
                // Reached for local ids 51 to 58, e.g. 2131493029 maps to 51 and (51 - 1) / 50 is
                // 1.
                case 1:  {
                    return bindSecondGroup(component, view, localizedLayoutId, tag);
                }
            }
        }
        // Also reached if a future local id fell into a group with no case above; that would
        // silently yield null, not an error.
        return null;
    }

    /**
     * Handles local ids 1 to 50; getDataBinder only calls it with values in that range. Each case
     * either returns a new binding for the given view and component or throws, so the final null
     * is reached only when a caller passes an id outside 1 to 50.
     */
    public final ViewDataBinding bindFirstGroup(DataBindingComponent component, View view,
                                                int localizedLayoutId, Object tag) {
        // Each case follows one pattern: compare the expected tag string to the view's tag,
        // construct the binding if equal, otherwise throw an IllegalArgumentException naming the
        // layout and showing the tag received.
        switch(localizedLayoutId) {
            case  1: {
                // The string literal is the receiver of equals, so a tag of another type (not a
                // String) simply compares false and leads to the exception below rather than to a
                // ClassCastException.
                if ("layout/activity_about_0".equals(tag)) {
                    return new ActivityAboutBinding(component, view);
                }
                // String concatenation renders the received tag with its toString, so a non-string
                // tag still yields a readable message.
                throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
            }
            case  2: {
                if ("layout/activity_card_manager_0".equals(tag)) {
                    return new ActivityCardManagerBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_card_manager is invalid. Received: " + tag);
            }
            case  3: {
                if ("layout/activity_city_0".equals(tag)) {
                    return new ActivityCityBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_city is invalid. Received: " + tag);
            }
            // The binding class chosen here does not share the layout's name (activity_cold_chain
            // builds ImageScrollBinding); when editing, go by the pairing in each case, not by
            // matching names, and keep it consistent with the tag in the same case.
            case  4: {
                if ("layout/activity_cold_chain_0".equals(tag)) {
                    return new ImageScrollBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_cold_chain is invalid. Received: " + tag);
            }
            case  5: {
                if ("layout/activity_flow_0".equals(tag)) {
                    return new EditFormScrollBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_flow is invalid. Received: " + tag);
            }
            case  6: {
                if ("layout/activity_login_0".equals(tag)) {
                    return new LoginImplBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
            }
            case  7: {
                if ("layout/activity_login_old_0".equals(tag)) {
                    return new ActivityLoginOldBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_login_old is invalid. Received: " + tag);
            }
            case  8: {
                if ("layout/activity_main_0".equals(tag)) {
                    return new ActivityMainBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
            }
            // Another pairing by case rather than by name: activity_main_temp builds
            // DrawerMainBindingImpl, while activity_main in the case above builds
            // ActivityMainBinding.
            case  9: {
                if ("layout/activity_main_temp_0".equals(tag)) {
                    return new DrawerMainBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_main_temp is invalid. Received: " + tag);
            }
            case  10: {
                if ("layout/activity_msg_detial_0".equals(tag)) {
                    return new InfoPanelBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_msg_detial is invalid. Received: " + tag);
            }
            case  11: {
                if ("layout/activity_msg_detial_old_0".equals(tag)) {
                    return new NotifyMsgBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_msg_detial_old is invalid. Received: " + tag);
            }
            case  12: {
                if ("layout/activity_news_0".equals(tag)) {
                    return new IndicatorPagerBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_news is invalid. Received: " + tag);
            }
            case  13: {
                if ("layout/activity_news_fmlist_0".equals(tag)) {
                    return new PagerIndicatorBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_news_fmlist is invalid. Received: " + tag);
            }
            case  14: {
                if ("layout/activity_person_info_0".equals(tag)) {
                    return new ProfileLayoutBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_person_info is invalid. Received: " + tag);
            }
            case  15: {
                if ("layout/activity_redirect_webview_0".equals(tag)) {
                    return new ActivityRedirectWebviewBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_redirect_webview is invalid. Received: " + tag);
            }
            case  16: {
                if ("layout/activity_redirect_webview2_0".equals(tag)) {
                    return new ActivityRedirectWebview2Binding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_redirect_webview2 is invalid. Received: " + tag);
            }
            case  17: {
                if ("layout/activity_scan_login_0".equals(tag)) {
                    return new ToolbarContentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_scan_login is invalid. Received: " + tag);
            }
            case  18: {
                if ("layout/activity_searchapp_0".equals(tag)) {
                    return new SearchPageBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_searchapp is invalid. Received: " + tag);
            }
            case  19: {
                if ("layout/activity_searchcontact_0".equals(tag)) {
                    return new SearchImplBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_searchcontact is invalid. Received: " + tag);
            }
            case  20: {
                if ("layout/activity_setting_0".equals(tag)) {
                    return new ActivitySettingBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
            }
            case  21: {
                if ("layout/activity_share_0".equals(tag)) {
                    return new ActivityShareBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_share is invalid. Received: " + tag);
            }
            case  22: {
                if ("layout/activity_sign_0".equals(tag)) {
                    return new DialogButtonsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_sign is invalid. Received: " + tag);
            }
            case  23: {
                if ("layout/activity_task_todo_0".equals(tag)) {
                    return new ListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_task_todo is invalid. Received: " + tag);
            }
            case  24: {
                if ("layout/activity_tcsupport_0".equals(tag)) {
                    return new EditFormBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_tcsupport is invalid. Received: " + tag);
            }
            case  25: {
                if ("layout/activity_web_view_0".equals(tag)) {
                    return new MainHeaderBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_web_view is invalid. Received: " + tag);
            }
            case  26: {
                if ("layout/componet_jiaonang_0".equals(tag)) {
                    return new ImageButtonsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for componet_jiaonang is invalid. Received: " + tag);
            }
            case  27: {
                if ("layout/fm_appstore_child_0".equals(tag)) {
                    return new HomeLayoutBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fm_appstore_child is invalid. Received: " + tag);
            }
            case  28: {
                if ("layout/fm_appstore_header_0".equals(tag)) {
                    return new FmAppstoreHeaderBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fm_appstore_header is invalid. Received: " + tag);
            }
            case  29: {
                if ("layout/fm_chart_0".equals(tag)) {
                    return new FmChartBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fm_chart is invalid. Received: " + tag);
            }
            case  30: {
                if ("layout/fm_city_recycleview_0".equals(tag)) {
                    return new ListHeaderBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fm_city_recycleview is invalid. Received: " + tag);
            }
            case  31: {
                if ("layout/fm_coldchain_0".equals(tag)) {
                    return new ProductDetailBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fm_coldchain is invalid. Received: " + tag);
            }
            case  32: {
                if ("layout/fm_common_indicatorviewpager_0".equals(tag)) {
                    return new TabImplBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fm_common_indicatorviewpager is invalid. Received: " + tag);
            }
            case  33: {
                if ("layout/fm_common_pager_0".equals(tag)) {
                    return new FmCommonPagerBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fm_common_pager is invalid. Received: " + tag);
            }
            case  34: {
                if ("layout/fm_common_recycleview_0".equals(tag)) {
                    return new FmCommonRecycleviewBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fm_common_recycleview is invalid. Received: " + tag);
            }
            case  35: {
                if ("layout/fm_common_use_0".equals(tag)) {
                    return new ListFragmentBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fm_common_use is invalid. Received: " + tag);
            }
            case  36: {
                if ("layout/fm_commonitem_recycleview_0".equals(tag)) {
                    return new ItemListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fm_commonitem_recycleview is invalid. Received: " + tag);
            }
            case  37: {
                if ("layout/fm_news_0".equals(tag)) {
                    return new IndicatorListBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fm_news is invalid. Received: " + tag);
            }
            case  38: {
                if ("layout/fm_usesub_viewpager_0".equals(tag)) {
                    return new IndicatorLinearBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fm_usesub_viewpager is invalid. Received: " + tag);
            }
            case  39: {
                if ("layout/fm_web_view_0".equals(tag)) {
                    return new FrameBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fm_web_view is invalid. Received: " + tag);
            }
            case  40: {
                if ("layout/fragment_appstore_0".equals(tag)) {
                    return new BannerLayoutBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_appstore is invalid. Received: " + tag);
            }
            case  41: {
                if ("layout/fragment_channel_0".equals(tag)) {
                    return new FragmentChannelBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_channel is invalid. Received: " + tag);
            }
            case  42: {
                if ("layout/fragment_contact_0".equals(tag)) {
                    return new FragmentContactBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_contact is invalid. Received: " + tag);
            }
            case  43: {
                if ("layout/fragment_find_0".equals(tag)) {
                    return new TabbedListBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_find is invalid. Received: " + tag);
            }
            case  44: {
                if ("layout/fragment_font_size_0".equals(tag)) {
                    return new ContentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_font_size is invalid. Received: " + tag);
            }
            case  45: {
                if ("layout/fragment_home_0".equals(tag)) {
                    return new ScrollListImplBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
            }
            case  46: {
                if ("layout/fragment_me_0".equals(tag)) {
                    return new FragmentMeBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_me is invalid. Received: " + tag);
            }
            case  47: {
                if ("layout/fragment_message_list_0".equals(tag)) {
                    return new ContentFrameBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_message_list is invalid. Received: " + tag);
            }
            case  48: {
                if ("layout/item_contact_0".equals(tag)) {
                    return new AvatarItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_contact is invalid. Received: " + tag);
            }
            case  49: {
                if ("layout/item_module_0".equals(tag)) {
                    return new ImageTextPanelBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_module is invalid. Received: " + tag);
            }
            // Local id 50 is the last one in this method; (50 - 1) / 50 is 0, so moving a layout
            // across this boundary also changes which method must hold its case.
            case  50: {
                if ("layout/item_module_small_0".equals(tag)) {
                    return new ImageTextBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_module_small is invalid. Received: " + tag);
            }
        }
        // A layout id that maps into 1 to 50 but has no case here would return null, which callers
        // cannot tell apart from an unknown layout.
        return null;
    }

    /**
     * Handles local ids 51 to 58 with the same compare-then-construct-or-throw pattern as
     * bindFirstGroup; any other id falls through to null.
     */
    public final ViewDataBinding bindSecondGroup(DataBindingComponent component, View view,
                                                 int localizedLayoutId, Object tag) {
        switch(localizedLayoutId) {
            // Local id 51 is the first of this group, e.g. layout id 2131493029 with tag
            // "layout/item_org_0" yields a LinearHeaderBindingImpl.
            case  51: {
                if ("layout/item_org_0".equals(tag)) {
                    return new LinearHeaderBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_org is invalid. Received: " + tag);
            }
            case  52: {
                if ("layout/layout_login_use_finger_0".equals(tag)) {
                    return new ItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_login_use_finger is invalid. Received: " + tag);
            }
            case  53: {
                if ("layout/layout_login_use_pwd_0".equals(tag)) {
                    return new LayoutLoginUsePwdBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_login_use_pwd is invalid. Received: " + tag);
            }
            case  54: {
                if ("layout/layout_login_use_sms_0".equals(tag)) {
                    return new LayoutLoginUseSmsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_login_use_sms is invalid. Received: " + tag);
            }
            case  55: {
                if ("layout/map_toat_0".equals(tag)) {
                    return new MapToatBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for map_toat is invalid. Received: " + tag);
            }
            case  56: {
                if ("layout/nav_header_main_0".equals(tag)) {
                    return new FormDetailBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for nav_header_main is invalid. Received: " + tag);
            }
            case  57: {
                if ("layout/tool_toolbar_0".equals(tag)) {
                    return new ToolbarImplBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for tool_toolbar is invalid. Received: " + tag);
            }
            case  58: {
                if ("layout/toorbar_webview_0".equals(tag)) {
                    return new ToorbarWebviewBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for toorbar_webview is invalid. Received: " + tag);
            }
        }
        // Reached only for ids other than 51 to 58, which getDataBinder does not pass given the
        // current table.
        return null;
    }

    /**
     * Multi-view entry point: it checks only the first view's tag and, for every input, either
     * throws or returns null; it constructs no binding for any layout in the tables.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup, so views[0] below is never read
        // from an empty array.
        if(views == null || views.length == 0) {
            return null;
        }
        // Same translation as the single-view method, with 0 again meaning a layout not in the
        // table.
        int localizedLayoutId = layoutToLocalIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is inspected; tags on the remaining views are not read.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // Every path that does not throw ends here, for handled and unhandled layouts alike.
        return null;
    }

    /**
     * Reverse lookup from a view tag string to the layout id stored in LayoutIds.layoutTags; 0 is
     * the result for a null tag or a tag not in the table.
     */
    @Override
    public int getLayoutId(String tag) {
        // The explicit null guard returns 0 before the map is consulted.
        if (tag == null) {
            return 0;
        }
        // The map holds boxed Integers, so an absent key comes back as null rather than a number.
        Integer tmpVal = LayoutIds.layoutTags.get(tag);
        // Checking for null before unboxing avoids a NullPointerException; e.g.
        // "layout/fm_chart_0" returns 2131492987, which layoutToLocalIds maps to local id 29.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Returns the name registered in BrIds for a binding variable id, or null for an id that was
     * not registered.
     */
    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for a missing key, so ids outside 0 to 3 yield null.
        String tmpVal = BrIds.brIdNames.get(localId);
        return tmpVal;
    }

    /**
     * Lists further mappers that handle layouts not covered by this class. A new list with new
     * instances is built on every call, so callers may keep or change it without affecting later
     * calls.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 2 matches the two mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        // Mapper from the androidx data binding base adapters library.
        result.add(new DataBinderMapperImpl());
        // Second mapper, from a library package named by its full path because its simple class
        // name is the same as the one imported above.
        result.add(new com.sun.baselibrary.DataBinderMapperImpl());
        return result;
    }

    /**
     * Names of the binding variable ids used by this mapper's layouts, read only by
     * convertBrIdToString.
     */
    public static class BrIds {
        /**
         * The capacity of 4 equals the number of entries put below.
         */
        public static final SparseArray<String> brIdNames = new SparseArray<String>(4);
        static {
            // Id 0 is paired with "_all"; the other three ids map to variable names used in
            // bindings.
            brIdNames.put(0, "_all");
            brIdNames.put(1, "data");
            brIdNames.put(2, "notifyMsg");
            brIdNames.put(3, "viewModel");
        }
    }

    /**
     * Tag-to-layout-id table read only by getLayoutId; each value here must equal a key in
     * layoutToLocalIds, and each tag must match the tag string checked in the switch case for that
     * layout's local id.
     */
    public static class LayoutIds {
        /**
         * Initial capacity 58 is the number of entries put below.
         */
        public static final HashMap<String, Integer> layoutTags = new HashMap<String, Integer>(58);
        static {
            // Entries run in the same order as layoutToLocalIds, so the nth entry here corresponds
            // to local id n; e.g. the first tag pairs with 2131492893, which is local id 1.
            layoutTags.put("layout/activity_about_0", 2131492893);
            layoutTags.put("layout/activity_card_manager_0", 2131492898);
            layoutTags.put("layout/activity_city_0", 2131492899);
            layoutTags.put("layout/activity_cold_chain_0", 2131492900);
            layoutTags.put("layout/activity_flow_0", 2131492908);
            layoutTags.put("layout/activity_login_0", 2131492910);
            layoutTags.put("layout/activity_login_old_0", 2131492911);
            layoutTags.put("layout/activity_main_0", 2131492912);
            layoutTags.put("layout/activity_main_temp_0", 2131492914);
            layoutTags.put("layout/activity_msg_detial_0", 2131492915);
            layoutTags.put("layout/activity_msg_detial_old_0", 2131492916);
            layoutTags.put("layout/activity_news_0", 2131492917);
            layoutTags.put("layout/activity_news_fmlist_0", 2131492918);
            layoutTags.put("layout/activity_person_info_0", 2131492920);
            layoutTags.put("layout/activity_redirect_webview_0", 2131492923);
            layoutTags.put("layout/activity_redirect_webview2_0", 2131492924);
            layoutTags.put("layout/activity_scan_login_0", 2131492926);
            layoutTags.put("layout/activity_searchapp_0", 2131492927);
            layoutTags.put("layout/activity_searchcontact_0", 2131492928);
            layoutTags.put("layout/activity_setting_0", 2131492929);
            layoutTags.put("layout/activity_share_0", 2131492930);
            layoutTags.put("layout/activity_sign_0", 2131492931);
            layoutTags.put("layout/activity_task_todo_0", 2131492935);
            layoutTags.put("layout/activity_tcsupport_0", 2131492936);
            layoutTags.put("layout/activity_web_view_0", 2131492938);
            layoutTags.put("layout/componet_jiaonang_0", 2131492960);
            layoutTags.put("layout/fm_appstore_child_0", 2131492985);
            layoutTags.put("layout/fm_appstore_header_0", 2131492986);
            layoutTags.put("layout/fm_chart_0", 2131492987);
            layoutTags.put("layout/fm_city_recycleview_0", 2131492988);
            layoutTags.put("layout/fm_coldchain_0", 2131492989);
            layoutTags.put("layout/fm_common_indicatorviewpager_0", 2131492990);
            layoutTags.put("layout/fm_common_pager_0", 2131492991);
            layoutTags.put("layout/fm_common_recycleview_0", 2131492992);
            layoutTags.put("layout/fm_common_use_0", 2131492993);
            layoutTags.put("layout/fm_commonitem_recycleview_0", 2131492994);
            layoutTags.put("layout/fm_news_0", 2131492995);
            layoutTags.put("layout/fm_usesub_viewpager_0", 2131492996);
            layoutTags.put("layout/fm_web_view_0", 2131492997);
            layoutTags.put("layout/fragment_appstore_0", 2131492998);
            layoutTags.put("layout/fragment_channel_0", 2131492999);
            layoutTags.put("layout/fragment_contact_0", 2131493000);
            layoutTags.put("layout/fragment_find_0", 2131493001);
            layoutTags.put("layout/fragment_font_size_0", 2131493002);
            layoutTags.put("layout/fragment_home_0", 2131493003);
            layoutTags.put("layout/fragment_me_0", 2131493004);
            layoutTags.put("layout/fragment_message_list_0", 2131493005);
            layoutTags.put("layout/item_contact_0", 2131493014);
            layoutTags.put("layout/item_module_0", 2131493020);
            layoutTags.put("layout/item_module_small_0", 2131493024);
            layoutTags.put("layout/item_org_0", 2131493029);
            layoutTags.put("layout/layout_login_use_finger_0", 2131493050);
            layoutTags.put("layout/layout_login_use_pwd_0", 2131493051);
            layoutTags.put("layout/layout_login_use_sms_0", 2131493052);
            layoutTags.put("layout/map_toat_0", 2131493069);
            layoutTags.put("layout/nav_header_main_0", 2131493123);
            layoutTags.put("layout/tool_toolbar_0", 2131493193);
            // Last entry, local id 58; a new layout must be added here, in layoutToLocalIds, and
            // as a case in the matching group method.
            layoutTags.put("layout/toorbar_webview_0", 2131493194);
        }
    }
}
