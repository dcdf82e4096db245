/*
 * ButterKnife binding for UserRegisterActivity: the constructor finds each annotated view by ID in
 * the given root view and assigns it to the matching activity field. unbind clears those fields
 * again, and a binding can be unbound only once.
 */
package net.obdera.video.ui.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.video.libraries.widget.PasswordEditText;

import net.obdera.video.R;

public class UserRegisterActivity_ViewBinding implements Unbinder
{
	@UiThread
	public UserRegisterActivity_ViewBinding(final UserRegisterActivity target, final View source)
	{
		this.target = target;
		// findRequiredViewAsType throws if the ID is missing from the layout or the view has a
		// different type, and its message names the field.
		target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
		target.btnUserDelete = Utils.findRequiredViewAsType(source, R.id.btn_user_delete, "field 'btnUserDelete'", ImageView.class);
		target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", PasswordEditText.class);
		target.etSurePassword = Utils.findRequiredViewAsType(source, R.id.et_sure_password, "field 'etSurePassword'", PasswordEditText.class);
		target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btnRegister'", Button.class);
	}

	@Override
	@CallSuper
	public void unbind()
	{
		final UserRegisterActivity target = this.target;
		// A second unbind finds the target already cleared and throws instead of returning
		// silently.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		} else {
			this.target = null;

			target.etUsername = null;
			target.btnUserDelete = null;
			target.etPassword = null;
			target.etSurePassword = null;
			target.btnRegister = null;
		}
	}

	private UserRegisterActivity target;
}
