/*
 * Turns a layout resource id and an inflated root view into the matching generated binding object,
 * checking that the view's tag names the expected layout. A layout id is first translated through
 * INTERNAL_LAYOUT_ID_LOOKUP into a small local constant, and that constant picks the switch case
 * that checks the tag and builds the binding. getLayoutId goes the other way, from a tag string
 * back to the resource id, and convertBrIdToString turns a BR id into its property name. All
 * lookup tables are static, are filled once in static initializers, and are only read afterwards.
 */
package de.normerex.karma.karma;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.normerex.karma.karma.databinding.ActivityAwsForgotpasswordBindingImpl;
import de.normerex.karma.karma.databinding.ActivityAwsSigninBindingImpl;
import de.normerex.karma.karma.databinding.ActivityAwsSignupBindingImpl;
import de.normerex.karma.karma.databinding.ActivityBuildingBindingImpl;
import de.normerex.karma.karma.databinding.ActivityCoachBindingImpl;
import de.normerex.karma.karma.databinding.ActivityCoachInfoBindingImpl;
import de.normerex.karma.karma.databinding.ActivityCoachNewsDetailBindingImpl;
import de.normerex.karma.karma.databinding.ActivityConsumptionBindingImpl;
import de.normerex.karma.karma.databinding.ActivityEmergencyBindingImpl;
import de.normerex.karma.karma.databinding.ActivityHomeBindingImpl;
import de.normerex.karma.karma.databinding.ActivityNewsMessageDetailBindingImpl;
import de.normerex.karma.karma.databinding.ActivityNewsMessagesBindingImpl;
import de.normerex.karma.karma.databinding.ActivitySensorsBindingImpl;
import de.normerex.karma.karma.databinding.ActivitySplashBindingImpl;
import de.normerex.karma.karma.databinding.ActivitySystemMessagesBindingImpl;
import de.normerex.karma.karma.databinding.AlertSortingBindingImpl;
import de.normerex.karma.karma.databinding.ItemConsumptionBindingImpl;
import de.normerex.karma.karma.databinding.ItemFolderBindingImpl;
import de.normerex.karma.karma.databinding.ItemFolderNewsBindingBindingImpl;
import de.normerex.karma.karma.databinding.ItemNewsMessageBindingBindingImpl;
import de.normerex.karma.karma.databinding.ItemSystemMessageV2BindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Covers 21 layouts. Adding a layout takes four matching pieces: a LAYOUT_ constant, an
 * INTERNAL_LAYOUT_ID_LOOKUP entry, a switch case in getDataBinder, and an InnerLayoutIdLookup
 * entry with the same tag string.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local constants start at 1 because SparseIntArray.get returns 0 for a missing key. The
   * value 0 is therefore kept to mean "not a layout of this mapper", and the > 0 checks below
   * depend on it.
   */
  private static final int LAYOUT_ACTIVITYAWSFORGOTPASSWORD = 1;

  private static final int LAYOUT_ACTIVITYAWSSIGNIN = 2;

  private static final int LAYOUT_ACTIVITYAWSSIGNUP = 3;

  private static final int LAYOUT_ACTIVITYBUILDING = 4;

  private static final int LAYOUT_ACTIVITYCOACH = 5;

  private static final int LAYOUT_ACTIVITYCOACHINFO = 6;

  private static final int LAYOUT_ACTIVITYCOACHNEWSDETAIL = 7;

  private static final int LAYOUT_ACTIVITYCONSUMPTION = 8;

  private static final int LAYOUT_ACTIVITYEMERGENCY = 9;

  private static final int LAYOUT_ACTIVITYHOME = 10;

  private static final int LAYOUT_ACTIVITYNEWSMESSAGEDETAIL = 11;

  private static final int LAYOUT_ACTIVITYNEWSMESSAGES = 12;

  private static final int LAYOUT_ACTIVITYSENSORS = 13;

  private static final int LAYOUT_ACTIVITYSPLASH = 14;

  private static final int LAYOUT_ACTIVITYSYSTEMMESSAGES = 15;

  private static final int LAYOUT_ALERTSORTING = 16;

  private static final int LAYOUT_ITEMCONSUMPTION = 17;

  private static final int LAYOUT_ITEMFOLDER = 18;

  private static final int LAYOUT_ITEMFOLDERNEWSBINDING = 19;

  private static final int LAYOUT_ITEMNEWSMESSAGEBINDING = 20;

  private static final int LAYOUT_ITEMSYSTEMMESSAGEV2 = 21;

  /**
   * Maps R.layout resource ids to the local constants above. The initial capacity of 21 equals the
   * number of entries put in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(21);

  static {
    // Each resource id is registered exactly once, so every key holds one constant from 1 to 21.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_aws_forgotpassword, LAYOUT_ACTIVITYAWSFORGOTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_aws_signin, LAYOUT_ACTIVITYAWSSIGNIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_aws_signup, LAYOUT_ACTIVITYAWSSIGNUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_building, LAYOUT_ACTIVITYBUILDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_coach, LAYOUT_ACTIVITYCOACH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_coach_info, LAYOUT_ACTIVITYCOACHINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_coach_news_detail, LAYOUT_ACTIVITYCOACHNEWSDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_consumption, LAYOUT_ACTIVITYCONSUMPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_emergency, LAYOUT_ACTIVITYEMERGENCY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_news_message_detail, LAYOUT_ACTIVITYNEWSMESSAGEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_news_messages, LAYOUT_ACTIVITYNEWSMESSAGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sensors, LAYOUT_ACTIVITYSENSORS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_system_messages, LAYOUT_ACTIVITYSYSTEMMESSAGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.alert_sorting, LAYOUT_ALERTSORTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_consumption, LAYOUT_ITEMCONSUMPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_folder, LAYOUT_ITEMFOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_folder_news_binding, LAYOUT_ITEMFOLDERNEWSBINDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_news_message_binding, LAYOUT_ITEMNEWSMESSAGEBINDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_system_message_v2, LAYOUT_ITEMSYSTEMMESSAGEV2);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id missing from the table yields 0, which skips all of the tag checking and goes straight
    // to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be registered, so views of unknown
      // layouts are never asked for a tag.
      final Object tag = view.getTag();
      // A registered layout whose root view carries no tag is an error here, not a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with the literal "layout/<name>_0" for its own layout. The same
      // strings appear as keys in InnerLayoutIdLookup, and the two places must stay identical.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYAWSFORGOTPASSWORD: {
          // equals is called on the literal, and the tag is already known to be non-null at this
          // point.
          if ("layout/activity_aws_forgotpassword_0".equals(tag)) {
            return new ActivityAwsForgotpasswordBindingImpl(component, view);
          }
          // The message includes the received tag, so a view from a different layout shows which
          // tag it actually had.
          throw new IllegalArgumentException("The tag for activity_aws_forgotpassword is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAWSSIGNIN: {
          if ("layout/activity_aws_signin_0".equals(tag)) {
            return new ActivityAwsSigninBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_aws_signin is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAWSSIGNUP: {
          if ("layout/activity_aws_signup_0".equals(tag)) {
            return new ActivityAwsSignupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_aws_signup is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBUILDING: {
          if ("layout/activity_building_0".equals(tag)) {
            return new ActivityBuildingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_building is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOACH: {
          if ("layout/activity_coach_0".equals(tag)) {
            return new ActivityCoachBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_coach is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOACHINFO: {
          if ("layout/activity_coach_info_0".equals(tag)) {
            return new ActivityCoachInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_coach_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOACHNEWSDETAIL: {
          if ("layout/activity_coach_news_detail_0".equals(tag)) {
            return new ActivityCoachNewsDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_coach_news_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONSUMPTION: {
          if ("layout/activity_consumption_0".equals(tag)) {
            return new ActivityConsumptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_consumption is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEMERGENCY: {
          if ("layout/activity_emergency_0".equals(tag)) {
            return new ActivityEmergencyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_emergency is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOME: {
          if ("layout/activity_home_0".equals(tag)) {
            return new ActivityHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEWSMESSAGEDETAIL: {
          if ("layout/activity_news_message_detail_0".equals(tag)) {
            return new ActivityNewsMessageDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_news_message_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEWSMESSAGES: {
          if ("layout/activity_news_messages_0".equals(tag)) {
            return new ActivityNewsMessagesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_news_messages is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSENSORS: {
          if ("layout/activity_sensors_0".equals(tag)) {
            return new ActivitySensorsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sensors is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSYSTEMMESSAGES: {
          if ("layout/activity_system_messages_0".equals(tag)) {
            return new ActivitySystemMessagesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_system_messages is invalid. Received: " + tag);
        }
        case  LAYOUT_ALERTSORTING: {
          if ("layout/alert_sorting_0".equals(tag)) {
            return new AlertSortingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for alert_sorting is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCONSUMPTION: {
          if ("layout/item_consumption_0".equals(tag)) {
            return new ItemConsumptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_consumption is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOLDER: {
          if ("layout/item_folder_0".equals(tag)) {
            return new ItemFolderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_folder is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOLDERNEWSBINDING: {
          if ("layout/item_folder_news_binding_0".equals(tag)) {
            return new ItemFolderNewsBindingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_folder_news_binding is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNEWSMESSAGEBINDING: {
          if ("layout/item_news_message_binding_0".equals(tag)) {
            return new ItemNewsMessageBindingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_news_message_binding is invalid. Received: " + tag);
        }
        // This is the last of the 21 cases. Every constant from 1 to 21 has a case that either
        // returns or throws.
        case  LAYOUT_ITEMSYSTEMMESSAGEV2: {
          if ("layout/item_system_message_v2_0".equals(tag)) {
            return new ItemSystemMessageV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_system_message_v2 is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is missing from INTERNAL_LAYOUT_ID_LOOKUP, because each
    // registered constant returns or throws inside its case.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read, and a missing tag there throws just as in the
      // single-view form.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so a registered layout whose first view has a tag falls through
      // to return null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      // A null tag returns 0 before the map is touched, so HashMap.get is never asked for a null
      // key.
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The map returns null for an unknown tag. That case is turned into 0 instead of being
    // unboxed, which would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested class, so its table is built when sKeys is first accessed rather than when
   * the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 20 covers ids 0 to 19. The pairs repeat those in BR and must change along with it.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(20);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "coach");
      sKeys.put(2, "dateInvoicing");
      sKeys.put(3, "folder");
      sKeys.put(4, "haveGraphData");
      sKeys.put(5, "isFetchingData");
      sKeys.put(6, "isLoadingData");
      sKeys.put(7, "isNeedShowLogo");
      sKeys.put(8, "item");
      sKeys.put(9, "message");
      sKeys.put(10, "news");
      sKeys.put(11, "newsCount");
      sKeys.put(12, "selectTab");
      sKeys.put(13, "sendedVerificationCode");
      sKeys.put(14, "sensor");
      sKeys.put(15, "statusImage");
      sKeys.put(16, "statusServer");
      sKeys.put(17, "statusText");
      sKeys.put(18, "systemCount");
      sKeys.put(19, "userProfile");
    }
  }

  /**
   * The reverse map for getLayoutId, from tag string to resource id. It holds the same 21 layouts
   * as INTERNAL_LAYOUT_ID_LOOKUP.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Each key ends in "_0", exactly as the tag checks in getDataBinder expect. A key that differs
     * from the literal there would make getLayoutId and getDataBinder disagree for that layout.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(21);

    static {
      sKeys.put("layout/activity_aws_forgotpassword_0", R.layout.activity_aws_forgotpassword);
      sKeys.put("layout/activity_aws_signin_0", R.layout.activity_aws_signin);
      sKeys.put("layout/activity_aws_signup_0", R.layout.activity_aws_signup);
      sKeys.put("layout/activity_building_0", R.layout.activity_building);
      sKeys.put("layout/activity_coach_0", R.layout.activity_coach);
      sKeys.put("layout/activity_coach_info_0", R.layout.activity_coach_info);
      sKeys.put("layout/activity_coach_news_detail_0", R.layout.activity_coach_news_detail);
      sKeys.put("layout/activity_consumption_0", R.layout.activity_consumption);
      sKeys.put("layout/activity_emergency_0", R.layout.activity_emergency);
      sKeys.put("layout/activity_home_0", R.layout.activity_home);
      sKeys.put("layout/activity_news_message_detail_0", R.layout.activity_news_message_detail);
      sKeys.put("layout/activity_news_messages_0", R.layout.activity_news_messages);
      sKeys.put("layout/activity_sensors_0", R.layout.activity_sensors);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/activity_system_messages_0", R.layout.activity_system_messages);
      sKeys.put("layout/alert_sorting_0", R.layout.alert_sorting);
      sKeys.put("layout/item_consumption_0", R.layout.item_consumption);
      sKeys.put("layout/item_folder_0", R.layout.item_folder);
      sKeys.put("layout/item_folder_news_binding_0", R.layout.item_folder_news_binding);
      sKeys.put("layout/item_news_message_binding_0", R.layout.item_news_message_binding);
      sKeys.put("layout/item_system_message_v2_0", R.layout.item_system_message_v2);
    }
  }
}
