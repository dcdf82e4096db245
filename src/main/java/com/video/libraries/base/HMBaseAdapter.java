/*
 * A RecyclerView adapter base that puts an optional header holder at position 0, the items after
 * it and, by default, a footer in the last position that shows the load state. getItemViewType
 * reserves -1 for the header and -2 for the footer. onCreateViewHolder maps those two types back
 * to the supplied header holder and a built-in footer holder, and passes every other type to the
 * subclass. Adapter positions are shifted down by one before indexing items when a header is set.
 * setState rebinds the footer, and a click on the footer first asks onFooterClick, then in ERROR
 * state calls the retry callback.
 */
package com.video.libraries.base;

import android.animation.Animator;
import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hxyy.libraries.R;
import com.video.libraries.widget.ActionCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频网站所有Adapter的基类
 * 实现一些公共功能：添加，列举，清除，底部
 *
 */
public abstract class HMBaseAdapter<T> extends RecyclerView.Adapter<HMBaseViewHolder> {
    /**
     * Each state selects what the footer shows in FooterViewHolder.bind.
     */
    public enum LoadState {
        NONE, DRAGGING, LOADING, NO_MORE, ERROR
    }

    protected ArrayList<T> items = new ArrayList<>();
    protected Activity activity;
    protected LoadState state = LoadState.NONE;
    protected boolean darkMode;
    protected boolean hasFooter = true;
    protected Interpolator interpolator = new LinearInterpolator();
    protected int animDuration = 300;
    private ActionCallback retryListener;
    private HMBaseViewHolder headerViewHolder;
    /**
     * Highest adapter position that has already run its entrance animations; -1 means none yet, so
     * position 0 animates on its first bind.
     */
    protected int lastAnimPosition = -1;
    /**
     * Footer text for the NO_MORE state; setNoMoreTip replaces it.
     */
    private String noMoreTip = "已经到底啦~~";

    public HMBaseAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Subclass hook giving the view type of an item row; it must not return -1 or -2, which
     * onCreateViewHolder treats as header and footer.
     */
    protected int getItemType(int position, T item) {
        return 0;
    }

