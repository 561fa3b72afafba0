/*
 * Connects UsernameActivity's three view fields to the views with matching ids in the given
 * source, and clears them again. bind finds each required view, casts it to the field's type and
 * assigns it, with the string naming the field for failure messages. unbind nulls the same three
 * fields.
 */
package com.velbenix.app.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.velbenix.app.R;

public class UsernameActivity$$ViewBinder<T extends com.velbenix.app.activities.UsernameActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.username, "field 'username'");
		target.username = finder.castView(view, R.id.username, "field 'username'");
		// The search button is stored in the field btn, so its description names btn rather than
		// the id.
		view = finder.findRequiredView(source, R.id.search, "field 'btn'");
		target.btn = finder.castView(view, R.id.search, "field 'btn'");
		view = finder.findRequiredView(source, R.id.spinner, "field 'platform'");
		target.platform = finder.castView(view, R.id.spinner, "field 'platform'");
	}

	@Override public void unbind(T target) {
		target.username = null;
		target.btn = null;
		target.platform = null;
	}
}
