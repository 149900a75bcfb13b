/*
 * Implements the home screen binding with a dirty-bit scheme. Each setter stores its value, ORs a
 * bit into mDirtyFlags under the object lock and asks for a rebind. executeBindings later takes
 * and clears those bits and updates only the views whose inputs changed. StatusServer and
 * UserProfile are also registered as observables in slots 0 and 1, so their change notifications
 * arrive through onFieldChange and set bits too; for StatusServer these include 0x20 for the image
 * and 0x40 for the text. invalidateAll sets 0x80, which every mask in executeBindings contains, so
 * it refreshes everything.
 */
package de.normerex.karma.karma.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.normerex.karma.karma.BR;
import de.normerex.karma.karma.R;
import de.normerex.karma.models.StatusServer;
import de.normerex.karma.models.UserProfile;
import de.normerex.karma.ui.KarmaBindingAdapter;

public class ActivityHomeBindingImpl extends ActivityHomeBinding {

  /**
   * Null because the layout has no included sub-layouts to map.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps views that have an id but no binding expression to fixed slots 6 to 14 of the bindings
   * array. Slots 0 to 5 hold the views that show bound data, for example 1 is the status image and
   * 3 the status text.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ac_home_toolbar, 6);
    sViewsWithIds.put(R.id.ac_home_swipe, 7);
    sViewsWithIds.put(R.id.ac_home_swipe_container, 8);
    sViewsWithIds.put(R.id.ac_home_image, 9);
    sViewsWithIds.put(R.id.ac_home_image_welcome_text, 10);
    sViewsWithIds.put(R.id.ac_home_system_news_message_container, 11);
    sViewsWithIds.put(R.id.ac_home_system_container, 12);
    sViewsWithIds.put(R.id.ac_home_news_container, 13);
    sViewsWithIds.put(R.id.ac_home_folder_recycler, 14);
  }

  // views
  @NonNull
  private final TextView mboundView4;
  /**
   * mboundView4 and mboundView5 have no id in the layout, so they exist only as these private
   * fields; 4 shows systemCount and 5 shows newsCount.
   */
  @NonNull
  private final TextView mboundView5;

