/*
 * Binds the four view fields of a country-code row holder to views looked up by id, and clears
 * them on unbind. The constructor requires every view to exist with the expected type. Unbind
 * nulls the holder reference first, so calling it twice throws "Bindings already cleared."
 */
package net.obdera.video.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.obdera.video.R;

public class CountryCodeAdapter$CountryCodeViewHolder_ViewBinding implements Unbinder {
  private CountryCodeAdapter.CountryCodeViewHolder target;

  @UiThread
  public CountryCodeAdapter$CountryCodeViewHolder_ViewBinding(CountryCodeAdapter.CountryCodeViewHolder target,
      View source) {
    this.target = target;

    target.tvPinYin = Utils.findRequiredViewAsType(source, R.id.tvPinYin, "field 'tvPinYin'", TextView.class);
    target.rlGreenCityArea = Utils.findRequiredViewAsType(source, R.id.rlGreenCityArea, "field 'rlGreenCityArea'", RelativeLayout.class);
    target.tvCountryName = Utils.findRequiredViewAsType(source, R.id.tvCountryName, "field 'tvCountryName'", TextView.class);
    target.tvCountryCode = Utils.findRequiredViewAsType(source, R.id.tvCountryCode, "field 'tvCountryCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountryCodeAdapter.CountryCodeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPinYin = null;
    target.rlGreenCityArea = null;
    target.tvCountryName = null;
    target.tvCountryCode = null;
  }
}
