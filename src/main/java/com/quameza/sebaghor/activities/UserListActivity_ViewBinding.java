/*
 * Binds UserListActivity's four annotated views and routes clicks on the dob field and on the
 * create button to onViewClicked. unbind nulls those fields and removes both listeners. The two
 * view references are kept so that unbind can detach exactly the listeners added here.
 */
package com.quameza.sebaghor.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quameza.sebaghor.R;

public class UserListActivity_ViewBinding implements Unbinder {
  private UserListActivity target;

  /**
   * Held only so that unbind can clear these listeners after the target reference is dropped.
   */
  private View dobViewRef;
  private View createBtnViewRef;

  @UiThread
  public UserListActivity_ViewBinding(UserListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserListActivity_ViewBinding(final UserListActivity target, View source) {
    this.target = target;

    View view;
    target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", EditText.class);
    // Found as a plain View first, because the same reference is both cast into the field and
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.dob, "field 'dob' and method 'onViewClicked'");
    target.dob = Utils.castView(view, R.id.dob, "field 'dob'", EditText.class);
    dobViewRef = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable runs on the main
    // thread, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.gender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'gender'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.createBtnId, "field 'createBtnId' and method 'onViewClicked'");
    target.createBtnId = Utils.castView(view, R.id.createBtnId, "field 'createBtnId'", Button.class);
    createBtnViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserListActivity target = this.target;
    // Calling unbind twice throws, because target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.age = null;
    target.dob = null;
    target.gender = null;
    target.createBtnId = null;

    // Removing the listeners drops the anonymous classes, which each hold the final target, so the
    // views no longer reference the activity.
    dobViewRef.setOnClickListener(null);
    dobViewRef = null;
    createBtnViewRef.setOnClickListener(null);
    createBtnViewRef = null;
  }
}