  /**
   * mapBindings walks the root hierarchy into an array of 15 slots; the private constructor then
   * hands the slots out by index and casts each one to its view type.
   */
  public ActivityHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }
  private ActivityHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 2 is the number of observable slots: 0 for StatusServer and 1 for UserProfile, matching the
    // updateRegistration calls and the onFieldChange switch.
    super(bindingComponent, root, 2
        , (androidx.recyclerview.widget.RecyclerView) bindings[14]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
        , (android.widget.TextView) bindings[3]
        , (android.widget.ImageView) bindings[1]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[7]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
        , (android.widget.LinearLayout) bindings[11]
        , (androidx.appcompat.widget.Toolbar) bindings[6]
        , (android.widget.TextView) bindings[2]
        );
    // Clears the tags that marked bound views for mapBindings once the views have been found.
    this.acHomeMainContainer.setTag(null);
    this.acHomeServerStatusText.setTag(null);
    this.acHomeStatusImage.setTag(null);
    this.acHomeUserNameText.setTag(null);
    this.mboundView4 = (android.widget.TextView) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (android.widget.TextView) bindings[5];
    this.mboundView5.setTag(null);
    // Stores this binding on the root view so a later lookup of a binding for the same view can
    // find it.
    setRootTag(root);
    // Marks everything dirty so the first pass shows the initial values, which are null, 0 and
    // empty.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs: any bits set earlier are dropped, but 0x80 is in every mask in
        // executeBindings, so it covers them.
        mDirtyFlags = 0x80L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BR.statusServer == variableId) {
      setStatusServer((de.normerex.karma.models.StatusServer) variable);
    }
    else if (BR.newsCount == variableId) {
      setNewsCount((java.lang.String) variable);
    }
    else if (BR.isFetchingData == variableId) {
      setIsFetchingData((java.lang.Boolean) variable);
    }
    else if (BR.systemCount == variableId) {
      setSystemCount((java.lang.String) variable);
    }
    else if (BR.userProfile == variableId) {
      setUserProfile((de.normerex.karma.models.UserProfile) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setStatusServer(@Nullable StatusServer StatusServer) {
    // Moves slot 0 onto the new object, so change notifications come from it and no longer from
    // the previous one.
    updateRegistration(0, StatusServer);
    this.mStatusServer = StatusServer;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Informs listeners on this binding that statusServer changed, then schedules executeBindings.
    notifyPropertyChanged(BR.statusServer);
    super.requestRebind();
  }
  @Override
  public void setNewsCount(@Nullable String newsCount) {
    // A plain String is not observable, so there is no registration; only this setter sets bit
    // 0x4.
    this.mNewsCount = newsCount;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.newsCount);
    super.requestRebind();
  }
  @Override
  public void setIsFetchingData(boolean isFetchingData) {
    // Stores the value only: no dirty bit is set and no rebind is requested.
    this.mIsFetchingData = isFetchingData;
  }
  @Override
  public void setSystemCount(@Nullable String systemCount) {
    this.mSystemCount = systemCount;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.systemCount);
    super.requestRebind();
  }
  @Override
  public void setUserProfile(@Nullable UserProfile userProfile) {
    // Slot 1 tracks the profile, so a whole-object notification from it reaches
    // onChangeUserProfile.
    updateRegistration(1, userProfile);
    this.mUserProfile = userProfile;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.userProfile);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeStatusServer((de.normerex.karma.models.StatusServer) object, fieldId);
      case 1 :
        return onChangeUserProfile((de.normerex.karma.models.UserProfile) object, fieldId);
    }
    return false;
  }
  private boolean onChangeStatusServer(de.normerex.karma.models.StatusServer StatusServer, int fieldId) {
    // BR._all means every property changed, so the whole-object bit 0x1 is set; it lies in both
    // 0xa1 and 0xc1 and so refreshes both status views.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == BR.statusImage) {
      // status image changed
      synchronized(this) {
          mDirtyFlags |= 0x20L;
      }
      return true;
    }
    else if (fieldId == BR.statusText) {
      // status text changed
      synchronized(this) {
          mDirtyFlags |= 0x40L;
      }
      return true;
    }
    // Any other property id from StatusServer is ignored and triggers no rebind.
    return false;
  }
  private boolean onChangeUserProfile(de.normerex.karma.models.UserProfile UserProfile, int fieldId) {
    // Only whole-object changes are handled, so a notification for a single profile property
    // leaves the name text as it is.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Copies and clears the bits under the lock, so a setter that runs during this pass sets bits
    // for the next pass instead of losing them.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Reads each field once into a local, so every view in this pass sees the same values.
    de.normerex.karma.models.StatusServer statusServer = mStatusServer;
    java.lang.String newsCount = mNewsCount;
    java.lang.String systemCount = mSystemCount;
    de.normerex.karma.models.UserProfile userProfile = mUserProfile;
    int statusServerStatusText = 0;
    boolean userProfileNotNull = false;
    int statusServerStatusImage = 0;
    java.lang.String userProfileFullName = null;
    java.lang.String userProfileFirstNameWithSpace = null;
    java.lang.String userProfileLastName = null;
    java.lang.String userProfileFirstName = null;

    // 0xe1 is 0x80 | 0x40 | 0x20 | 0x1, meaning any status input changed. Example: a statusText
    // notification sets only 0x40. Then 0x40 & 0xa1 is 0, so the image is not read, and 0x40 &
    // 0xc1 is non-zero, so only getStatusText is called.
    if ((dirtyFlags & 0xe1L) != 0) {


      if (((dirtyFlags & 0xa1L) != 0) && statusServer != null) {
        // read statusServer.statusImage
        statusServerStatusImage = statusServer.getStatusImage();
      }
      if (((dirtyFlags & 0xc1L) != 0) && statusServer != null) {
        // read statusServer.statusText
        statusServerStatusText = statusServer.getStatusText();
      }
    }
    // 0x82 means the profile was replaced or notified as a whole, or everything was invalidated.
    if ((dirtyFlags & 0x82L) != 0) {

        // Example: firstName "X" and lastName "Y" give "X Y". With a null profile both names stay
        // null, and the concatenation would give "null null"; the userProfileNotNull check below
        // replaces that with "".
        if (userProfile != null) {
          // read userProfile.firstName
          userProfileFirstName = userProfile.getFirstName();
          // read userProfile.lastName
          userProfileLastName = userProfile.getLastName();
        }


        // read userProfile.firstName + " "
        userProfileFirstNameWithSpace = (userProfileFirstName) + (" ");
        // read (userProfile.firstName + " ") + (userProfile.lastName)
        userProfileFullName = (userProfileFirstNameWithSpace) + (userProfileLastName);


        // read userProfile != null
        userProfileNotNull = (userProfile) != (null);
      if((dirtyFlags & 0x82L) != 0) {
        if(userProfileNotNull) {
            dirtyFlags |= 0x200L;
        }
        else {
            dirtyFlags |= 0x100L;
        }
      }


        // read userProfile != null ? userProfile.firstName + " " + userProfile.lastName : ""
        userProfileFullName = userProfileNotNull ? userProfileFullName : "";
    }
    // statusText is used as a string resource id, so TextView.setText(int) loads the text from
    // resources.
    if ((dirtyFlags & 0xc1L) != 0) {

      this.acHomeServerStatusText.setText(statusServerStatusText);
    }
    if ((dirtyFlags & 0xa1L) != 0) {

      // statusImage is passed on as an int to KarmaBindingAdapter.setImageResource; it is 0 when
      // statusServer is null.
      KarmaBindingAdapter.setImageResource(this.acHomeStatusImage, statusServerStatusImage);
    }
    if ((dirtyFlags & 0x82L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.acHomeUserNameText, userProfileFullName);
    }
    // 0x90 is the systemCount bit 0x10 or a full refresh.
    if ((dirtyFlags & 0x90L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, systemCount);
    }
    // 0x84 is the newsCount bit 0x4 or a full refresh.
    if ((dirtyFlags & 0x84L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, newsCount);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): statusServer
      flag 1 (0x2L): userProfile
      flag 2 (0x4L): newsCount
      flag 4 (0x10L): systemCount
      flag 5 (0x20L): statusServer.statusImage
      flag 6 (0x40L): statusServer.statusText
      flag 7 (0x80L): null
      flag 8 (0x100L): userProfile != null ? userProfile.firstName + " " + userProfile.lastName : ""
      flag 9 (0x200L): userProfile != null ? userProfile.firstName + " " + userProfile.lastName : ""
    flag mapping end*/
}
