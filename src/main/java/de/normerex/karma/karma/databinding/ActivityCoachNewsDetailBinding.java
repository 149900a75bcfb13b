/*
 * Exposes the views of the activity_coach_news_detail layout, including a NewsWebView and a
 * NestedScrollView, together with two bindable variables: a FolderNews and a Folderv2. Instances
 * come either from the inflate overloads, which all end in inflateInternal with
 * R.layout.activity_coach_news_detail, or from bind on an existing view. The overloads without a
 * component argument supply DataBindingUtil's default component. setNews and setFolder are
 * abstract and are left to a subclass, while getNews and getFolder return the protected fields
 * mNews and mFolder.
 */
package de.normerex.karma.karma.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.normerex.karma.karma.R;
import de.normerex.karma.models.FolderNews;
import de.normerex.karma.models.Folderv2;
import de.normerex.karma.ui.NewsWebView;

public abstract class ActivityCoachNewsDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView acFolderNewsCoachIconImage;

  @NonNull
  public final TextView acFolderNewsCoachNameText;

  @NonNull
  public final TextView acFolderNewsHeadlineText;

  @NonNull
  public final ImageView acFolderNewsImage;

  @NonNull
  public final NestedScrollView acFolderNewsNestedScrollView;

  @NonNull
  public final TextView acFolderNewsTitleText;

  @NonNull
  public final Toolbar acFolderNewsToolbar;

  /**
   * The field is typed as NewsWebView rather than as a plain view, so callers get that type
   * without a cast.
   */
  @NonNull
  public final NewsWebView acFolderNewsWebview;

  @Bindable
  protected FolderNews mNews;

  @Bindable
  protected Folderv2 mFolder;

  /**
   * Stores the views exactly as the subclass passes them. Their order must match the parameter
   * list, since several share a type and a swap would not be caught by the compiler.
   */
  protected ActivityCoachNewsDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView acFolderNewsCoachIconImage, TextView acFolderNewsCoachNameText,
      TextView acFolderNewsHeadlineText, ImageView acFolderNewsImage,
      NestedScrollView acFolderNewsNestedScrollView, TextView acFolderNewsTitleText,
      Toolbar acFolderNewsToolbar, NewsWebView acFolderNewsWebview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acFolderNewsCoachIconImage = acFolderNewsCoachIconImage;
    this.acFolderNewsCoachNameText = acFolderNewsCoachNameText;
    this.acFolderNewsHeadlineText = acFolderNewsHeadlineText;
    this.acFolderNewsImage = acFolderNewsImage;
    this.acFolderNewsNestedScrollView = acFolderNewsNestedScrollView;
    this.acFolderNewsTitleText = acFolderNewsTitleText;
    this.acFolderNewsToolbar = acFolderNewsToolbar;
    this.acFolderNewsWebview = acFolderNewsWebview;
  }

  public abstract void setNews(@Nullable FolderNews news);

  @Nullable
  public FolderNews getNews() {
    return mNews;
  }

  public abstract void setFolder(@Nullable Folderv2 folder);

  @Nullable
  public Folderv2 getFolder() {
    return mFolder;
  }

  @NonNull
  public static ActivityCoachNewsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes DataBindingUtil's default component on to the four-argument overload.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCoachNewsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // If attachToParent is false and parent is not null, the parent supplies the root's layout
    // parameters without the root being added to it.
    return ViewDataBinding.<ActivityCoachNewsDetailBinding>inflateInternal(inflater,
        R.layout.activity_coach_news_detail, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityCoachNewsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCoachNewsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so no container supplies layout parameters.
    return ViewDataBinding.<ActivityCoachNewsDetailBinding>inflateInternal(inflater, R.layout.activity_coach_news_detail, null, false, component);
  }

  public static ActivityCoachNewsDetailBinding bind(@NonNull View view) {
    // Passes the default component to the two-argument bind.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCoachNewsDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding that the library finds for this view and
    // R.layout.activity_coach_news_detail to this type.
    return (ActivityCoachNewsDetailBinding)bind(component, view, R.layout.activity_coach_news_detail);
  }
}
