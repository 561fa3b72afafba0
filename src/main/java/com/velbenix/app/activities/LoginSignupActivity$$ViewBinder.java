/*
 * Fills the activity's view fields from the inflated layout and clears them again. bind looks up
 * each required view by id in the source, casts it to the field's declared type where needed, and
 * assigns it to the matching field of the target. unbind sets the same fields back to null.
 */
package com.velbenix.app.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.velbenix.app.R;

/**
 * T is bounded by LoginSignupActivity so the binder can assign that activity's package-visible
 * fields directly.
 */
public class LoginSignupActivity$$ViewBinder<T extends LoginSignupActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, since each view is stored in its field right after it
    // is found.
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.input_email_login, "field 'loginEmailText'");
    target.loginEmailText = finder.castView(view, R.id.input_email_login, "field 'loginEmailText'");
    view = finder.findRequiredView(source, R.id.input_password_login, "field 'loginPasswordText'");
    target.loginPasswordText = finder.castView(view, R.id.input_password_login, "field 'loginPasswordText'");
    view = finder.findRequiredView(source, R.id.login_sheet, "field 'bottomSheetLogin'");
    // The two sheet fields are declared as plain View, so the found view is stored without a cast.
    target.bottomSheetLogin = view;
    view = finder.findRequiredView(source, R.id.signup_sheet, "field 'bottomSheetSignup'");
    target.bottomSheetSignup = view;
    view = finder.findRequiredView(source, R.id.imageTransition, "field 'image'");
    target.image = finder.castView(view, R.id.imageTransition, "field 'image'");
    view = finder.findRequiredView(source, R.id.button_login, "field 'button_login'");
    target.button_login = finder.castView(view, R.id.button_login, "field 'button_login'");
    view = finder.findRequiredView(source, R.id.button_signup, "field 'button_signup'");
    target.button_signup = finder.castView(view, R.id.button_signup, "field 'button_signup'");
    view = finder.findRequiredView(source, R.id.button_login_sheet, "field 'loginButton'");
    target.loginButton = finder.castView(view, R.id.button_login_sheet, "field 'loginButton'");
    view = finder.findRequiredView(source, R.id.button_signup_sheet, "field 'signupButton'");
    target.signupButton = finder.castView(view, R.id.button_signup_sheet, "field 'signupButton'");
    view = finder.findRequiredView(source, R.id.nsv, "field 'nsv'");
    target.nsv = finder.castView(view, R.id.nsv, "field 'nsv'");
    view = finder.findRequiredView(source, R.id.input_name_signup, "field 'signupNameText'");
    target.signupNameText = finder.castView(view, R.id.input_name_signup, "field 'signupNameText'");
    view = finder.findRequiredView(source, R.id.input_email_signup, "field 'signupEmailText'");
    target.signupEmailText = finder.castView(view, R.id.input_email_signup, "field 'signupEmailText'");
    view = finder.findRequiredView(source, R.id.input_password_signup, "field 'signupPasswordText'");
    target.signupPasswordText = finder.castView(view, R.id.input_password_signup, "field 'signupPasswordText'");
    view = finder.findRequiredView(source, R.id.skip, "field 'skip'");
    target.skip = finder.castView(view, R.id.skip, "field 'skip'");
  }

  /**
   * Clears exactly the fourteen fields that bind assigns.
   */
  @Override
  public void unbind(T target) {
    target.loginEmailText = null;
    target.loginPasswordText = null;
    target.bottomSheetLogin = null;
    target.bottomSheetSignup = null;
    target.image = null;
    target.button_login = null;
    target.button_signup = null;
    target.loginButton = null;
    target.signupButton = null;
    target.nsv = null;
    target.signupNameText = null;
    target.signupEmailText = null;
    target.signupPasswordText = null;
    target.skip = null;
  }
}
