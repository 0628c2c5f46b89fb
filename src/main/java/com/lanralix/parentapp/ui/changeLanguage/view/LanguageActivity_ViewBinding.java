/*
 * Binds LanguageActivity's views and click handlers by resource id. Each required view is found
 * under the source view, cast to its field type and assigned to the activity. The two language
 * rows get debouncing click listeners that call onArClicked and onEnClicked. unbind reverses this
 * by nulling the fields and listeners, and it can run only once.
 */
package com.lanralix.parentapp.ui.changeLanguage.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanralix.parentapp.R;

public class LanguageActivity_ViewBinding implements Unbinder {
  private LanguageActivity target;

  /**
   * Kept so that unbind can remove the click listener. enParentView serves the same purpose.
   */
  private View arParentView;

  private View enParentView;

  @UiThread
  public LanguageActivity_ViewBinding(LanguageActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set, as
    // LanguageActivity.onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LanguageActivity_ViewBinding(final LanguageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the description names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.arParent, "field 'arabicBTN' and method 'onArClicked'");
    target.arabicBTN = Utils.castView(view, R.id.arParent, "field 'arabicBTN'", LinearLayout.class);
    arParentView = view;
    // A debouncing listener ignores further clicks until the main thread posts its reset, so a
    // quick double tap restarts the screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onArClicked(p0);
      }
    });
    target.arImageSelected = Utils.findRequiredViewAsType(source, R.id.arImageSelected, "field 'arImageSelected'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.enParent, "field 'englishBTN' and method 'onEnClicked'");
    target.englishBTN = Utils.castView(view, R.id.enParent, "field 'englishBTN'", LinearLayout.class);
    enParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEnClicked(p0);
      }
    });
    target.enImageSelected = Utils.findRequiredViewAsType(source, R.id.enImageSelected, "field 'enImageSelected'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguageActivity target = this.target;
    // target is nulled first, so a second unbind throws instead of touching listeners that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.arabicBTN = null;
    target.arImageSelected = null;
    target.englishBTN = null;
    target.enImageSelected = null;
    target.toolbar = null;

    arParentView.setOnClickListener(null);
    arParentView = null;
    enParentView.setOnClickListener(null);
    enParentView = null;
  }
}
