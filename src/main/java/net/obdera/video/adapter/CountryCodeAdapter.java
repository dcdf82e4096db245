/*
 * Lists countries with their dialing codes, grouped under first-letter headers taken from each
 * country's pinyin. A fixed header is shown above position 0. Tapping a row highlights it and
 * hands the country to the owning CountryCodeActivity.
 */
package net.obdera.video.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.video.libraries.base.HMBaseAdapter;
import com.video.libraries.base.HMBaseViewHolder;

import net.obdera.video.R;
import net.obdera.video.bean.BeanCountry;
import net.obdera.video.ui.activity.CountryCodeActivity;

public class CountryCodeAdapter extends HMBaseAdapter<BeanCountry> {

    private CountryCodeActivity countryActivity;

    public CountryCodeAdapter(Activity activity) {
        super(activity);
        // The adapter only works inside a CountryCodeActivity; any other activity fails this cast
        // with a ClassCastException.
        countryActivity = (CountryCodeActivity) activity;
    }

    @Override
    protected HMBaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new CountryCodeViewHolder(inflateItemView(parent, R.layout.item_country_code));
    }

    class CountryCodeViewHolder extends HMBaseViewHolder {

        @BindView(R.id.tvPinYin)
        TextView tvPinYin;
        @BindView(R.id.rlGreenCityArea)
        RelativeLayout rlGreenCityArea;
        @BindView(R.id.tvCountryName)
        TextView tvCountryName;
        @BindView(R.id.tvCountryCode)
        TextView tvCountryCode;

        public CountryCodeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void bind(int position) {
            final BeanCountry country = getItem(position);
            if (country == null) return;
            // The first row always shows the fixed header text instead of a letter.
            if (position == 0) {
                tvPinYin.setVisibility(View.VISIBLE);
                tvPinYin.setText("热门");
            } else if (position > 0) {
                BeanCountry lastCountry = getItem(position - 1);
                // Only the first character of the pinyin is kept, upper-cased; a missing or empty
                // pinyin becomes "".
                String lastPinYin = isEmptyText(lastCountry.getCountryPinYin()) ? "" : lastCountry.getCountryPinYin().substring(0, 1).toUpperCase();
                String pinYin = isEmptyText(country.getCountryPinYin()) ? "" : country.getCountryPinYin().substring(0, 1).toUpperCase();
                boolean isEmptyLast = isEmptyText(lastPinYin);
                boolean isEmptyCurr = isEmptyText(pinYin);
                // The header is shown only when the letter changes from the previous row. For
                // example, "beijing" then "bolivia" gives B twice, so it is hidden; "canada" gives
                // C and it is shown. If either letter is empty, visibility keeps whatever state
                // this holder had from an earlier bind.
                if (!isEmptyLast && !isEmptyCurr) {
                    if (pinYin.equals(lastPinYin)) {
                        tvPinYin.setVisibility(View.GONE);
                    } else {
                        tvPinYin.setVisibility(View.VISIBLE);
                    }
                }
                tvPinYin.setText(pinYin);
            }

            tvCountryName.setText(country.getZhCountry());
            // The code is shown with a spaced plus prefix, e.g. code 86 becomes " + 86".
            tvCountryCode.setText(" + " + country.getCountryCode());

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The header area is reset to white only while it is on screen. The row is
                    // then greyed and the country is passed to the activity.
                    if (rlGreenCityArea.isShown()) {
                        rlGreenCityArea.setBackgroundColor(Color.WHITE);
                    }
                    itemView.setBackgroundColor(Color.LTGRAY);
                    countryActivity.chooseCountry(country);
                }
            });
        }
    }
}
