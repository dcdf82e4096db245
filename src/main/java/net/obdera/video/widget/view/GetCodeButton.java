/*
 * Turns a button into a verification-code sender with a resend countdown. init builds one click
 * pipeline: throttled clicks go to the caller's request function, and each value that function
 * emits disables the button and starts a per-second countdown. A consumer on the main thread then
 * sets the text, the background and countOver from each remaining-seconds value. init must run
 * before reset or setCountOver, which dispose the current subscription and subscribe the same
 * pipeline again. The voice-code flags only decide which text appears when a countdown ends.
 */
package net.obdera.video.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import net.obdera.video.R;

public class GetCodeButton extends AppCompatButton {

    /**
     * Live subscription to the click pipeline; dispose ends it, and reset and setCountOver replace
     * it with a new one.
     */
    private Disposable subscription;

    private String defaultText = "获取验证码";

    private boolean countOver;//按钮可以点击的状态
    private boolean enableVoiceCode;//是否可以发送语音验证码
    private boolean sendVoiceCode;//是否已经发送语音验证码

    private Observable<Long> countObservable;

    private Consumer<Long> countConsumer;

    public GetCodeButton(Context context) {
        super(context);
    }

    public GetCodeButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GetCodeButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void dispose() {
        if (subscription != null && !subscription.isDisposed())
            subscription.dispose();
    }

    /**
     * count is the countdown length in seconds. onClick maps each accepted click to the code
     * request, and every value it emits, true or false, starts a countdown.
     */
    public void init(final int count, Function<Object, ObservableSource<Boolean>> onClick) {
        setText(defaultText);
        setTextSize(14f);
        // Clicks within one second of an accepted click are dropped, so a double tap sends one
        // request.
        countObservable = RxView.clicks(this)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .flatMap(onClick)
                .flatMap(new Function<Object, ObservableSource<Long>>() {
                    @Override
                    public ObservableSource<Long> apply(Object o) throws Exception {
                        RxView.enabled(GetCodeButton.this).accept(false);
                        RxTextView.text(GetCodeButton.this).accept("重新发送(" + count + "秒)");
                        // Ticks 0, 1, ... on the io scheduler are cut to count items and turned
                        // into remaining seconds. With count 60 the button reads 60 at once, 59
                        // after one second, and 0 after sixty seconds.
                        return Observable.interval(1, TimeUnit.SECONDS, Schedulers.io())
                                .take(count)
                                .map(new Function<Long, Long>() {
                                    // 剩余秒数，最后一次返回0
                                    @Override
                                    public Long apply(Long aLong) throws Exception {
                                        return count - (aLong + 1);
                                    }
                                });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
        countConsumer = new Consumer<Long>() {
            @Override
            public void accept(Long second) throws Exception {
                // Zero marks the end of the countdown: the button is clickable again and, when
                // voice codes are enabled, shows the voice prompt and sets countOver.
                if (second == 0) {
                    RxView.enabled(GetCodeButton.this).accept(true);//可点击状态
                    if (enableVoiceCode) {
                        RxTextView.text(GetCodeButton.this).accept("收不到验证码？");//可发送语音验证码状态
                        GetCodeButton.this.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_get_code_ready));
                        countOver = true;
                    } else {
                        RxTextView.text(GetCodeButton.this).accept(defaultText);//可点击状态
                        countOver = false;
                        GetCodeButton.this.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_get_code_ready));
                    }
                } else {
                    RxTextView.text(GetCodeButton.this).accept("重新发送(" + second + "秒)");//计时中不可点击状态
                    GetCodeButton.this.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_get_code_counting));
                }
            }
        };
        subscription = countObservable.subscribe(countConsumer);
    }

    public boolean isCountOver() {
        return countOver;
    }

    public boolean isSendVoiceCode() {
        return sendVoiceCode;
    }

    /**
     * Stops any countdown, restores the default text and resubscribes so later clicks still work;
     * init must have run first, as countObservable is otherwise null.
     */
    public void reset() {
        dispose();
        setEnabled(true);
        setText(defaultText);
        subscription = countObservable.subscribe(countConsumer);
    }

    public void setCountOver(boolean countOver) {
        this.countOver = countOver;
        // Only true acts here: the countdown is stopped, the button shows the voice prompt, and a
        // fresh subscription keeps clicks working. false just stores the flag.
        if (countOver) {
            dispose();
            setEnabled(true);
            setText("收不到验证码？");

            subscription = countObservable.subscribe(countConsumer);
        }
    }

    public void setEnableVoiceCode(boolean enableVoiceCode) {
        this.enableVoiceCode = enableVoiceCode;
        // Turning voice codes off also clears countOver, which the end of an earlier countdown may
        // have left true.
        if (!this.enableVoiceCode)
            countOver = false;
    }

    /**
     * Only stored here and read back by isSendVoiceCode; nothing in this class sets it on its own.
     */
    public void setSendVoiceCode(boolean sendVoiceCode) {
        this.sendVoiceCode = sendVoiceCode;
    }
}
