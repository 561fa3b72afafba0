/*
 * Wires the views of a login and signup screen into fields of a LoginSignupActivity, and later
 * releases them. The constructor looks up each view by id inside the given root view and assigns
 * it to the matching activity field. unbind then nulls every one of those fields. Construction
 * comes first, and unbind may run only once per binding: a second call finds the stored target
 * already cleared and throws.
 */
package com.velbenix.app.activities;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velbenix.app.R;

public class LoginSignupActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled here; unbind sets this to null, which is how a repeated
   * unbind is detected.
   */
  private LoginSignupActivity target;

  /**
   * source is the root view searched for each id. A missing id, or a view of the wrong class,
   * makes this constructor fail with the quoted field name in the error message, so the layout and
   * these fields must stay in step.
   */
  public LoginSignupActivity_ViewBinding(LoginSignupActivity target, View source) {
    this.target = target;

    target.loginEmailText = Utils.findRequiredViewAsType(source, R.id.input_email_login, "field 'loginEmailText'", EditText.class);
    target.loginPasswordText = Utils.findRequiredViewAsType(source, R.id.input_password_login, "field 'loginPasswordText'", EditText.class);
    // The three sheet containers are kept as plain View, so unlike the typed lookups around them
    // no class is checked for them.
    target.bottomSheetLogin = Utils.findRequiredView(source, R.id.login_sheet, "field 'bottomSheetLogin'");
    target.bottomSheetSignup = Utils.findRequiredView(source, R.id.signup_sheet, "field 'bottomSheetSignup'");
    target.bottomSheetPasswordReset = Utils.findRequiredView(source, R.id.forgot_password_sheet, "field 'bottomSheetPasswordReset'");
    target.image = Utils.findRequiredViewAsType(source, R.id.imageTransition, "field 'image'", CoordinatorLayout.class);
    // Two pairs of login and signup buttons are bound. button_login and button_signup come from
    // the plain ids, and loginButton and signupButton come from the ids with the _sheet suffix, so
    // mixing them up wires the wrong view.
    target.button_login = Utils.findRequiredViewAsType(source, R.id.button_login, "field 'button_login'", AppCompatButton.class);
    target.button_signup = Utils.findRequiredViewAsType(source, R.id.button_signup, "field 'button_signup'", AppCompatButton.class);
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.button_login_sheet, "field 'loginButton'", AppCompatButton.class);
    target.signupButton = Utils.findRequiredViewAsType(source, R.id.button_signup_sheet, "field 'signupButton'", AppCompatButton.class);
    target.passwordResetButton = Utils.findRequiredViewAsType(source, R.id.button_password_reset_sheet, "field 'passwordResetButton'", AppCompatButton.class);
    target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", NestedScrollView.class);
    target.signupNameText = Utils.findRequiredViewAsType(source, R.id.input_name_signup, "field 'signupNameText'", EditText.class);
    target.signupEmailText = Utils.findRequiredViewAsType(source, R.id.input_email_signup, "field 'signupEmailText'", EditText.class);
    target.forgotPasswordText = Utils.findRequiredViewAsType(source, R.id.input_email_reset, "field 'forgotPasswordText'", EditText.class);
    target.signupPasswordText = Utils.findRequiredViewAsType(source, R.id.input_password_signup, "field 'signupPasswordText'", EditText.class);
    target.skip = Utils.findRequiredViewAsType(source, R.id.skip, "field 'skip'", AppCompatButton.class);
    target.forgot_password = Utils.findRequiredViewAsType(source, R.id.forgot_password, "field 'forgot_password'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    LoginSignupActivity target = this.target;
    // The target is read into a local before the field is cleared, so the nulling below still
    // reaches the activity after this binding forgets it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here. A field added above must also be added to
    // this list, or the activity keeps holding that view.
    target.loginEmailText = null;
    target.loginPasswordText = null;
    target.bottomSheetLogin = null;
    target.bottomSheetSignup = null;
    target.bottomSheetPasswordReset = null;
    target.image = null;
    target.button_login = null;
    target.button_signup = null;
    target.loginButton = null;
    target.signupButton = null;
    target.passwordResetButton = null;
    target.nsv = null;
    target.signupNameText = null;
    target.signupEmailText = null;
    target.forgotPasswordText = null;
    target.signupPasswordText = null;
    target.skip = null;
    target.forgot_password = null;
  }
}