    protected View inflateItemView(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    /**
     * Returning null or an empty list turns off the entrance animation for that row.
     */
    protected List<Animator> getItemAnimators(final View itemView, int position) {
        return null;
    }

    /**
     * Compares against getItemCount, which includes the header and footer slots, so when a footer
     * is present this is the footer's position.
     */
    protected boolean isLastPosition(int position) {
        return position == getItemCount() - 1;
    }

    /**
     * 判断是否过于频繁
     *
     * @param interval 表示间隔
     */
    protected boolean isTooFrequent(long interval) {
        long currentTime = System.currentTimeMillis();
        // The stamp is updated only when a call is let through, so a burst of rejected taps does
        // not keep extending the wait. For example, with interval 500, taps at 0, 300 and 600 ms
        // return false, true, false.
        if (currentTime - lastClickTime < interval) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    protected boolean isEmptyText(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public void addItem(T item) {
        items.add(item);
    }

    public void addItems(List<T> list, boolean clear) {
        if (clear) {
            items.clear();
        }

        // The first inserted position is the old item count, plus one when a header holds slot 0.
        // For example, 10 existing items with a header give a start of 11. A start of 0 (the list
        // was empty or was just cleared) reports the whole data set changed instead.
        int positionStart = items.size();
        if (positionStart > 0 && headerViewHolder != null) {
            positionStart++;
        }

        int itemCount = 0;
        // A null or empty list adds nothing, so itemCount stays 0.
        if (list != null && list.size() > 0) {
            items.addAll(list);
            itemCount = list.size();
        }

        if (positionStart > 0) {
            notifyItemRangeInserted(positionStart, itemCount);
        } else {
            notifyDataSetChanged();
        }
    }

    protected abstract HMBaseViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Converts an adapter position to an item index by removing the header slot; callers must pass
     * an item position, not the header or footer slot.
     */
    public T getItem(int position) {
        if (headerViewHolder != null) {
            position--;
        }

        return items.get(position);
    }

    @Override
    public int getItemCount() {
        // For example, 5 items with both a header and a footer give 7 positions: 0 is the header,
        // 1 to 5 are items and 6 is the footer.
        int count = items.size();
        if (headerViewHolder != null) {
            count++;
        }

        if (hasFooter) {
            count++;
        }

        return count;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public final int getItemViewType(int position) {
        // The header is tested before the footer, so with no items and both present, position 0 is
        // the header and 1 is the footer.
        if (headerViewHolder != null && position == 0) {
            return -1;
        } else if (hasFooter && isLastPosition(position)) {
            return -2;
        } else {
            return getItemType(position, getItem(position));
        }
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * Returns the item after the one at this adapter position, or null when that position holds
     * the last item.
     */
    public T getNextItem(int position) {
        if (headerViewHolder != null) {
            position--;
        }

        position++;
        if (position >= items.size()) {
            return null;
        }

        return items.get(position);
    }

    /**
     * Time in ms of the last call that isTooFrequent let through; it starts at 0, so the first
     * call always passes.
     */
    private long lastClickTime;
    /**
     * 用于防止快速点击导致出现问题
     *
     */
    public boolean isClickTooFast() {
        // Shares lastClickTime with isTooFrequent, so a check through either method counts as a
        // click for both.
        return isTooFrequent(500);
    }

    @Override
    public void onBindViewHolder(HMBaseViewHolder holder, int position) {
        holder.bind(position);

        // Rows animate once each as the list moves forward. Only a holder whose adapter position
        // is above lastAnimPosition animates, and that position then becomes the new mark, so
        // scrolling back shows no animation until setLastAnimPosition lowers the mark.
        List<Animator> animators = getItemAnimators(holder.itemView, position);
        if (animators != null && !animators.isEmpty()) {
            position = holder.getAdapterPosition();
            if (position > lastAnimPosition) {
                for (Animator animator : animators) {
                    animator.setDuration(animDuration).start();
                    animator.setInterpolator(interpolator);
                }
                lastAnimPosition = position;
            }
        }
    }

    @Override
    public final HMBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header type returns the exact holder instance passed to setHeaderViewHolder instead
        // of inflating a new view.
        if (viewType == -2) {
            return new FooterViewHolder(inflateItemView(parent, R.layout.item_footer_view));
        } else if (viewType != -1) {
            return createItemViewHolder(parent, viewType);
        } else {
            return headerViewHolder;
        }
    }

    /**
     * Returning true consumes the footer click, so the retry callback is not run.
     */
    public boolean onFooterClick() {
        return false;
    }

    public void removeItem(T item) {
        // Like addItem, this changes the list without notifying; the caller must send a notify
        // call afterwards.
        items.remove(item);
    }

    public void setDarkMode() {
        this.darkMode = true;
    }

    public void setHeaderViewHolder(HMBaseViewHolder viewHolder) {
        headerViewHolder = viewHolder;
    }

    public void setItems(List<T> list) {
        addItems(list, true);
    }

    public void setLastAnimPosition(int lastAnimPosition) {
        this.lastAnimPosition = lastAnimPosition;
    }

    public void setNoMoreTip(String noMoreTip) {
        this.noMoreTip = noMoreTip;
    }

    public void setOnRetryListener(ActionCallback listener) {
        retryListener = listener;
    }

    /**
     * 设置当前状态
     *
     * @param state
     */
    public void setState(LoadState state) {
        this.state = state;
        if (hasFooter) {
            // The footer is always the last adapter position, so only that row is rebound.
            notifyItemChanged(getItemCount() - 1);
        }
    }

    /**
     * Reads the adapter's state, noMoreTip, darkMode and retryListener, which is why it is an
     * inner (non-static) class.
     */
    private class FooterViewHolder extends HMBaseViewHolder {
        ProgressBar progressBar;
        TextView textView;

        private FooterViewHolder(View itemView) {
            super(itemView);

            progressBar = itemView.findViewById(R.id.progressBar);
            textView = itemView.findViewById(R.id.textView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onFooterClick()) {
                        return;
                    }

                    if (retryListener != null && state == LoadState.ERROR) {
                        retryListener.perform();
                    }
                }
            });

            // darkMode is read only when the holder is built, so setDarkMode affects only footers
            // created after it is called.
            if (darkMode) {
                textView.setTextColor(Color.LTGRAY);
            }
        }

        @Override
        protected void bind(int position) {
            // NONE falls to the default branch, which hides both the spinner and the text.
            switch (state) {
                case LOADING:
                    progressBar.setVisibility(View.VISIBLE);
                    textView.setVisibility(View.GONE);
                    break;

                case DRAGGING:
                    progressBar.setVisibility(View.GONE);
                    textView.setText("放开加载更多");
                    textView.setVisibility(View.VISIBLE);
                    break;

                case NO_MORE:
                    progressBar.setVisibility(View.GONE);
                    textView.setText(noMoreTip);
                    textView.setVisibility(View.VISIBLE);
                    break;

                case ERROR:
                    progressBar.setVisibility(View.GONE);
                    textView.setText("点击重新加载");
                    textView.setVisibility(View.VISIBLE);
                    break;

                default:
                    progressBar.setVisibility(View.GONE);
                    textView.setVisibility(View.GONE);
                    break;
            }
        }
    }
}
