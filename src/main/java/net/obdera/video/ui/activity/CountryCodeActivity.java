/*
 * Shows a country list read from countries.json in the assets and returns the chosen entry to the
 * caller's listener. start stores the listener in a static field and opens the page. onCreate
 * fills the adapter and hooks the letter side bar to scrollToLetter. chooseCountry calls the
 * listener once, clears it and closes the page, and onDestroy also clears the field, so a page
 * left without a choice never calls back.
 */
package net.obdera.video.ui.activity;

import app.util.GsonUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import net.obdera.video.R;
import net.obdera.video.adapter.CountryCodeAdapter;
import net.obdera.video.bean.BeanCountry;
import net.obdera.video.ui.base.BaseActivity;
import net.obdera.video.widget.view.LetterSideBar;

/**
 * 选择国家和地区，列表来自 assets/countries.json
 */
public class CountryCodeActivity extends BaseActivity {

    // 监听器不能放进Intent，start()时保存，用完或页面销毁时清掉
    private static OnCountryChosenListener listener;

    private CountryCodeAdapter adapter;
    private LinearLayoutManager layoutManager;

    public static void start(Context context, OnCountryChosenListener l) {
        listener = l;
        context.startActivity(new Intent(context, CountryCodeActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_country_code;
    }

    @Override
    protected void initToolbar(Toolbar toolbar) {
        toolbar.setTitle("选择国家和地区");
        super.initToolbar(toolbar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CountryCodeAdapter(this);
        recyclerView.setAdapter(adapter);
        // setItems may get null here, since loadCountries returns null when the asset cannot be
        // read.
        adapter.setItems(loadCountries());

        LetterSideBar letterSideBar = findViewById(R.id.letterSideBar);
        letterSideBar.setOnLetterChangedListener(new LetterSideBar.LetterChangedListener() {
            @Override
            public void onLetterSelected(String letter) {
                scrollToLetter(letter);
            }

            // Touch actions from the side bar are ignored; only a selected letter scrolls the
            // list.
            @Override
            public void onTouchAction(int action) {
            }
        });
    }

    private List<BeanCountry> loadCountries() {
        try {
            // The asset is read as UTF-8 and parsed by Gson into a list in file order, which is
            // the order scrollToLetter searches.
            InputStreamReader reader = new InputStreamReader(getAssets().open("countries.json"), "UTF-8");
            List<BeanCountry> countries = GsonUtils.getGson().fromJson(reader, new TypeToken<List<BeanCountry>>() {}.getType());
            reader.close();
            return countries;
        } catch (IOException e) {
            return null;
        }
    }

    // "热"回到第一行，其他字母跳到拼音首字母相同的第一行（第一行是热门，不参与）
    private void scrollToLetter(String letter) {
        List<BeanCountry> countries = adapter.getItems();
        if ("热".equals(letter)) {
            layoutManager.scrollToPositionWithOffset(0, 0);
            return;
        }
        // The first match wins: with letter B, the list scrolls to the first row from index 1 on
        // whose pinyin starts with b or B. If no row matches, the list does not move.
        for (int i = 1; i < countries.size(); i++) {
            if (countries.get(i).getCountryPinYin().regionMatches(true, 0, letter, 0, 1)) {
                layoutManager.scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }

    public void chooseCountry(BeanCountry country) {
        if (listener != null) {
            listener.onCountryChosen(country);
        }
        // Cleared even when it was already null, so a second choice or a later page cannot reach
        // the earlier caller.
        listener = null;
        finish();
    }

    @Override
    protected void onDestroy() {
        listener = null;
        super.onDestroy();
    }

    public interface OnCountryChosenListener {
        void onCountryChosen(BeanCountry country);
    }
}
